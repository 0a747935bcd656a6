/*
 * Backs a grid of picked photos, with a trailing add tile while fewer than five are held. getCount
 * stores the real photo count in really, and getView depends on that value, so getCount has to run
 * after each list change before rows are bound; notifyDataSetChanged leads the grid to do this.
 * Every cell is inflated fresh and sized to a third of the screen width. Paths starting with
 * "http" go through ImageLoader and others are decoded from the file. The delete icon removes its
 * photo from the list and redraws, the add tile reports its position through OnClick, and only
 * position 0 shows the relative_fengye overlay.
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
import android.widget.RelativeLayout;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.toolsfinal.DeviceUtils;

import com.branetra.returntolife.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PhotoInfo> mList;
    /**
     * Read once in the constructor; setHeight uses it to size every cell.
     */
    private int mScreenWidth;
    private OnClick onClickListener;

    private DisplayImageOptions displayImageOptions;

    /**
     * Shared between getCount, which writes it, and getView, which reads it to decide which
     * position is the add tile.
     */
    private int really=0;



    public PhotoAdapter(Activity activity, List<PhotoInfo> list) {
        mContext = activity;
        mList = list;
        mInflater = LayoutInflater.from(activity);
        mScreenWidth = DeviceUtils.getScreenPix(activity).widthPixels;


        // Shows ic_empty while loading, resets the view first, and decodes remote images as
        // RGB_565 to use less memory.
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

        // With 3 photos really becomes 3 and the count 4, so position 3 is the add tile. With 5 or
        // more the count equals the list size and there is no add tile.
        int cont=mList.size();
        really=cont;
        if(cont<5){
            cont++;
        }



        return cont;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, since the add tile has no PhotoInfo behind it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list reference, so the removals made by the delete icons also change the
     * caller's list.
     */
    public void updateAp(List<PhotoInfo> listPhoto) {
        mList = listPhoto;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new cell is inflated on every call, so no state from
        // another position can carry over.
        ViewHolder 	holder = new ViewHolder();
        View view = mInflater.inflate(R.layout.item_photo, null);
        setHeight(view);
        holder.iv = (ImageView) view.findViewById(R.id.iv_photo);
        holder.img=(ImageView)view.findViewById(R.id.iv_photo2);
        holder.relative_fengye=(RelativeLayout)view.findViewById(R.id.relative_fengye);
        view.setTag(holder);


        // Below five photos, the cell at position really is the add tile: it gets the tap callback
        // and hides its delete icon. The other cells show the icon.
        if(really<5){

            if(position==really){
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickListener != null) {
                            onClickListener.onclicklisenter(position);
                        }

                    }
                });
                holder.img.setVisibility(View.GONE);
            }else{
                holder.img.setVisibility(View.VISIBLE);

            }


        }
        // Also covers counts above five. For those, no position equals really, so every cell is a
        // photo.
        if(really!=5){
            if(position==really){
                holder.iv.setImageResource(R.drawable.merchants_add);
            }else{
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // After the removal, getCount recomputes really. Deleting one of 5 photos
                        // gives really 4 and a count of 5, so the add tile returns at position 4.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                final PhotoInfo photoInfo = mList.get(position);
                // startsWith("http") matches https paths as well; anything else is treated as a
                // local file path.
                if(photoInfo.getPhotoPath().startsWith("http")){
                    ImageLoader.getInstance().displayImage(photoInfo
                            .getPhotoPath(), holder.iv,displayImageOptions);
                }else{

                    // getLocalBitmap returns null when the file cannot be read, and that leaves
                    // the cell without a picture.
                    holder.iv.setImageBitmap(getLocalBitmap(photoInfo.getPhotoPath()));
                }


            }

        }else{


            holder.img.setVisibility(View.VISIBLE);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });

            final PhotoInfo photoInfo = mList.get(position);
            if(photoInfo.getPhotoPath().startsWith("http")){
                ImageLoader.getInstance().displayImage(photoInfo
                        .getPhotoPath(), holder.iv,displayImageOptions);
            }else{

                Bitmap bt =  getLocalBitmap(photoInfo.getPhotoPath());
                holder.iv.setImageBitmap(bt);


            }

        }


        // With no photos, position 0 is the add tile and still shows this overlay.
        if(position==0){
            holder.relative_fengye.setVisibility(View.VISIBLE);
        }else{
            holder.relative_fengye.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Decodes the whole file at full size on the calling thread. Any exception returns the bitmap
     * as it stands, usually null, and the finally block still closes the stream while ignoring a
     * failed close.
     */
    public Bitmap getLocalBitmap(String url) {
        Bitmap bitmap=null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap= BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片


        } catch (Exception e) {
            return bitmap;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    public interface OnClick {
        void onclicklisenter(int position);

    }

    public void setlistener(OnClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Integer division: on a 1080-pixel-wide screen, 1080 / 3 - 8 gives 352 pixels. AbsListView
     * params are used because the cell's parent is a list-type view.
     */
    private void setHeight(View convertView) {
        int height = mScreenWidth / 3-8;
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Holds the three views of one cell; a new holder is made with every cell.
     */
    public class ViewHolder {
        private ImageView iv;
        private ImageView img;
        private RelativeLayout relative_fengye;

    }

}
