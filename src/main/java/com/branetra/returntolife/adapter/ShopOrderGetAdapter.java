/*
 * Lists shop orders in rows inflated from item_shop_order, each holding a nested CustomListView
 * whose ShopOrderItemGetAdapter is rebuilt from the order's goods on every bind. The order's
 * order_status decides the status text and the look, visibility and clickability of two action
 * views, tv_costom and tv_surec. A confirmed click calls either jsonChangeorder or deleteOrders.
 * jsonChangeorder sends the new status to the server and, on success, updates the entry in place.
 * deleteOrders deletes the order on the server and, on success, drops the entry. Both requests
 * show a loading dialog through the shared dialog field and, on success, call notifyDataSetChanged
 * so the row rebinds.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *显示接单订单
 */
public class ShopOrderGetAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Orders being shown; network callbacks change entries in it and remove from it by position,
	 * then notify.
	 */
	private List<ShopOrderEntity.DataBean> list;
	/**
	 * Reassigned on every getView call, so it holds only the nested adapter built for the most
	 * recently bound row.
	 */
	private ShopOrderItemGetAdapter adapter;
	private int currentPosition=-1;
	private OnClick onClickListener;
	/**
	 * Shared by both requests: each onStart creates and shows a new dialog here, and onSuccess or
	 * onFailure dismisses whichever dialog the field holds at that moment.
	 */
	private LoadingDialog dialog;
	/**
	 * Overwritten with the bound order's goods list on each getView call.
	 */
	private List<ShopOrderEntity.DataBean.GoodsInfoBean> goodslist=new ArrayList<>();

	public ShopOrderGetAdapter(Context context, List<ShopOrderEntity.DataBean> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an order's id changes when an earlier entry is
		// removed.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_order, null);
			holder = new ViewHolder();
			holder.tv_orderNum=(TextView)convertView.findViewById(R.id.tv_orderNum);
			holder.tv_orderTime=(TextView)convertView.findViewById(R.id.tv_orderTime);
			holder.text_status=(TextView)convertView.findViewById(R.id.text_status);
			holder.tv_ordershopNum=(TextView)convertView.findViewById(R.id.tv_ordershopNum);
			holder.tv_orderfee=(TextView)convertView.findViewById(R.id.tv_orderfee);
			holder.tv_orderMoney=(TextView)convertView.findViewById(R.id.tv_orderMoney);
			holder.tv_orderBusin=(TextView)convertView.findViewById(R.id.tv_orderBusin);
			holder.tv_costom=(TextView)convertView.findViewById(R.id.tv_costom);
			holder.tv_surec=(TextView)convertView.findViewById(R.id.tv_surec);
			holder.listView=(CustomListView)convertView.findViewById(R.id.listview_shop);
			// The holder in the tag lets recycled rows skip the ten findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null) {
			new ShopOrderEntity.DataBean();
			final ShopOrderEntity.DataBean entity=list.get(position);
			// A new nested adapter is built from this order's goods and the entity on every bind,
			// so the inner list always matches the order shown.
			goodslist=entity.getGoods_info();
			adapter=new ShopOrderItemGetAdapter(context,goodslist,entity);
			holder.listView.setAdapter(adapter);
			holder.listView.setHaveScrollbar(false);
			holder.tv_orderNum.setText("订单号:" + entity.getOrder_sn());
			holder.tv_orderTime.setText(DateUtils.getStrTime2(entity.getAdd_time()));
			// Status picks the status text and how tv_costom and tv_surec look. With 1, both are
			// shown and both act. With 2 and 7, only a clickable tv_surec is shown, and 7 styles
			// it red for deletion. With 3 and 4, tv_surec is grey and not clickable. With 5, 10
			// and 11, both are hidden. A status outside these eight sets none of these views, so
			// they keep the state from the row's previous bind.
			if (list.get(position).getOrder_status() == 1) {
				holder.tv_costom.setText("拒绝");
				holder.text_status.setText("待接单");
				holder.tv_surec.setText("立即接单");
				holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_blue);
				holder.tv_surec.setTextColor(context.getResources().getColor(R.color.blue));
				holder.tv_costom.setVisibility(View.VISIBLE);
				holder.tv_surec.setVisibility(View.VISIBLE);
				holder.tv_surec.setClickable(true);
			} else if (list.get(position).getOrder_status() == 2) {
				holder.text_status.setText("待发货");
				holder.tv_surec.setText("立即发货");
				holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_blue);
				holder.tv_surec.setTextColor(context.getResources().getColor(R.color.blue));
				holder.tv_costom.setVisibility(View.GONE);
				holder.tv_surec.setVisibility(View.VISIBLE);
				holder.tv_surec.setClickable(true);
			} else if (list.get(position).getOrder_status() == 3) {
				holder.text_status.setText("已发货");
				holder.tv_surec.setText("待收货");
				holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_grey);
				holder.tv_surec.setTextColor(context.getResources().getColor(R.color.text_bg3));
				holder.tv_costom.setVisibility(View.GONE);
				holder.tv_surec.setVisibility(View.VISIBLE);
				holder.tv_surec.setClickable(false);
			} else if(list.get(position).getOrder_status() == 4){
				holder.text_status.setText("待评价");
				holder.tv_surec.setText("待评价");
				holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_grey);
				holder.tv_surec.setTextColor(context.getResources().getColor(R.color.text_bg3));
				holder.tv_costom.setVisibility(View.GONE);
				holder.tv_surec.setVisibility(View.VISIBLE);
				holder.tv_surec.setClickable(false);
			}else if(list.get(position).getOrder_status() == 5){
				holder.text_status.setText("已评价");
				holder.tv_costom.setVisibility(View.GONE);
				holder.tv_surec.setVisibility(View.GONE);
				holder.tv_surec.setClickable(false);
			}else if(list.get(position).getOrder_status() == 7){
				holder.text_status.setText("已拒绝");
				holder.tv_costom.setVisibility(View.GONE);
				holder.tv_surec.setText("删除订单");
				holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_red);
				holder.tv_surec.setTextColor(context.getResources().getColor(R.color.red));
				holder.tv_surec.setVisibility(View.VISIBLE);
				holder.tv_surec.setClickable(true);
			}else if (list.get(position).getOrder_status() == 10) {
				holder.text_status.setText("售后中");
				holder.tv_surec.setVisibility(View.GONE);
				holder.tv_costom.setVisibility(View.GONE);
				holder.tv_surec.setVisibility(View.GONE);
			}else if (list.get(position).getOrder_status() == 11) {
				holder.text_status.setText("售后完成");
				holder.tv_surec.setVisibility(View.GONE);
				holder.tv_surec.setVisibility(View.GONE);
				holder.tv_costom.setVisibility(View.GONE);
			}
			//商品件数
			holder.tv_ordershopNum.setText(entity.getTotal_goods_num()+"");
			//配送费
			holder.tv_orderfee.setText("(含配送费￥"+entity.getShipping_fee()+")");
			//费用总计
			holder.tv_orderMoney.setText("￥"+entity.getOrder_amount());
			holder.tv_orderBusin.setText(entity.getConsignee());
			//点击拒绝事件
			holder.tv_costom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A new listener replaces the recycled row's listener on every bind and
					// captures this row's position; status is re-read at click time, so the dialog
					// opens only while this order is still at status 1.
					if (list.get(position).getOrder_status() == 1) {
						new AlertDialog(context).builder()
								.setMsg("确定要狠心拒绝该订单吗？")
								.setPositiveButton("确定", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// Passing "7" sends the reject status; jsonChangeorder's
										// success branch then sets 7 directly instead of
										// incrementing.
										jsonChangeorder(position,String.valueOf(list.get(position).getOrder_id()),"7");
									}
								})
								.setNegativeButton("取消", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
									}
								})
								.show();
					}
				}
			});

			// This runs after the status branch, so the visibility set here wins. The shipping fee
			// must parse as a number, or Double.valueOf throws and the row is not bound. For
			// status 2, a fee of "5.00" hides the ship button and "0" shows it. Status 5 hides the
			// button whatever the fee. Statuses 3, 4, 7 and any unlisted status fall
			// to the else and show it.
			final Double fee = Double.valueOf(list.get(position).getShipping_fee());
			if (list.get(position).getOrder_status() == 2 && fee > 0) {
				holder.tv_surec.setVisibility(View.GONE);
			} else if (list.get(position).getOrder_status() == 5) {
				holder.tv_surec.setVisibility(View.GONE);
			} else if (list.get(position).getOrder_status() == 11) {
				holder.tv_surec.setVisibility(View.GONE);
			} else if (list.get(position).getOrder_status() == 10) {
				holder.tv_surec.setVisibility(View.GONE);
			} else {
				holder.tv_surec.setVisibility(View.VISIBLE);
			}
			//修改状态，调用接口，刷新订单
			holder.tv_surec.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The three checks are separate ifs, but nothing changes the status while this
					// method runs, so a click opens at most one dialog; statuses 3 and 4 fall
					// through all three and do nothing.
					if (list.get(position).getOrder_status() == 1) {
						new AlertDialog(context).builder()
								.setMsg("确定要立即接单吗？")
								.setPositiveButton("确定", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// The next status is the current one plus one: an order at
										// 1 sends "2", and on success the local status is raised
										// to 2 to match.
										jsonChangeorder(position,String.valueOf(list.get(position).getOrder_id()),(list.get(position).getOrder_status()+1)+"");
									}
								})
								.setNegativeButton("取消", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
									}
								})
								.show();
					}
					if (list.get(position).getOrder_status() == 2) {
						new AlertDialog(context).builder()
								.setMsg("确定要立即发货吗？")
								.setPositiveButton("确定", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// Same increment as accepting: an order at 2 sends "3".
										jsonChangeorder(position,String.valueOf(list.get(position).getOrder_id()),(list.get(position).getOrder_status()+1)+"");
									}
								})
								.setNegativeButton("取消", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
									}
								})
								.show();
					}
					if (list.get(position).getOrder_status() == 7) {
						new AlertDialog(context).builder()
								.setMsg("确定要删除订单吗？")
								.setPositiveButton("确定", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// A status 7 order is removed on the server rather than
										// moved to another status.
										deleteOrders(position,list.get(position).getOrder_id()+"");
									}
								})
								.setNegativeButton("取消", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
									}
								})
								.show();
					}

				}
			});
		}
		// Returned even when list is null, in which case no data or listeners were bound.
		return convertView;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * Replaces the list only; call notifyDataSetChanged afterwards so rows rebind.
	 */
	public void updata(List<ShopOrderEntity.DataBean> list) {
		this.list = list;
	}

	private class ViewHolder{
		private TextView tv_orderNum,tv_orderTime,text_status,tv_ordershopNum,tv_orderfee,tv_orderMoney,tv_orderBusin,tv_costom,tv_surec;
		private CustomListView listView;
	}

	public interface OnClick{
		public void onclicklisenter(int position);
	}
	/**
	 * Stores the callback, replacing any earlier one.
	 */
	public void setlistener(OnClick onclick){
		this.onClickListener=onclick;
	}

	/**
	 * 提交订单的新状态，成功后刷新列表
	 */
	private void jsonChangeorder(final int position,String orderid,final String next_status){
		// user_id and key come from the app's private preferences; if either is missing, an empty
		// segment goes into the URL.
		SharedPreferences MyPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME, context.MODE_PRIVATE);
		String user_id = MyPreferences.getString("user_id", "");
		String key= MyPreferences.getString("key", "");
		// Parameters travel as path segments; for example, order 12 moving to 2 ends in
		// /order_id/12/next_status/2.html.
		String url= Config.changeorderstatusurl+"/user_id/"+user_id+"/key/"+key+"/order_id/"+orderid+"/next_status/"+next_status+".html";
		// Cache expiry 0 keeps xUtils from answering this GET from its response cache, so every
		// tap reaches the server.
		HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				dialog = new LoadingDialog(context, "请稍候");
				dialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The dialog is dismissed first so it closes even when parsing fails below.
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// optInt returns 0 when "error" is absent, so such a reply takes the success
					// branch; any non-zero code only shows the server's message.
					int code=jsonObject.optInt("error");
					String msg=jsonObject.optString("message");
					jsonObject.optString("data");
					if(code==0){
						// The local status is updated instead of reloaded: "7" sets 7, and
						// anything else adds one, matching the current-plus-one value the callers
						// send.
						if(next_status.equals("7")){
							list.get(position).setOrder_status(7);
						}else{
							list.get(position).setOrder_status(list.get(position).getOrder_status() + 1);
						}
						// Triggers getView for visible rows, so the row's buttons follow the new
						// status.
						notifyDataSetChanged();
						ToastUtil.show(context,msg);
					}else{
						ToastUtil.show(context, msg);
					}

				} catch (JSONException e) {
					// A reply that is not a JSON object leaves the list unchanged and shows a
					// generic retry message.
					e.printStackTrace();
					ToastUtil.show(context, "请求失败，请重试");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// ConfigErrorInfo.getError receives the exception to report the network failure.
				dialog.dismiss();
				ConfigErrorInfo.getError(context, e);
			}
		});
	}

	/**
	 * 删除单个订单（type 1），成功后从列表移除
	 */
	private void deleteOrders(final int position,String orderid){
		SharedPreferences MyPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME, context.MODE_PRIVATE);
		String user_id = MyPreferences.getString("user_id", "");
		String key= MyPreferences.getString("key", "");
		// Same path-segment form as jsonChangeorder, with a fixed type segment of 1.
		String url= Config.deleteorderurl+"/user_id/"+user_id+"/key/"+key+"/order_id/"+orderid+"/type/1.html";
		HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				dialog = new LoadingDialog(context, "正在删除订单");
				dialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code=jsonObject.optInt("error");
					String msg=jsonObject.optString("message");
					jsonObject.optString("data");
					if(code==0){
						// Removes the entry at the position captured when the row was bound, then
						// rebinds so later rows move up.
						list.remove(position);
						notifyDataSetChanged();
						ToastUtil.show(context, msg);
					}else{
						ToastUtil.show(context, msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(context, "请求失败，请重试");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dialog.dismiss();
				ConfigErrorInfo.getError(context, e);
			}
		});
	}

}
