/*
 * Feeds a photo grid of picked PhotoInfo entries and adds one trailing "add" cell whenever fewer
 * than five photos are held. getCount records the list size in really, and getView compares
 * positions against that value to tell the add cell from photo cells, so it relies on getCount
 * having run after the latest list change. Photo cells show a remote image through ImageLoader
 * when the path starts with http, and otherwise decode the local file. Each photo cell's second
 * image removes that entry and refreshes the grid. Tapping the add cell passes its position to the
 * registered OnClick.
 */
package com.branetra.returntolife.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.toolsfinal.DeviceUtils;

import com.branetra.returntolife.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ChoosePhotoListoptionAdapter extends BaseAdapter {

    private Context mContext;
    private List<PhotoInfo> mList;
    private LayoutInflater mInflater;
    /**
     * Read once in the constructor and never refreshed; setHeight derives every cell height from
     * it.
     */
    private int mScreenWidth;
    private OnClick onClickListener;
    private DisplayImageOptions displayImageOptions;

    /**
     * Photo count from the most recent getCount call; getView finds the add cell by comparing
     * positions to it.
     */
    private int really=0;

    public ChoosePhotoListoptionAdapter(Activity activity, List<PhotoInfo> list) {
        mContext = activity;
        mList = list;
        mInflater = LayoutInflater.from(activity);
        mScreenWidth = DeviceUtils.getScreenPix(activity).widthPixels;

        // Remote loads show ic_empty until they finish, are cached on disk, follow EXIF
        // orientation, stretch to the view, decode at RGB_565 (2 bytes per pixel), and clear the
        // view before each load starts.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_empty)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

    }

    @Override
    public int getCount() {
        // Example: 3 photos give really 3 and a count of 4, with the add cell at position 3. 5
        // photos give exactly 5, with no add cell.
        int cont = mList.size();
        really=cont;
        if (cont < 5){
            cont+=1;
        }
        return cont;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        // A new row is inflated on every call and convertView is ignored, so no listener or
        // visibility carries over from an earlier row.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.adapter_photo_list_item, null);

        setHeight(convertView);

        holder.iv = (ImageView) convertView.findViewById(R.id.iv_photo);
        holder.img = (ImageView) convertView.findViewById(R.id.iv_photo2);
        convertView.setTag(holder);

        // The add cell exists only while there are fewer than five photos, and it sits at index
        // really, one past the last photo.
        if (really < 5 && position == really){
            holder.iv.setOnClickListener(new View.OnClickListener() {// 主要带选择位置
                        @Override
                        public void onClick(View v) {
                            if (onClickListener!=null){
                                onClickListener.onclicklisenter(position);
                            }
                        }
                    }

            );

            holder.img.setVisibility(View.GONE);
        }else{
            holder.img.setVisibility(View.VISIBLE);
        }

        // This uses a non-short-circuit OR and is true for every photo cell, including all cells
        // when five photos are held. With 3 photos, position 3 fails both tests and gets the
        // option image.
        if (really==5|(position!=really)) {
            holder.img.setVisibility(View.VISIBLE);

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. notifyDataSetChanged rebinds every row,
                    // so the remaining cells pick up their shifted indexes.
                    mList.remove(position);
                    notifyDataSetChanged();

                }
            });

            PhotoInfo photoInfo = mList.get(position);

            if (photoInfo.getPhotoPath().startsWith("http")) {
                ImageLoader.getInstance().displayImage(photoInfo.getPhotoPath(), holder.iv, displayImageOptions);
            } else {
                holder.iv.setImageBitmap(getLocalBitmap(photoInfo.getPhotoPath()));

            }
        }else{
            holder.iv.setImageResource(R.drawable.option);

        }
        return convertView;
    }
    /**
     * Decodes the file at a path into a full-size bitmap. Any exception, such as a missing file,
     * yields null, and BitmapFactory also returns null for data it cannot decode.
     */
    public Bitmap getLocalBitmap(String url) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed on both the success and failure paths, and a close error is
            // swallowed so it cannot replace the return value.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }
    public class ViewHolder {
        private ImageView iv;
        private ImageView img;
    }

    /**
     * Swaps in the new list and triggers a rebind, which calls getCount again and so refreshes
     * really.
     */
    public void updateAp(List<PhotoInfo> listPhoto) {
        mList = listPhoto;
        notifyDataSetChanged();
    }

    public void setlistener( ChoosePhotoListoptionAdapter.OnClick onclick){
        this.onClickListener=  onclick;
    }
    public interface OnClick {
        void onclicklisenter(int position);
    }
    private void setHeight(View convertView) {
        // Integer division happens before the subtraction: a screen 1080 px wide gives 360 - 8 =
        // 352 px, with the width matching the parent.
        int width = mScreenWidth / 3-8;
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width);
        convertView.setLayoutParams(param);

    }


}
