/*
 * Binds user comment entries to rows inflated from item_user_comment. Each row shows an avatar
 * loaded through ImageLoader, a nickname, a formatted time, the comment text and five star images
 * chosen by the entry's avg. getView reuses rows through a ViewHolder kept in the view's tag, and
 * every bind rewrites each holder view, so a recycled row carries nothing over from the entry it
 * showed before. updata swaps the list reference but leaves redrawing to the caller.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopDetailEntity;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.wight.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 用于查看用户对商品的评价
 */
public class ShopCommentListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ShopDetailEntity.DataBean.CommentListBean> list;
	/**
	 * Stays -1 until setCurrentPosition is called; it is only passed through the accessors below.
	 */
	private int currentPosition=-1;
	private OnClick onClickListener;

	/**
	 * The inflater is looked up once here and reused for every new row; the list is held by
	 * reference, not copied.
	 */
	public ShopCommentListAdapter(Context context, List<ShopDetailEntity.DataBean.CommentListBean> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reads the list directly, so the list must be non-null by the time the ListView asks for
		// a count.
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent, layout attributes on the root of item_user_comment are not
			// applied to the row.
			convertView = inflater.inflate(R.layout.item_user_comment, null);
			holder = new ViewHolder();
			holder.bussinessImg = (CircleImageView) convertView.findViewById(R.id.ivbussinessimg);
			holder.xingone = (ImageView) convertView.findViewById(R.id.ivxingone);
			holder.xingtwo = (ImageView) convertView.findViewById(R.id.ivxingtwo);
			holder.xingthree = (ImageView) convertView.findViewById(R.id.ivxingthree);
			holder.xingfour = (ImageView) convertView.findViewById(R.id.ivxingfour);
			holder.xingfive = (ImageView) convertView.findViewById(R.id.ivxingfive);
			holder.bussinessName = (TextView) convertView.findViewById(R.id.tvbussinessname);
			holder.bussinessTime = (TextView) convertView.findViewById(R.id.tvbussinesstime);
			holder.bussinessContent = (TextView) convertView.findViewById(R.id.tvbussinesscontent);
			// Storing the holder as the tag lets a recycled convertView skip all nine findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null) {
			// The border is set on every bind rather than once at creation; the values are the
			// same for every row.
			holder.bussinessImg.setBorderWidth(1);
			holder.bussinessImg.setBorderColor(Color.WHITE);
			// With an empty image path no load is started, and the view's previous image is
			// cleared.
			if (!list.get(position).getImg().equals("")) {
				// The entry's image path is appended to Config.path to form the address handed to
				// ImageLoader.
				ImageLoader.getInstance().displayImage(Config.path+list.get(position).getImg(), holder.bussinessImg);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.bussinessImg);
				holder.bussinessImg.setImageDrawable(null);
			}
			holder.bussinessName.setText(list.get(position).getNickname());
			// add_time is passed to DateUtils.getStrTime, which produces the displayed text.
			holder.bussinessTime.setText(DateUtils.getStrTime(list.get(position).getAdd_time()));
			holder.bussinessContent.setText(list.get(position).getContent());

			// The rating must be 1 to 5. For avg 3, stars one to three get commented and stars
			// four and five get comments. Any other value sets all five stars to comments.
			if (list.get(position).getAvg() == 5) {
				holder.xingone.setImageResource(R.drawable.commented);
				holder.xingtwo.setImageResource(R.drawable.commented);
				holder.xingthree.setImageResource(R.drawable.commented);
				holder.xingfour.setImageResource(R.drawable.commented);
				holder.xingfive.setImageResource(R.drawable.commented);
			} else if (list.get(position).getAvg() == 4) {
				holder.xingone.setImageResource(R.drawable.commented);
				holder.xingtwo.setImageResource(R.drawable.commented);
				holder.xingthree.setImageResource(R.drawable.commented);
				holder.xingfour.setImageResource(R.drawable.commented);
				holder.xingfive.setImageResource(R.drawable.comments);
			} else if (list.get(position).getAvg() == 3) {
				holder.xingone.setImageResource(R.drawable.commented);
				holder.xingtwo.setImageResource(R.drawable.commented);
				holder.xingthree.setImageResource(R.drawable.commented);
				holder.xingfour.setImageResource(R.drawable.comments);
				holder.xingfive.setImageResource(R.drawable.comments);
			}else if(list.get(position).getAvg()==2){
				holder.xingone.setImageResource(R.drawable.commented);
				holder.xingtwo.setImageResource(R.drawable.commented);
				holder.xingthree.setImageResource(R.drawable.comments);
				holder.xingfour.setImageResource(R.drawable.comments);
				holder.xingfive.setImageResource(R.drawable.comments);
			}else if(list.get(position).getAvg()==1){
				holder.xingone.setImageResource(R.drawable.commented);
				holder.xingtwo.setImageResource(R.drawable.comments);
				holder.xingthree.setImageResource(R.drawable.comments);
				holder.xingfour.setImageResource(R.drawable.comments);
				holder.xingfive.setImageResource(R.drawable.comments);
			}else{
				holder.xingone.setImageResource(R.drawable.comments);
				holder.xingtwo.setImageResource(R.drawable.comments);
				holder.xingthree.setImageResource(R.drawable.comments);
				holder.xingfour.setImageResource(R.drawable.comments);
				holder.xingfive.setImageResource(R.drawable.comments);
			}
		}
		// When list is null the row is returned unbound, keeping whatever the inflated layout or
		// the previous entry left in it.
		return convertView;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Only stores the value for getCurrentPosition to return.
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged; call it afterwards so getCount and
	 * getView use the new entries.
	 */
	public void updata(List<ShopDetailEntity.DataBean.CommentListBean> list) {
		this.list = list;
	}

	/**
	 * Holds the row's avatar, five star views and three text views, filled once when the row is
	 * inflated.
	 */
	private class ViewHolder{
		private CircleImageView bussinessImg;
		private ImageView xingone,xingtwo,xingthree,xingfour,xingfive;
		private TextView bussinessName,bussinessTime,bussinessContent;
	}

	public interface OnClick{
		public void onclicklisenter(int position);
	}
	/**
	 * Stores the callback; a later call replaces the earlier one.
	 */
	public void setlistener(OnClick onclick){
		this.onClickListener=onclick;
	}

}
