/*
 * Shows one shop order passed in through the launching Intent and lets the seller move it forward.
 * onCreate binds the views, reads the order from the "shoporderDetail" extra and hands control to
 * initView, which fills the header, consignee fields and goods list and picks the buttons from
 * order_status. The center and right buttons call jsonChangeorder with a target status and record
 * in isCancel which button was pressed. On a success reply, the callback checks order_status and
 * isCancel again to update the entity and the layout in place, without reloading. Tapping a goods
 * row opens its detail screen, or shows a dialog when the row has no positive id.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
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

public class OrderDetailShopGetActivity extends Activity {

    @Bind(R.id.text_title)
    TextView textTitle;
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
    /**
     * Alias for this activity, used as the Context inside anonymous listeners and callbacks, where
     * this would mean the listener.
     */
    private Activity instance;
    /**
     * Loading dialog shared by both network calls. Each request's onStart creates and shows a new
     * one, and the same request's onSuccess or onFailure dismisses it.
     */
    private LoadingDialog dialog;
    /**
     * Goods rows behind the adapter. onCreate starts it empty, initView replaces it with the
     * entity's goods, and row clicks index into this same list by position.
     */
    private List<ShopOrderEntity.DataBean.GoodsInfoBean> list;
    /**
     * The order on display. It comes from the Intent and is changed in place when a status change
     * succeeds, so later button clicks see the new status.
     */
    private ShopOrderEntity.DataBean shopOrderEntity;
    private OrderdetailshopAdapter adapter;
    /**
     * Held in a field so the OK handler created inside the row-click listener can dismiss the
     * dialog it belongs to.
     */
    private CustomDialog customDialog = null;
    /**
     * Records which button started the pending status change: 0 for the center (reject) button, 1
     * for the right button. The success callback reads it only while the order is still in status
     * 1.
     */
    private int isCancel;

    /**
     * ButterKnife.bind must follow setContentView so the layout's views exist. instance and
     * shopOrderEntity must be set before initView, which reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_shop);
        ButterKnife.bind(this);
        instance = this;
        list = new ArrayList<>();

        // The cast expects the launching screen to have put a ShopOrderEntity.DataBean under this
        // key. initView uses it straight away.
        shopOrderEntity = (ShopOrderEntity.DataBean) getIntent().getSerializableExtra("shoporderDetail");

        initView();
    }

    /**
     * Maps order_status to the header label and the two buttons: 1 awaiting acceptance (reject and
     * accept), 2 awaiting shipment (ship), 3 shipped, 4 awaiting review, 5 reviewed, 7 rejected,
     * 10 in after-sale, 11 after-sale done. Any other value leaves the layout defaults.
     */
    private void initView() {
        textTitle.setText("订单详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textCenter.setText("订单号：" + shopOrderEntity.getOrder_sn());
        // The left button is hidden for every status.
        tvShoporderdetailLeft.setVisibility(View.GONE);
        // Status 1 is the only branch that makes the center button visible, which matches
        // onClickListener acting only on status 1.
        if (shopOrderEntity.getOrder_status() == 1) {
            tvShoporderdetailCenter.setText("拒绝");
            textRight.setText("待接单");
            tvShoporderdetailRight.setText("立即接单");
            tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvShoporderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
            tvShoporderdetailCenter.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_grey);
            tvShoporderdetailCenter.setTextColor(instance.getResources().getColor(R.color.grey));
            tvShoporderdetailRight.setVisibility(View.VISIBLE);
            tvShoporderdetailRight.setClickable(true);
        } else if (shopOrderEntity.getOrder_status() == 2) {
            textRight.setText("待发货");
            tvShoporderdetailRight.setText("立即发货");
            tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvShoporderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.VISIBLE);
            tvShoporderdetailRight.setClickable(true);

        } else if (shopOrderEntity.getOrder_status() == 3) {
            textRight.setText("已发货");
            tvShoporderdetailRight.setText("待收货");
            tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_grey);
            tvShoporderdetailRight.setTextColor(instance.getResources().getColor(R.color.text_bg3));
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailRight.setClickable(false);

        } else if (shopOrderEntity.getOrder_status() == 4) {
            textRight.setText("待评价");
            tvShoporderdetailRight.setText("待评价");
            tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_grey);
            tvShoporderdetailRight.setTextColor(instance.getResources().getColor(R.color.text_bg3));
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailRight.setClickable(false);
        } else if (shopOrderEntity.getOrder_status() == 5) {
            textRight.setText("已评价");
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailRight.setClickable(true);

        } else if (shopOrderEntity.getOrder_status() == 7) {
            textRight.setText("已拒绝");
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailRight.setClickable(true);

        } else if (shopOrderEntity.getOrder_status() == 10) {
            textRight.setText("售后中");
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailRight.setClickable(true);

        } else if (shopOrderEntity.getOrder_status() == 11) {
            textRight.setText("售后完成");
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailRight.setClickable(true);

        }

        // Contact and amount fields are filled for every status. Both click listeners are attached
        // even when their buttons are hidden, and each listener checks the status again before
        // sending anything.
        tvShoporderdetailPhone.setText(shopOrderEntity.getMobile());
        tvShoporderdetailName.setText(shopOrderEntity.getConsignee());
        tvShoporderdetailAddress.setText(shopOrderEntity.getAddress());
        tvShoporderdetailMoney.setText(shopOrderEntity.getOrder_amount());
        tvShoporderdetailCenter.setOnClickListener(onClickListener);
        tvShoporderdetailRight.setOnClickListener(orderonClickListener);

        // The adapter gets the entity's own goods list, so the adapter and the row-click listener
        // work from one list.
        list = shopOrderEntity.getGoods_info();

        adapter = new OrderdetailshopAdapter(instance, list);

        shoplistListview.setAdapter(adapter);
        shoplistListview.setOnItemClickListener(onItemClickListener);
        shoplistListview.setHaveScrollbar(false);

    }

    /**
     * Uses the row position i directly as an index into list, which matches only while the list
     * view has no header rows. A goodsId of 0 or less shows a dismissable notice dialog instead of
     * opening ShopDetailActivity with the id under "shopid".
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            int goodsId = list.get(i).getGoodsId();
            if (goodsId > 0) {
                Intent intent = new Intent(instance, ShopDetailActivity.class);
                intent.putExtra("shopid", goodsId);
                startActivity(intent);
            } else {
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
     * Center button: sends next status "7" (rejected) only when the order is in status 1. isCancel
     * is set to 0 first so the success callback knows a rejection was requested.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isCancel = 0;
            if (shopOrderEntity.getOrder_status() == 1) {
                jsonChangeorder(String.valueOf(shopOrderEntity.getOrder_id()), "7");

            }
        }
    };

    /**
     * Right button: the next status is the current status plus one, so status 1 sends "2" (accept)
     * and status 2 sends "3" (ship); any other status sends nothing. isCancel = 1 tells the
     * callback this was the forward action.
     */
    View.OnClickListener orderonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isCancel = 1;
            if (shopOrderEntity.getOrder_status() == 1 || shopOrderEntity.getOrder_status() == 2) {
                jsonChangeorder(String.valueOf(shopOrderEntity.getOrder_id()), ((shopOrderEntity.getOrder_status() + 1) + ""));

            }
        }
    };

    /**
     * Bound by the generated binder to the back area; it only closes the screen.
     */
    @OnClick(R.id.relative_back)
    public void onClick() {
        finish();
    }


    /**
     * Builds a path-style GET URL from the stored user_id and key plus the order id and target
     * status. For example, order 42 with next_status "2" gives a URL ending in
     * /order_id/42/next_status/2.html, and missing preferences become empty segments. The server's
     * error code decides the outcome: 0 triggers the local state update, anything else only shows
     * the server message.
     */
    private void jsonChangeorder(final String orderid, final String next_status) {

        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");//"" is the default value.
        String key = MyPreferences.getString("key", "");

        String url = Config.changeorderstatusurl + "/user_id/" + user_id + "/key/" + key + "/order_id/" + orderid + "/next_status/" + next_status + ".html";

        // Setting the cache expiry to 0 stops xUtils from answering a repeated identical GET from
        // its response cache, so each tap reaches the server.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new LoadingDialog(instance, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt returns 0 when "error" is absent, so a reply without that key counts
                    // as success.
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code == 0) {
                        ToastUtil.show(instance, msg);
                        // The status before the change, together with isCancel, decides the new
                        // state. Status 1 with isCancel 0 becomes 7, status 1 with isCancel 1
                        // becomes 2, and status 2 becomes 3. The view updates follow the matching
                        // branches of initView, so a change to one usually needs the same change
                        // in the other.
                        if (shopOrderEntity.getOrder_status() == 1) {
                            if (isCancel == 0) {
                                shopOrderEntity.setOrder_status(7);
                                textRight.setText("已拒绝");
                                tvShoporderdetailCenter.setVisibility(View.GONE);
                                tvShoporderdetailRight.setVisibility(View.GONE);
                                tvShoporderdetailRight.setClickable(true);
                            } else if (isCancel == 1) {
                                shopOrderEntity.setOrder_status(2);
                                textRight.setText("待发货");
                                tvShoporderdetailRight.setText("立即发货");
                                tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                                tvShoporderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
                                tvShoporderdetailCenter.setVisibility(View.GONE);
                                tvShoporderdetailRight.setVisibility(View.VISIBLE);
                                tvShoporderdetailRight.setClickable(true);
                            }

                        } else if (shopOrderEntity.getOrder_status() == 2) {
                            shopOrderEntity.setOrder_status(3);
                            textRight.setText("已发货");
                            tvShoporderdetailRight.setText("待收货");
                            tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_grey);
                            tvShoporderdetailRight.setTextColor(instance.getResources().getColor(R.color.text_bg3));
                            tvShoporderdetailCenter.setVisibility(View.GONE);
                            tvShoporderdetailRight.setVisibility(View.VISIBLE);
                            tvShoporderdetailRight.setClickable(false);

                        }


                    } else {
                        ToastUtil.show(instance, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(instance,"数据异常，请稍后重试");
                }
            }

            // Network and HTTP errors become a user message through ConfigErrorInfo. The order and
            // layout stay as they were.
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, e);
            }
        });

    }

    /**
     * Follows the same request pattern as jsonChangeorder, but against the delete endpoint and
     * without a status segment. On error 0 it shows the server message and closes the screen;
     * otherwise it only shows the message.
     */
    private void deleteOrders(String orderid) {

        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");//"" is the default value.
        String key = MyPreferences.getString("key", "");

        String url = Config.deleteorderurl + "/user_id/" + user_id + "/key/" + key + "/order_id/" + orderid + ".html";

        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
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
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code == 0) {
                        ToastUtil.show(instance, msg);
                        // The toast is shown before finish, so the message appears as the screen
                        // closes.
                        finish();
                    } else {
                        ToastUtil.show(instance, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(instance,"数据异常，请稍后重试");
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
