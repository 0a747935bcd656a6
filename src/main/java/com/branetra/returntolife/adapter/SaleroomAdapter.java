/*
 * Supplies rows for a list view of housing listings, each showing an image, title, house type,
 * address and a price followed by a unit label. A row is inflated from item_saleroom only when no
 * recycled view is offered, and its six views are cached in a ViewHolder kept as the tag. Images
 * are loaded through Universal Image Loader from Config.path joined with the listing's image path.
 * The listing's type picks the unit shown beside the price.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.HousingEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SaleroomAdapter extends BaseAdapter {
	private Context context;
	private int currentPosition = -1;
	private LayoutInflater inflater;
	private List<HousingEntity.DataBean.ListBean> list;
	private OnClick onClickListener;

	public SaleroomAdapter(Context context, List<HousingEntity.DataBean.ListBean> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so after updata the same id can refer to a different
		// listing.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only for a newly inflated row; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_saleroom, null);
			holder = new ViewHolder();
			holder.saleiv = (ImageView) convertView.findViewById(R.id.sale_iv);
			holder.titletv = (TextView) convertView.findViewById(R.id.saletitle_tv);
			holder.timetv = (TextView) convertView.findViewById(R.id.saletime_tv);
			holder.distv = (TextView) convertView.findViewById(R.id.saledis_tv);
			holder.moneytv = (TextView) convertView.findViewById(R.id.salemoney_tv);
			holder.tvDanwei = (TextView) convertView.findViewById(R.id.tv_danwei);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With a null list the row is returned as it was, with no fields set.
		if(list!=null){
			// With a null or empty image path, any load still pending for this recycled ImageView
			// is cancelled and the view cleared, so a previous listing's image does not appear.
			if (list.get(position).getImg() != null && !list.get(position).getImg().equals("")) {
				ImageLoader.getInstance().displayImage(Config.path+list.get(position).getImg(), holder.saleiv);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.saleiv);
				holder.saleiv.setImageDrawable(null);
			}
			holder.titletv.setText(list.get(position).getTitle());
			// timetv is filled with the house type, not a time.
			holder.timetv.setText(list.get(position).getHouse_type());
			holder.distv.setText(list.get(position).getAddress());
			// Type 2 puts 万 after the price and type 1 puts 元/月. For example, price 120 with type
			// 1 shows 120 in moneytv and 元/月 in tvDanwei.
			int type=list.get(position).getType();
			if(type==2){
				holder.moneytv.setText(""+list.get(position).getPrice());
				holder.tvDanwei.setText("万");
			}else if(type==1){
				holder.moneytv.setText(""+list.get(position).getPrice());
				holder.tvDanwei.setText("元/月");
			}
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView saleiv;
		TextView titletv;
		TextView timetv;
		TextView distv;
		TextView moneytv;
		TextView tvDanwei;

	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * Stores the given reference without copying it, so later changes to that list show up in
	 * getCount and getView.
	 */
	public void updata(List<HousingEntity.DataBean.ListBean> list) {
		this.list = list;

	}

	public void setlistener(OnClick onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Callback taking a row position; setlistener stores one instance.
	 */
	public interface OnClick {

		void onclicklisenter(int position);

	}
}
