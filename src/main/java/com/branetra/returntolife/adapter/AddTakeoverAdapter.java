/*
 * Draws item_address rows for a list of strings, but only the default marker is set; which row is
 * marked comes from the adapter's own index ismoren, not from the data. Tapping a row's default
 * area moves or clears that index with no network call and redraws. Edit and delete taps are
 * passed on by position to the listeners set through setlistenerEdit and setlistenerDelete. updata
 * swaps the list and refreshes but leaves ismoren as it is.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.returntolife.R;

import java.util.List;

public class AddTakeoverAdapter extends BaseAdapter {

	// 当前选中的Item
	private int currentPosition = -1;
	/**
	 * A row index, not a link to an item, so after updata or a delete the same index stays marked
	 * even if another string now sits there.
	 */
	private int ismoren = 0;
	/**
	 * Only the size of this list matters to getView; its strings are never shown in the rows.
	 */
	private List<String> list;
	private LayoutInflater inflater;
	private Context context;

	public AddTakeoverAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	/**
	 * The count sets how many rows get a marker, so with 3 strings the rows are 0 to 2.
	 */
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_address, null);
			holder = new ViewHolder();
			holder.textUserName = (TextView) convertView.findViewById(R.id.text_username);
			holder.textUserPhone = (TextView) convertView.findViewById(R.id.text_userphone);
			holder.textUserAddress = (TextView) convertView.findViewById(R.id.text_address);
			holder.textUserDetail = (TextView) convertView.findViewById(R.id.text_detail_address);
			holder.textMoren = (TextView) convertView.findViewById(R.id.text_moren);
			holder.imgMoren = (ImageView) convertView.findViewById(R.id.img_moren);
			holder.layoutMoren = (LinearLayout) convertView.findViewById(R.id.linear_moren);
			holder.layoutEdit = (LinearLayout) convertView.findViewById(R.id.linear_edit);
			holder.layoutDelete = (LinearLayout) convertView.findViewById(R.id.linear_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final copy of the holder.
		final ViewHolder holder1 = holder;
		// This check only guards the marker drawing; the click listeners below are set either way.
		if (list != null){
			// The row at ismoren (row 0 at first) shows as default and every other row does not.
			if(position == ismoren){
				holder.imgMoren.setImageResource(R.drawable.address_morened);
				holder.textMoren.setTextColor(context.getResources().getColor(R.color.orange));
			}else{
				holder.imgMoren.setImageResource(R.drawable.address_moren);
				holder.textMoren.setTextColor(context.getResources().getColor(R.color.text_bg5));
			}
		}

		holder.layoutMoren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ismoren holds the position of the row shown as default, or -1 when none is.
				// Tapping the default row unmarks it and tapping any other row makes it the default.
				if (ismoren == position) {
					ismoren = -1;
				} else {
					ismoren = position;
				}
				// A full redraw is needed so that the row that was marked before also repaints
				// without the marker.
				notifyDataSetChanged();
			}
		});
		// Set again on every bind so that recycled rows report their current position.
		holder.layoutEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onClickListenerEdit != null) {
					onClickListenerEdit.onclicklisenteredit(position);
				}
			}
		});
		holder.layoutDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onClickListenerDelete != null) {
					onClickListenerDelete.onclicklisenterdelete(position);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView textUserName;
		private TextView textUserPhone;
		private TextView textUserAddress;
		private TextView textUserDetail;
		private TextView textMoren;
		private ImageView imgMoren;
		private LinearLayout layoutMoren;
		private LinearLayout layoutEdit;
		private LinearLayout layoutDelete;
	}

	/**
	 * Stored for callers only; nothing in this adapter reads currentPosition.
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int position) {
		this.currentPosition = position;
	}

	/**
	 * ismoren is not reset here, so the marked index carries over to the new list.
	 */
	public void updata(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public interface OnClick {
		void onclicklisenteredit(int position);

		void onclicklisenterdelete(int position);
	}

	private OnClick onClickListenerEdit;
	private OnClick onClickListenerDelete;
	//设置监听
	public void setlistenerEdit(OnClick onClickListener) {
		this.onClickListenerEdit = onClickListener;
	}
	public void setlistenerDelete(OnClick onClickListener) {
		this.onClickListenerDelete = onClickListener;
	}
}
