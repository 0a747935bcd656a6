/*
 * Shows up to five chosen photos, plus a trailing add cell while fewer than five are chosen.
 * getCount stores the list size in really, and getView reads really to tell the add cell from the
 * photo cells, so the count has to be computed after each list change before rows are bound. Photo
 * paths that start with "http" go through ImageLoader, and any other path is decoded from a local
 * file. Add and delete taps are only wired up when getIsRenzheng returns 0 or 3; otherwise the add
 * cell and the delete icons are hidden. A delete tap removes the photo from the list and redraws,
 * and an add tap is passed on through OnClick.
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
import com.branetra.returntolife.application.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileInputStream;
import java.util.List;

public class ChoosePhotoListAdapter extends BaseAdapter {
	private Context mContext;
	private List<PhotoInfo> mList;
	private LayoutInflater mInflater;
	private int mScreenWidth;
	private  DisplayImageOptions displayImageOptions;
	/**
	 * Holds the list size from the last getCount call and is read by getView.
	 */
	private int really=0;
   public  ChoosePhotoListAdapter(Activity context,List<PhotoInfo> list){
	   mContext=context;
	   mList=list;
	   mInflater=LayoutInflater.from(context);
	   mScreenWidth= DeviceUtils.getScreenPix(context).widthPixels;
		 // Shows ic_empty while loading, follows EXIF rotation and decodes as RGB_565.
		 displayImageOptions=new DisplayImageOptions.Builder()
				 .showImageOnLoading(R.drawable.ic_empty)
				 .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
				 .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
				 .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示
				 .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
				 .resetViewBeforeLoading(true)
				 .build();
   }
	@Override
	public int getCount() {
		// With 3 photos there are 4 cells and the last is the add cell; with 5 there are 5 cells
		// and no add cell.
		really=mList.size();
		return really<5?really+1:really;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * The new list is used from the next getCount onward, and notifyDataSetChanged brings that
	 * about.
	 */
	public void updateAp(List<PhotoInfo> listPhoto){
		mList=listPhoto;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

			// convertView is ignored; every bind inflates and sizes a new row.
			ViewHolder holder=new ViewHolder();
			View v=mInflater.inflate(R.layout.adapter_photo_list_item, null);
			setHeight(v);

			holder.iv= (ImageView) v.findViewById(R.id.iv_photo);
			holder.img= (ImageView) v.findViewById(R.id.iv_photo2);
			v.setTag(holder);

			// The add cell is the position just past the last photo, and it only exists while
			// there are fewer than five photos.
			if(really<5&&position==really){
				if(MyApplication.getIntence(mContext).getIsRenzheng()==0||MyApplication.getIntence(mContext).getIsRenzheng()==3) {
					holder.iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (onClickListener != null)
								onClickListener.onclicklisenter(position);

						}
					});
				}
				holder.img.setVisibility(View.GONE);
			}else{
				holder.img.setVisibility(View.VISIBLE);
			}
		// When really is 5 there is no add cell, so every position here is a photo.
		if(really==5||position!=really){
			if(MyApplication.getIntence(mContext).getIsRenzheng()==0||MyApplication.getIntence(mContext).getIsRenzheng()==3) {
				holder.img.setVisibility(View.VISIBLE);
					holder.img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Later photos shift down one place, and the redraw recounts, so going
							// from 5 photos to 4 brings the add cell back as the fifth cell.
							mList.remove(position);
							ChoosePhotoListAdapter.this.notifyDataSetChanged();
						}
					});
			}else{
				holder.img.setVisibility(View.GONE);
			}
		}else{
			if(MyApplication.getIntence(mContext).getIsRenzheng()==0||MyApplication.getIntence(mContext).getIsRenzheng()==3) {
				holder.iv.setImageResource(R.drawable.merchants_add);
			}else{
				holder.iv.setVisibility(View.GONE);
				holder.iv.setClickable(false);
				holder.img.setVisibility(View.GONE);
				holder.img.setClickable(false);
			}
		}
			// Only photo cells reach mList.get; the add cell's position equals the list size and
			// is skipped.
			if(really==5||position!=really){
				PhotoInfo photoInfo= mList.get(position);
				if(photoInfo.getPhotoPath().startsWith("http")){
				ImageLoader.getInstance().displayImage(photoInfo.getPhotoPath(),holder.iv,displayImageOptions);
				}else{
					holder.iv.setImageBitmap(getLocalBitmap(photoInfo.getPhotoPath()));
				}
			}


		return v;
	}
	/**
	 * Any failure to open or decode the file is swallowed and gives null, which then leaves the
	 * ImageView without a bitmap.
	 */
	public  Bitmap getLocalBitmap(String url) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

		} catch (Exception e) {

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return bitmap;
	}

	public  class ViewHolder{
		private ImageView iv;
		private ImageView img;
	}
	public interface OnClick {
		void onclicklisenter(int position);

	}
	private OnClick onClickListener;
	public void setlistener(OnClick onClickListener){
		this.onClickListener=onClickListener;
	}

	private void setHeight(View v) {
		// Each cell is a third of the screen width minus 8 pixels, so a 1080-pixel-wide screen
		// gives cells 352 pixels tall.
		int height = mScreenWidth / 3 - 8;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
		v.setLayoutParams(params);
	}

}
