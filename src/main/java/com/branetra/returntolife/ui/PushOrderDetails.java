/*
 * Loads one order from the server, shows it, and lets the user reject, accept or ship it. onCreate
 * binds the views, sets the title and calls initData, which reads the intent extras and the stored
 * key and starts an HTTP GET. The response is parsed into shopOrderEntity, and setDetailsData
 * fills the labels, the goods list and the two action buttons from its first data entry. The
 * button listeners set isCancel and request a status change. The callback of that request then
 * reads isCancel and the old status still held in shopOrderEntity, updates that status locally and
 * redraws the buttons without reloading the order.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.OrderdetailshopAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.ShopOrderDao;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.ui.autoUpdate.CustomDialog;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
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

public class PushOrderDetails extends Activity {
	/**
	 * Holds this activity so the anonymous callbacks can use it as the Context for dialogs, toasts
	 * and resources.
	 */
	private Activity instance;
	@Bind(R.id.text_title)
	TextView textTitle;
	private String TAG = "PushOrderDetails";
	@Bind(R.id.shoplist_listview)
	CustomListView shoplistListview;

	@Bind(R.id.text_center)
	TextView textCenter;
	@Bind(R.id.text_right)
	TextView textRight;
	@Bind(R.id.tv_shoporderdetail_phone)
	TextView tvShoporderdetailPhone;
	@Bind(R.id.tv_shoporderdetail_name)
	TextView tvShoporderdetailName;
	@Bind(R.id.tv_shoporderdetail_address)
	TextView tvShoporderdetailAddress;
	@Bind(R.id.tv_shoporderdetail_money)
	TextView tvShoporderdetailMoney;
	@Bind(R.id.tv_shoporderdetail_left)
	TextView tvShoporderdetailLeft;
	@Bind(R.id.tv_shoporderdetail_center)
	TextView tvShoporderdetailCenter;
	@Bind(R.id.tv_shoporderdetail_right)
	TextView tvShoporderdetailRight;
	private OrderdetailshopAdapter adapter;
	private LoadingDialog dialog;
	/**
	 * Set to 0 by the reject listener and 1 by the accept listener just before the request is
	 * sent; the jsonChangeorder callback reads it to know which button started the request.
	 */
	private int isCancel;
	/**
	 * Null until initjson parses a successful response. The button listeners are attached only in
	 * setDetailsData, which runs only once data is non-empty, so they can rely on
	 * getData().get(0).
	 */
	private ShopOrderEntity shopOrderEntity;
	private ShopOrderDao shopOrderDao;
	/**
	 * Starts empty and is replaced in setDetailsData by the order's goods list. The adapter and
	 * onItemClickListener share that same reference, so a click position indexes the list being
	 * shown.
	 */
	private List<ShopOrderEntity.DataBean.GoodsInfoBean> list = new ArrayList<ShopOrderEntity.DataBean.GoodsInfoBean>();
	private CustomDialog customDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_shop);
		// Must follow setContentView, because the bound views come from that layout, and must
		// precede initView, which writes to textTitle.
		ButterKnife.bind(this);
		instance = this;
		shopOrderDao = new ShopOrderDao();
		initView();
		initData();
	}

	/**
	 * Filled from intent extras in initData; a missing extra stays null and string concatenation
	 * writes it into the URL as "null".
	 */
	String user_id = null;
	String order_id = null;
	String buy_type = null;

	private void initData() {
		SharedPreferences sp = instance.getSharedPreferences(
				Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
		// Returns an empty string when no key has been stored, and the request is still sent with
		// it.
		String key = sp.getString("key", "");
		user_id = this.getIntent().getStringExtra("user_id");
		order_id = this.getIntent().getStringExtra("order_id");
		buy_type = this.getIntent().getStringExtra("buy_type");
		// 得到订单细情页面
		getOrder_detail(user_id, order_id, buy_type, key);
	}

	private void getOrder_detail(String user_id, String order_id,
			String buy_type, String key) {
		// Values go into the path as they are. For example, with user_id "12", order_id "34",
		// buy_type "1" and key "k", the result is Config.order_detail +
		// "/user_id/12/order_id/34/buy_type/1/key/k".
		String url = Config.order_detail + "/user_id/" + user_id + "/order_id/"
				+ order_id + "/buy_type/" + buy_type + "/key/" + key;

		// A cache expiry of 0 keeps xUtils from answering this GET with an earlier cached
		// response, so reopening the order shows the current status.
		HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						// Dismisses any dialog still showing before the field is overwritten; once
						// its reference is lost it could no longer be closed.
						if (dialog != null) {
							dialog.dismiss();
						}
						dialog = new LoadingDialog(instance, "正在加载");
						dialog.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog != null) {
							dialog.dismiss();
						}
						boolean initjson = initjson(responseInfo.result);
						if (initjson) {
							// setDetailsData reads element 0 without checks, so it is called only
							// when initjson succeeded and the data list exists and is non-empty.
							if ((shopOrderEntity != null && shopOrderEntity
									.getData() != null && !shopOrderEntity
									.getData().isEmpty())) {
								setDetailsData(shopOrderEntity);
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (dialog != null) {
							dialog.dismiss();
						}
						ConfigErrorInfo.getError(instance, e);
					}
				});
	}

	/**
	 * Returns true only when the "error" value is 0; optInt also yields 0 when the field is
	 * absent, so such a response counts as success. optString gives the raw text of "data",
	 * whether array or object, for mapperJson. On a non-zero code, a message equal to
	 * Config.RELOGIN opens LoginActivity and closes this screen; any other message is shown as a
	 * toast. Text that is not JSON is only logged, and the method returns false.
	 */
	private boolean initjson(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.optInt("error");
			String msg = jsonObject.optString("message");
			String data = jsonObject.optString("data");
			if (code == 0) {
				shopOrderEntity = shopOrderDao.mapperJson(data);
				return true;
			} else {
				if (msg.equals(Config.RELOGIN)) {// 请重新登录
					Intent intent = new Intent(this, LoginActivity.class);
					startActivityForResult(intent, 7);
					finish();
				} else {
					ToastUtil.show(instance, msg);
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return false;
	}

	private void initView() {
		textTitle.setText("订单详情");
		textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));

	}

	@OnClick(R.id.relative_back)
	public void onClick() {
		finish();
	}

	/**
	 * Renders the first order entry. Its status chooses the label in textRight and the state of
	 * the two action buttons, and the left button is always hidden. Status 1 shows both buttons,
	 * the grey reject and the blue accept. Status 2 shows only the blue right button. Statuses 3
	 * and 4 restyle the right button grey and unclickable but hide it. Statuses 5, 7, 10 and 11
	 * only set the label and hide both buttons, and any other value leaves the label and buttons
	 * as they already were.
	 */
	private void setDetailsData(ShopOrderEntity shopOrderEntity) {
		textCenter.setText("订单号："
				+ shopOrderEntity.getData().get(0).getOrder_sn());
		tvShoporderdetailLeft.setVisibility(View.GONE);
		if (shopOrderEntity.getData().get(0).getOrder_status() == 1) {
			tvShoporderdetailCenter.setText("拒绝");
			textRight.setText("待接单");
			tvShoporderdetailRight.setText("立即接单");
			tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
			tvShoporderdetailRight.setTextColor(instance.getResources()
					.getColor(R.color.blue));
			tvShoporderdetailCenter.setVisibility(View.VISIBLE);
			tvShoporderdetailCenter
					.setBackgroundResource(R.drawable.button_cornner_radius_grey);
			tvShoporderdetailCenter.setTextColor(instance.getResources()
					.getColor(R.color.grey));
			tvShoporderdetailRight.setVisibility(View.VISIBLE);
			tvShoporderdetailRight.setClickable(true);
		} else if (shopOrderEntity.getData().get(0).getOrder_status() == 2) {
			textRight.setText("待发货");
			tvShoporderdetailRight.setText("立即发货");
			tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
			tvShoporderdetailRight.setTextColor(instance.getResources()
					.getColor(R.color.blue));
			tvShoporderdetailCenter.setVisibility(View.GONE);
			tvShoporderdetailRight.setVisibility(View.VISIBLE);
			tvShoporderdetailRight.setClickable(true);
		} else if (shopOrderEntity.getData().get(0).getOrder_status() == 3) {
			textRight.setText("已发货");
			tvShoporderdetailRight.setText("待收货");
			tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_grey);
			tvShoporderdetailRight.setTextColor(instance.getResources()
					.getColor(R.color.text_bg3));
			tvShoporderdetailCenter.setVisibility(View.GONE);
			tvShoporderdetailRight.setVisibility(View.GONE);
			tvShoporderdetailRight.setClickable(false);
		} else if (shopOrderEntity.getData().get(0).getOrder_status() == 4) {
			textRight.setText("待评价");
			tvShoporderdetailRight.setText("待评价");
			tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_grey);
			tvShoporderdetailRight.setTextColor(instance.getResources()
					.getColor(R.color.text_bg3));
			tvShoporderdetailCenter.setVisibility(View.GONE);
			tvShoporderdetailRight.setVisibility(View.GONE);
			tvShoporderdetailRight.setClickable(false);
		} else if (shopOrderEntity.getData().get(0).getOrder_status() == 5) {
			textRight.setText("已评价");
			tvShoporderdetailCenter.setVisibility(View.GONE);
			tvShoporderdetailRight.setVisibility(View.GONE);
			tvShoporderdetailRight.setClickable(true);
		} else if (shopOrderEntity.getData().get(0).getOrder_status() == 7) {
			textRight.setText("已拒绝");
			tvShoporderdetailCenter.setVisibility(View.GONE);
			tvShoporderdetailRight.setVisibility(View.GONE);
			tvShoporderdetailRight.setClickable(true);
		} else if (shopOrderEntity.getData().get(0).getOrder_status() == 10) {
			textRight.setText("售后中");
			tvShoporderdetailCenter.setVisibility(View.GONE);
			tvShoporderdetailRight.setVisibility(View.GONE);
			tvShoporderdetailRight.setClickable(true);
		} else if (shopOrderEntity.getData().get(0).getOrder_status() == 11) {
			textRight.setText("售后完成");
			tvShoporderdetailCenter.setVisibility(View.GONE);
			tvShoporderdetailRight.setVisibility(View.GONE);
			tvShoporderdetailRight.setClickable(true);
		}

		tvShoporderdetailPhone.setText(shopOrderEntity.getData().get(0)
				.getMobile());
		tvShoporderdetailName.setText(shopOrderEntity.getData().get(0)
				.getConsignee());
		tvShoporderdetailAddress.setText(shopOrderEntity.getData().get(0)
				.getAddress());
		tvShoporderdetailMoney.setText(shopOrderEntity.getData().get(0)
				.getOrder_amount());
		// Listeners are attached for every status; both listeners check the status again before
		// sending anything, so clicks in other states do nothing.
		tvShoporderdetailCenter.setOnClickListener(onClickListener);
		tvShoporderdetailRight.setOnClickListener(orderonClickListener);
		list = shopOrderEntity.getData().get(0).getGoods_info();
		adapter = new OrderdetailshopAdapter(instance, list);
		shoplistListview.setAdapter(adapter);
		shoplistListview.setOnItemClickListener(onItemClickListener);
		shoplistListview.setHaveScrollbar(false);

	}

	/**
	 * A goods id above 0 opens ShopDetailActivity with it as the "shopid" extra; 0 or a negative
	 * id shows a dialog instead of opening a page.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int activityId = list.get(position).getGoodsId();
			if (activityId > 0) {
				Intent intent = new Intent(instance, ShopDetailActivity.class);
				intent.putExtra("shopid", activityId);
				startActivity(intent);
			} else {
				// A new dialog is created for each click and kept in the field so the OK listener
				// can dismiss it.
				customDialog = new CustomDialog(instance);
				customDialog.setTitle("商品详情");
				customDialog.setContent("非常抱歉，该商品已下架啦");
				customDialog.setOKButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customDialog.dismiss();
					}
				});
				customDialog.setCanceledOnTouchOutside(true);
				customDialog.show();
			}
		}
	};

	/**
	 * Sends next_status "7" and only while the order is in status 1; in any other status the click
	 * has no effect.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			isCancel = 0;// 不接单
			if (shopOrderEntity.getData().get(0).getOrder_status() == 1) {
				jsonChangeorder(
						String.valueOf(shopOrderEntity.getData().get(0)
								.getOrder_id()), "7");
			}

		}
	};
	/**
	 * Requests the status after the current one, and only from 1 or 2. The addition runs before
	 * the string concatenation, so status 2 gives 2 + 1 = 3 and then "3".
	 */
	View.OnClickListener orderonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			isCancel = 1;// 接单
			if (shopOrderEntity.getData().get(0).getOrder_status() == 1
					|| shopOrderEntity.getData().get(0).getOrder_status() == 2) {
				jsonChangeorder(
						String.valueOf(shopOrderEntity.getData().get(0)
								.getOrder_id()),
						shopOrderEntity.getData().get(0).getOrder_status() + 1
								+ "");
			}
		}

	};

	/**
	 * Uses user_id and key from preferences, not the intent extra, and appends ".html" to the
	 * path. On success the local entity and buttons are changed to the new state here; nothing is
	 * fetched again.
	 */
	private void jsonChangeorder(String orderid, String next_status) {
		SharedPreferences MyPreferences = getSharedPreferences(
				Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
		String user_id = MyPreferences.getString("user_id", "");
		String key = MyPreferences.getString("key", "");

		String url = Config.changeorderstatusurl + "/user_id/" + user_id
				+ "/key/" + key + "/order_id/" + orderid + "/next_status/"
				+ next_status + ".html";
		HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						dialog = new LoadingDialog(instance, "请稍候");
						dialog.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Unlike the load request, onStart does not dismiss an earlier dialog
						// before replacing the field, so this dismisses only the one created for
						// this request.
						dialog.dismiss();

						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							int code = jsonObject.optInt("error");
							String msg = jsonObject.optString("message");
							jsonObject.optString("data");
							if (code == 0) {
								ToastUtil.show(instance, msg);

								// Branches on the status held before the request, which only this
								// callback changes, so it matches the status the button sent the
								// request from.
								if (shopOrderEntity.getData().get(0)
										.getOrder_status() == 1) {
									// From status 1, isCancel 0 means a rejection and the entity
									// becomes 7 with both buttons hidden; isCancel 1 means an
									// acceptance and it becomes 2 with the blue ship button.
									if (isCancel == 0) {
										// 标记是 1未接单
										shopOrderEntity.getData().get(0)
												.setOrder_status(7);
										textRight.setText("已拒绝");
										tvShoporderdetailCenter
												.setVisibility(View.GONE);
										tvShoporderdetailRight
												.setVisibility(View.GONE);
										tvShoporderdetailRight
												.setClickable(true);
									} else if (isCancel == 1) {
										shopOrderEntity.getData().get(0)
												.setOrder_status(2);
										textRight.setText("待发货");
										tvShoporderdetailRight.setText("立即发货");
										tvShoporderdetailRight
												.setBackgroundResource(R.drawable.button_cornner_radius_blue);
										tvShoporderdetailRight
												.setTextColor(instance
														.getResources()
														.getColor(R.color.blue));
										tvShoporderdetailCenter
												.setVisibility(View.GONE);
										tvShoporderdetailRight
												.setVisibility(View.VISIBLE);
										tvShoporderdetailRight
												.setClickable(true);
									}
								} else if (shopOrderEntity.getData().get(0)
										.getOrder_status() == 2) {
									// From status 2 the entity becomes 3 and the right button
									// stays visible, grey and not clickable.
									shopOrderEntity.getData().get(0)
											.setOrder_status(3);
									textRight.setText("已发货");
									tvShoporderdetailRight.setText("待收货");
									tvShoporderdetailRight
											.setBackgroundResource(R.drawable.button_cornner_radius_grey);
									tvShoporderdetailRight.setTextColor(instance
											.getResources().getColor(
													R.color.text_bg3));
									tvShoporderdetailCenter
											.setVisibility(View.GONE);
									tvShoporderdetailRight
											.setVisibility(View.VISIBLE);
									tvShoporderdetailRight.setClickable(false);
								}

							} else {
								// The server refused the change: only the message is shown, and
								// the local status and buttons are left as they were.
								ToastUtil.show(instance, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						dialog.dismiss();
						ConfigErrorInfo.getError(instance, e);
					}
				});

	}

	/**
	 * Sends a GET to Config.deleteorderurl with the stored user_id and key. A zero error code
	 * shows the message and closes the activity; a non-zero code shows the message only, and a
	 * failed request shows the network error.
	 */
	private void deleteOrders(String orderid) {
		SharedPreferences MyPreferences = getSharedPreferences(
				Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
		String user_id = MyPreferences.getString("user_id", "");
		String key = MyPreferences.getString("key", "");

		String url = Config.deleteorderurl + "/user_id/" + user_id + "/key/"
				+ key + "/order_id/" + orderid + ".html";
		HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						dialog = new LoadingDialog(instance, "正在删除订单");
						dialog.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							int code = jsonObject.optInt("error");
							String msg = jsonObject.optString("message");
							jsonObject.optString("data");
							if (code == 0) {
								ToastUtil.show(instance, msg);
								// The order no longer exists on the server, so the detail screen
								// is closed rather than redrawn.
								finish();
							} else {
								ToastUtil.show(instance, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						dialog.dismiss();
						ConfigErrorInfo.getError(instance, e);
					}
				});
	}

}
