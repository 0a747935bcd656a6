/*
 * Lists bound bank cards, each row showing a bank image loaded from Config.path plus the card's
 * img value, the card number after a fixed prefix, and the open bank name. An arrow is shown only
 * on the card whose defaultX is 1. updata replaces the list without asking for a redraw.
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
import com.branetra.returntolife.entity.BankList;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class BoundBankListAdapter extends BaseAdapter {

	private List<BankList> list;
	private LayoutInflater inflater;
	private Context context;

	public BoundBankListAdapter(Context context, List<BankList> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		// A null list gives zero rows instead of an exception.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_boundbank_list, null);
			holder = new ViewHolder();
			holder.cardName = (TextView) convertView.findViewById(R.id.tv_deposit_bank_name);
			holder.imgUrl = (ImageView) convertView.findViewById(R.id.im_deposit_avator);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_deposit_bank_number);
			holder.imArrow = (ImageView) convertView.findViewById(R.id.im_arrow);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The image URL is Config.path joined with the card's img value, loaded by this row's own
		// BitmapUtils.
		holder.bitmapUtils.display(holder.imgUrl, Config.path + list.get(position).getImg());
		// The fixed prefix is placed directly before card_number, with no space between them.
		holder.tvNumber.setText("尾号" + list.get(position).getCard_number());
		holder.cardName.setText(list.get(position).getOpen_bank());
		if (list.get(position).getDefaultX() == 1){
			holder.imArrow.setVisibility(View.VISIBLE);
		}else {
			holder.imArrow.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Only the reference changes; the rows update once the caller calls notifyDataSetChanged or
	 * the list is bound again.
	 */
	public void updata(List<BankList> list) {
		this.list = list;
	}

	private class ViewHolder {
		private TextView cardName;
		private TextView tvNumber;
		private ImageView imgUrl;
		private ImageView imArrow;
		/**
		 * The initializer runs once per ViewHolder, so each newly inflated row gets its own
		 * BitmapUtils.
		 */
		private BitmapUtils bitmapUtils = new BitmapUtils(BoundBankListAdapter.this.context);
	}
}
