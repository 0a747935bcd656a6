/*
 * Shows one shop order, taken from the serialized DataBean in the intent extra "shoporderDetail",
 * and offers the actions that fit its order_status. onCreate binds the views, then initView sets
 * the status label, chooses which of the left, center and right buttons and tvAfter are shown,
 * fills in the contact and amount text, and loads the goods list. The click listeners check
 * order_status again. Left dials web_tel. Center changes the status on the server through
 * jsonChangeorder, opens CommentActivity, or removes the order through deleteOrders. Right starts
 * a PayBao payment, and tvAfter opens OptionActivity. shopOrderEntity is the shared state:
 * jsonChangeorder rewrites its status after a server success, so later clicks take the new branch.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.OrderdetailshopAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.pay.PayBao;
import com.branetra.returntolife.ui.autoUpdate.CustomDialog;
import com.branetra.returntolife.util.ConfigErrorInfo;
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
 * 商品订单详情
 */
public class OrderDetailShopActivity extends Activity {

    @Bind(R.id.shoplist_listview)
    CustomListView shoplistListview;
    @Bind(R.id.text_title)
    TextView textTitle;
    /**
     * Always this activity. It serves as the Context for dialogs, intents and toasts inside the
     * anonymous listeners.
     */
    private Activity instance;
    /**
     * Starts as an empty list in onCreate, then initView replaces it with the order's goods list.
     * The adapter and the item click handler therefore index the same list.
     */
    private List<ShopOrderEntity.DataBean.GoodsInfoBean> list;
    private OrderdetailshopAdapter adapter;
    /**
     * Holds the most recent LoadingDialog. Each request's onStart replaces it, and that request's
     * onSuccess or onFailure dismisses it.
     */
    private LoadingDialog dialog;
    private CustomDialog customDialog = null;
    /**
     * Must be present in the launching intent. getSerializableExtra returns null for a missing
     * key, and initView dereferences this field without a check.
     */
    private ShopOrderEntity.DataBean shopOrderEntity;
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
    @Bind(R.id.tv_after)
    TextView tvAfter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind finds the annotated views
        // in it. initView runs last because it writes to those bound fields.
        setContentView(R.layout.activity_order_detail_shop);
        ButterKnife.bind(this);
        instance = this;
        this.list = new ArrayList<>();
        shopOrderEntity = (ShopOrderEntity.DataBean) getIntent().getSerializableExtra("shoporderDetail");
        initView();
    }

    private void initView() {
        textTitle.setText("订单详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        //0：未付款；1：待发货;2待发货;3：待收货；4：待评价；5：已评价
        textCenter.setText("订单号：" + shopOrderEntity.getOrder_sn());
        // Each status sets its own label and button layout. Statuses 1 and 2 produce identical
        // screens. Any status not listed here (8, 9, 12 and up) leaves textRight and the buttons
        // as the layout defines them.
        if (shopOrderEntity.getOrder_status() == 0) {
            textRight.setText("未付款");
            // Status 0 is the only case that shows all three buttons: call, cancel (center, grey)
            // and pay (right, blue).
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.VISIBLE);
            tvShoporderdetailRight.setVisibility(View.VISIBLE);
            tvShoporderdetailLeft.setFocusable(true);
            tvShoporderdetailCenter.setFocusable(true);
            tvShoporderdetailRight.setFocusable(true);
            tvShoporderdetailCenter.setText("取消订单");
            tvShoporderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_grey);
            tvShoporderdetailCenter.setTextColor(instance.getResources().getColor(R.color.text_bg3));
            tvShoporderdetailRight.setText("立即付款");
            tvShoporderdetailRight.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvShoporderdetailRight.setTextColor(instance.getResources().getColor(R.color.blue));
        } else if (shopOrderEntity.getOrder_status() == 1) {
            textRight.setText("待发货");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            // For statuses 1 and 2 only the call button remains, plus the after-sale entry in
            // tvAfter.
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailLeft.setFocusable(true);
            tvShoporderdetailCenter.setFocusable(false);
            tvShoporderdetailRight.setFocusable(false);
            tvAfter.setText("申请售后");
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setClickable(true);
        } else if (shopOrderEntity.getOrder_status() == 2) {
            textRight.setText("待发货");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailLeft.setFocusable(true);
            tvShoporderdetailCenter.setFocusable(false);
            tvShoporderdetailRight.setFocusable(false);
            tvAfter.setText("申请售后");
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setClickable(true);
        } else if (shopOrderEntity.getOrder_status() == 3) {
            // Status 3 turns the center button into a blue confirm-receipt action. A click on it
            // sends next status 4.
            textRight.setText("商家已发货");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.VISIBLE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailLeft.setFocusable(true);
            tvShoporderdetailCenter.setFocusable(true);
            tvShoporderdetailRight.setFocusable(false);
            tvShoporderdetailCenter.setText("确认收货");
            tvShoporderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvShoporderdetailCenter.setTextColor(instance.getResources().getColor(R.color.blue));
            tvAfter.setText("申请售后");
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setClickable(true);
        } else if (shopOrderEntity.getOrder_status() == 4) {
            textRight.setText("待评价");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.VISIBLE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailLeft.setFocusable(true);
            tvShoporderdetailCenter.setFocusable(true);
            tvShoporderdetailRight.setFocusable(false);
            // For status 4 the center button leads to the comment screen, not to a server call.
            tvShoporderdetailCenter.setText("立即评价");
            tvShoporderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvShoporderdetailCenter.setTextColor(instance.getResources().getColor(R.color.blue));
            tvAfter.setText("申请售后");
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setClickable(true);
        } else if (shopOrderEntity.getOrder_status() == 5) {
            textRight.setText("已评价");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailLeft.setFocusable(true);
            tvShoporderdetailCenter.setFocusable(true);
            tvShoporderdetailRight.setFocusable(false);
            tvAfter.setText("申请售后");
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setClickable(true);
        } else if (shopOrderEntity.getOrder_status() == 6) {
            textRight.setText("订单已取消");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.VISIBLE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailLeft.setFocusable(true);
            tvShoporderdetailCenter.setFocusable(true);
            tvShoporderdetailRight.setFocusable(false);
            // For statuses 6 and 7 the center button becomes a red delete action. tvAfter is not
            // shown in these branches.
            tvShoporderdetailCenter.setText("删除订单");
            tvShoporderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_red);
            tvShoporderdetailCenter.setTextColor(instance.getResources().getColor(R.color.red));
        } else if (shopOrderEntity.getOrder_status() == 7) {
            textRight.setText("已拒绝");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.VISIBLE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailCenter.setFocusable(true);
            tvShoporderdetailCenter.setText("删除订单");
            tvShoporderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_red);
            tvShoporderdetailCenter.setTextColor(instance.getResources().getColor(R.color.red));
        } else if (shopOrderEntity.getOrder_status() == 10) {
            // For statuses 10 and 11 only the call button remains, and no action buttons or
            // tvAfter are shown.
            textRight.setText("售后中");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
        } else if (shopOrderEntity.getOrder_status() == 11) {
            textRight.setText("售后完成");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
        }
        // The contact fields and amount are filled the same way for every status.
        tvShoporderdetailPhone.setText(shopOrderEntity.getMobile());
        tvShoporderdetailName.setText(shopOrderEntity.getConsignee());
        tvShoporderdetailAddress.setText(shopOrderEntity.getAddress());
        tvShoporderdetailMoney.setText(shopOrderEntity.getOrder_amount());
        // All four listeners are attached whatever the status. Buttons set to GONE cannot be
        // tapped, and each listener checks the status again before acting.
        tvShoporderdetailLeft.setOnClickListener(onClickListener);
        tvShoporderdetailCenter.setOnClickListener(orderonClickListener);
        tvShoporderdetailRight.setOnClickListener(ordersonClickListener);
        tvAfter.setOnClickListener(afterOnClickListener);

        // This replaces the empty list created in onCreate with the order's own list.
        // onShopListItemClickListener reads positions from this same list.
        list = shopOrderEntity.getGoods_info();
        adapter = new OrderdetailshopAdapter(instance, list);
        shoplistListview.setAdapter(adapter);
        shoplistListview.setHaveScrollbar(false);
        shoplistListview.setOnItemClickListener(onShopListItemClickListener);
    }

    /**
     * 申请售后
     */
    View.OnClickListener afterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only statuses 1 to 5 open the after-sale screen. For any other status a tap does
            // nothing. The phone number goes under the key "moblie" exactly as spelled, so the
            // receiving screen must read that key.
            if (shopOrderEntity.getOrder_status() == 1 ||
                    shopOrderEntity.getOrder_status() == 2 ||
                    shopOrderEntity.getOrder_status() == 3 ||
                    shopOrderEntity.getOrder_status() == 4 ||
                    shopOrderEntity.getOrder_status() == 5) {
                Intent intent = new Intent(getApplicationContext(), OptionActivity.class);
                intent.putExtra("moblie", shopOrderEntity.getMobile());
                intent.putExtra("order_id", shopOrderEntity.getOrder_id());
                startActivity(intent);
            }
        }
    };


    AdapterView.OnItemClickListener onShopListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A goodsId above zero opens the product page. Zero or a negative id shows a notice
            // that the item is off the shelf instead. For example, an id of 0 shows the dialog.
            int goodsid = list.get(position).getGoodsId();
            if (goodsid > 0) {
                Intent intent = new Intent(instance, ShopDetailActivity.class);
                intent.putExtra("shopid", goodsid);
                startActivity(intent);
            } else {
                // A new dialog is built on every tap and overwrites the field. The OK handler
                // dismisses whichever dialog the field holds at that moment.
                customDialog = new CustomDialog(instance);
                customDialog.setTitle("服务详情");
                customDialog.setContent("非常抱歉，该商品已下架啦");
                customDialog.setOKButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                });
                customDialog.setCanceledOnTouchOutside(true);
                customDialog.show();
            }
        }
    };

    @OnClick(R.id.relative_back)
    public void onClick() {
        finish();
    }

    /**
     * 拨打电话
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Asks for confirmation first, showing web_tel as the message. Only the positive
            // button places the call. The negative button's handler is empty.
            new AlertDialog(instance).builder()
                    .setMsg(shopOrderEntity.getWeb_tel())
                    .setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_CALL dials at once without showing the dialer, so the app
                            // must hold the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopOrderEntity.getWeb_tel()));
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();

        }
    };

    /**
     * 操作订单
     */
    View.OnClickListener orderonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // These are separate ifs, not else-ifs. This still yields one action per tap, because
            // jsonChangeorder runs asynchronously and does not change the status before the later
            // checks. Status 0 sends next status "6", which cancels the order.
            if (shopOrderEntity.getOrder_status() == 0) {
                jsonChangeorder(String.valueOf(shopOrderEntity.getOrder_id()), "6");
            }
            if (shopOrderEntity.getOrder_status() == 3) {

                // The next status is the current one plus one. From status 3 this sends "4".
                jsonChangeorder(String.valueOf(shopOrderEntity.getOrder_id()), "" + (shopOrderEntity.getOrder_status() + 1));
            }
            if (shopOrderEntity.getOrder_status() == 4) {
                Intent intent = new Intent(instance, CommentActivity.class);
                // The order goes to the MyApplication instance, not into the intent. The intent
                // carries only ordertype "1".
                MyApplication.getIntence(instance).setShopOrderEntity(shopOrderEntity);
                intent.putExtra("ordertype", "1");
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from
                // CommentActivity does not return to this order's detail.
                finish();
            }
            // Statuses 6, 7 and 9 all lead to deletion with type 2.
            if (shopOrderEntity.getOrder_status() == 6 ||
                    shopOrderEntity.getOrder_status() == 9 ||
                    shopOrderEntity.getOrder_status() == 7) {

                deleteOrders(String.valueOf(shopOrderEntity.getOrder_id()), 2);
            }

        }
    };


    /**
     * 付款
     */
    View.OnClickListener ordersonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Payment 1 goes through PayBao, and payment 2 only shows a toast. Any other value
            // does nothing. The title is passed as both of PayBao's first two arguments.
            if (shopOrderEntity.getPayment() == 1) {
                new PayBao(instance).pay(shopOrderEntity.getTitle(),
                        shopOrderEntity.getTitle(),
                        shopOrderEntity.getPaying_amount(),
                        shopOrderEntity.getOrder_sn(), new PayBao.OnBaoLisener() {
                            @Override
                            public void success(String message) {
                                // Success and failure both open a result screen with the same
                                // extras (type "5", order number, amount, payment as a string,
                                // title) and then close this screen.
                                Intent intent = new Intent(instance, OrderSuccessActivity.class);
                                intent.putExtra("type", "5");
                                intent.putExtra("order_sn", shopOrderEntity.getOrder_sn());
                                intent.putExtra("paying_amount", shopOrderEntity.getPaying_amount());
                                intent.putExtra("paystyle", String.valueOf(shopOrderEntity.getPayment()));
                                intent.putExtra("paytitle", shopOrderEntity.getTitle());
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void faile(String message) {
                                Intent intent = new Intent(instance, OrderFaileActivity.class);
                                intent.putExtra("type", "5");
                                intent.putExtra("order_sn", shopOrderEntity.getOrder_sn());
                                intent.putExtra("paying_amount", shopOrderEntity.getPaying_amount());
                                intent.putExtra("paystyle", String.valueOf(shopOrderEntity.getPayment()));
                                intent.putExtra("paytitle", shopOrderEntity.getTitle());
                                startActivity(intent);
                                finish();
                            }
                        });
            } else if (shopOrderEntity.getPayment() == 2) {
                ToastUtil.show(instance, "还没有开通哦");
            }

        }
    };

    /**
     * 修改订单状态
     */
    private void jsonChangeorder(String orderid, final String next_status) {
        // user_id and key come from the app's private preferences and default to "". A missing
        // value yields an empty path segment such as "/user_id//key/".
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        final String user_id = MyPreferences.getString("user_id", "");
        final String key = MyPreferences.getString("key", "");
        // The parameters are path segments. For example, order 123 with next status 6 gives
        // changeorderstatusurl + "/user_id/U/key/K/order_id/123/next_status/6.html".
        String url = Config.changeorderstatusurl + "/user_id/" + user_id + "/key/" + key + "/order_id/" + orderid + "/next_status/" + next_status +
                ".html";
        // A cache expiry of 0 makes each GET go to the server instead of being answered from
        // HttpUtils' response cache.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is sent, so the loading dialog is on screen for
                // the whole round trip.
                dialog = new LoadingDialog(instance, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);

                    // optInt returns 0 when "error" is missing or not numeric, so a reply without
                    // that key takes the success path.
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code == 0) {
                        ToastUtil.show(instance, msg);
                        // The server change is mirrored locally. From 0 the status becomes 6 and
                        // all three buttons are hidden. From 3 it becomes 4 and the center button
                        // becomes the comment action, so the next center tap opens
                        // CommentActivity.
                        if (shopOrderEntity.getOrder_status() == 0) {
                            shopOrderEntity.setOrder_status(6);
                            textRight.setText("已取消订单");
                            tvShoporderdetailLeft.setVisibility(View.GONE);
                            tvShoporderdetailCenter.setVisibility(View.GONE);
                            tvShoporderdetailRight.setVisibility(View.GONE);
                        } else if (shopOrderEntity.getOrder_status() == 3) {
                            shopOrderEntity.setOrder_status(4);
                            textRight.setText("待评价");
                            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
                            tvShoporderdetailCenter.setVisibility(View.VISIBLE);
                            tvShoporderdetailRight.setVisibility(View.GONE);
                            tvShoporderdetailCenter.setText("立即评价");
                            tvShoporderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                            tvShoporderdetailCenter.setTextColor(instance.getResources().getColor(R.color.blue));
                        }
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
                // Network and HTTP errors go to ConfigErrorInfo, which is given this activity as
                // its context.
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrders(String orderid, final int type) {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        final String user_id = MyPreferences.getString("user_id", "");
        final String key = MyPreferences.getString("key", "");
        // type is a path segment. The only caller passes 2, so order 123 gives deleteorderurl +
        // "/user_id/U/key/K/order_id/123/type/2.html".
        String url = Config.deleteorderurl + "/user_id/" + user_id + "/key/" + key + "/order_id/" + orderid + "/type/" + type + ".html";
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
                        // On success the screen closes, because the order it shows no longer
                        // exists. Nothing in this class is updated first.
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
                // The loading dialog is dismissed on failure as well, so it never stays on screen
                // after the request ends.
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }


}
