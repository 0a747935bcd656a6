/*
 * Supplies rows for a list view of purse account entries, one row per entry. getView inflates
 * item_money only when no recycled row is offered, and keeps its three text views in a ViewHolder
 * stored as the row's tag. It then fills in the formatted time, the amount, and a label chosen by
 * the entry's process type. updata replaces the backing list, and a null list yields zero rows.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.MypurseEntity;
import com.branetra.returntolife.util.DateUtils;

import java.util.List;

public class PurseAdapter extends BaseAdapter {
	private Context context;
	private int currentPosition = -1;
	private LayoutInflater inflater;
	private List<MypurseEntity.DataBean.AccountListBean> list;
	private OnClick onClickListener;

	public PurseAdapter(Context context, List<MypurseEntity.DataBean.AccountListBean> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never calls getView.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so after updata the same id can refer to a different
		// entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows already carry their ViewHolder as the tag, so findViewById runs once per
		// inflated row rather than on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_money, null);
			holder = new ViewHolder();
			holder.texttype = (TextView) convertView.findViewById(R.id.text_money_left);
			holder.texttime = (TextView) convertView.findViewById(R.id.text_money_center);
			holder.textmoney = (TextView) convertView.findViewById(R.id.text_money_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MypurseEntity.DataBean.AccountListBean data = list.get(position);
		int type = data.getProcess_type();
		String time = DateUtils.getStrTime(data.getAdd_time());
		holder.texttime.setText(time);
		// Only type 1 gets a plus sign before the amount. For example, amount 50 with type 1 shows
		// " + 50", while types 2 to 5 show the amount as returned, and each type sets its own
		// fixed label.
		if (type == 1) {
			holder.textmoney.setText(" + " + data.getAmount());
			holder.texttype.setText("充值");
		} else if(type==2){
			holder.textmoney.setText("" + data.getAmount());
			holder.texttype.setText("提现");
		}else if(type==3){
			holder.textmoney.setText("" + data.getAmount());
			holder.texttype.setText("余额支付");
		}else if(type==4){
			holder.textmoney.setText("" + data.getAmount());
			holder.texttype.setText("订单退款");
		}else if(type==5){
			holder.textmoney.setText("" + data.getAmount());
			holder.texttype.setText("商品销售");
		}


		return convertView;
	}

	private class ViewHolder {
		private TextView texttype;
		private TextView texttime;
		private TextView textmoney;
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
	public void updata(List<MypurseEntity.DataBean.AccountListBean> list) {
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
