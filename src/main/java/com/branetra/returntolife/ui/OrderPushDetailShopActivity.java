/*
 * Shows the details of one order and lets the user act on it. onCreate binds the views and sets
 * the title, then initData reads the user, order and buy type from the launching Intent, adds the
 * saved key, and sends one GET for the order. initjson parses the reply into shopOrderEntity, and
 * setPushShopDetailsData draws its first item and attaches the button listeners. Those listeners
 * branch on that item's order_status or payment and either open another screen or call
 * jsonChangeorder or deleteOrders, which send their own GETs and share the one dialog field.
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
import com.branetra.returntolife.dao.ShopOrderDao;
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

public class OrderPushDetailShopActivity extends Activity {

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
    //申请售后
    @Bind(R.id.tv_after)
    TextView tvAfter;
    /**
     * Starts empty and is replaced by the first order item's goods_info once the order loads. The
     * item-click listener indexes it by list position, so it must stay the same list the adapter
     * was built from.
     */
    private List<ShopOrderEntity.DataBean.GoodsInfoBean> list;
    /**
     * This activity, kept for use as a Context inside the anonymous listeners and callbacks, where
     * this would mean the listener itself.
     */
    private Activity instance;
    /**
     * Set only by initjson on an error-0 reply. Every button listener reads getData().get(0) from
     * it, and jsonChangeorder changes that item's order_status in place, so it holds the screen's
     * current order state.
     */
    private ShopOrderEntity shopOrderEntity;
    private ShopOrderDao shopOrderDao;
    /**
     * One loading dialog shared by the load, status-change and delete requests; each request's
     * onStart stores a new one here, so the callbacks dismiss the dialog of the request that
     * started last.
     */
    private LoadingDialog dialog;
    private OrderdetailshopAdapter adapter;
    /**
     * Holds the off-sale notice from the goods list so that its OK handler can dismiss it.
     */
    private CustomDialog customDialog = null;
    /**
     * These three come from the Intent extras in initData; buy_type is also passed on to
     * CommentActivity as ordertype.
     */
    String user_id = null;
    String order_id = null;
    String buy_type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_shop);
        // Binding has to come after setContentView, since the views are looked up in that layout;
        // initView below uses textTitle and would fail on a null field if binding came later.
        ButterKnife.bind(this);
        // instance must be set before initView, which reads colour resources through it.
        instance = this;
        list = new ArrayList<>();
        shopOrderDao = new ShopOrderDao();
        initView();
        initData();
    }

    private void initData() {
        // The key comes from the app's private preferences, while the three ids come from the
        // Intent and are null if the caller left an extra out.
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String key = MyPreferences.getString("key", "");
        user_id = getIntent().getStringExtra("user_id");
        order_id = getIntent().getStringExtra("order_id");
        buy_type = getIntent().getStringExtra("buy_type");
        getOrder_detail(user_id, order_id, buy_type, key);
    }

    //获取订单详情
    private void getOrder_detail(String user_id, String order_id, String buy_type, String key) {
        // Values are joined as path segments. With user_id 12, order_id 345 and buy_type 1 the
        // text after Config.order_detail is /user_id/12/order_id/345/buy_type/1/key/ followed by
        // the key. A null extra is written into the path as the word null.
        String url = Config.order_detail + "/user_id/" + user_id + "/order_id/" + order_id + "/buy_type/" + buy_type + "/key/" + key;
        // A cache expiry of 0 keeps xUtils from answering this GET from its cache, so the status
        // shown is always fetched again.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // A dialog still shown by an earlier request is dismissed before the field is
                // overwritten, so it does not stay on screen with nothing referring to it.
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
                // Fills the screen only when the reply parsed with error 0 and produced non-empty
                // data.
                if (initjson(responseInfo.result)) {
                    if (shopOrderEntity != null) {
                        if (shopOrderEntity.getData() != null && !shopOrderEntity.getData().isEmpty()) {
                            setPushShopDetailsData(shopOrderEntity);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A network failure leaves the screen as the layout defines it and passes the
                // exception to ConfigErrorInfo.
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    //解析数据
    private boolean initjson(String result) {
        // Returns true only for a reply whose error field is 0; optInt also gives 0 when that
        // field is missing or not a number, so such a reply takes the success branch too. A
        // non-zero error either opens LoginActivity with request code 7 and closes this screen,
        // when the message equals Config.RELOGIN, or shows the message as a toast. Text that does
        // not parse is logged and yields false, so nothing is drawn.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("error");
            String msg = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            if (code == 0) {
                // data is handed to the DAO as raw JSON text. Whatever mapperJson returns replaces
                // shopOrderEntity, and onSuccess checks it for null and for an empty list before
                // drawing.
                shopOrderEntity = shopOrderDao.mapperJson(data);
                return true;
            } else {
                if (msg.equals(Config.RELOGIN)) {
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

    //绑定适配器显示界面
    private void setPushShopDetailsData(ShopOrderEntity shopOrderEntity) {
        // Only the first data item is shown. The status chain below sets the status label and
        // decides which bottom buttons show. For example status 3 shows the left and center
        // buttons, with the center one confirming receipt, and hides the right one. A status with
        // no branch, such as 8, leaves the label and the buttons as the layout defines them.
        textCenter.setText("订单号："+shopOrderEntity.getData().get(0).getOrder_sn());
        // Status 0 is the only one that shows the right pay button; its center button cancels,
        // which orderonClickListener turns into a request for status 6.
        if (shopOrderEntity.getData().get(0).getOrder_status()==0){//未付款
            textRight.setText("未付款");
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
        }else if (shopOrderEntity.getData().get(0).getOrder_status()==1){//待发货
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
        }else if (shopOrderEntity.getData().get(0).getOrder_status()==2){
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
        }else if (shopOrderEntity.getData().get(0).getOrder_status()==3){//商家已发货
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
        }else if (shopOrderEntity.getData().get(0).getOrder_status()==4){//待评价
            textRight.setText("待评价");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.VISIBLE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailLeft.setFocusable(true);
            tvShoporderdetailCenter.setFocusable(true);
            tvShoporderdetailRight.setFocusable(false);
            tvShoporderdetailCenter.setText("立即评价");
            tvShoporderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvShoporderdetailCenter.setTextColor(instance.getResources().getColor(R.color.blue));
            tvAfter.setText("申请售后");
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setClickable(true);
        }else if (shopOrderEntity.getData().get(0).getOrder_status()==5){//已评价
            textRight.setText("已评价");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.VISIBLE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailLeft.setFocusable(true);
            tvShoporderdetailCenter.setFocusable(true);
            tvShoporderdetailRight.setFocusable(false);
            tvShoporderdetailCenter.setText("删除订单");
            tvShoporderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_red);
            tvShoporderdetailCenter.setTextColor(instance.getResources().getColor(R.color.red));
            tvAfter.setText("申请售后");
            tvAfter.setVisibility(View.VISIBLE);
            tvAfter.setClickable(true);
        }else  if (shopOrderEntity.getData().get(0).getOrder_status()==6){//订单已取消
            textRight.setText("订单已取消");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.VISIBLE);
            tvShoporderdetailRight.setVisibility(View.GONE);
            tvShoporderdetailLeft.setFocusable(true);
            tvShoporderdetailCenter.setFocusable(true);
            tvShoporderdetailRight.setFocusable(false);
            tvShoporderdetailCenter.setText("删除订单");
            tvShoporderdetailCenter.setBackgroundResource(R.drawable.button_cornner_radius_red);
            tvShoporderdetailCenter.setTextColor(instance.getResources().getColor(R.color.red));
        }else if (shopOrderEntity.getData().get(0).getOrder_status()==7){//已拒绝
            textRight.setText("已拒绝");
            tvShoporderdetailLeft.setVisibility(View.GONE);
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
        }else if (shopOrderEntity.getData().get(0).getOrder_status()==10){//售后中
            textRight.setText("售后中");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
        }else if (shopOrderEntity.getData().get(0).getOrder_status()==11){//售后完成
            textRight.setText("售后完成");
            tvShoporderdetailLeft.setVisibility(View.VISIBLE);
            tvShoporderdetailCenter.setVisibility(View.GONE);
            tvShoporderdetailRight.setVisibility(View.GONE);
        }
        tvShoporderdetailPhone.setText(shopOrderEntity.getData().get(0).getMobile());
        tvShoporderdetailName.setText(shopOrderEntity.getData().get(0).getConsignee());
        tvShoporderdetailAddress.setText(shopOrderEntity.getData().get(0).getAddress());
        tvShoporderdetailMoney.setText(shopOrderEntity.getData().get(0).getPaying_amount());
        // Listeners are attached only here, once shopOrderEntity is known to hold at least one
        // item, because each of them reads getData().get(0) without a check.
        tvShoporderdetailLeft.setOnClickListener(onClickListener);
        tvShoporderdetailCenter.setOnClickListener(orderonClickListener);
        tvShoporderdetailRight.setOnClickListener(ordersonClickListener);
        tvAfter.setOnClickListener(afterOnClickListener);
        // list is swapped for the first item's goods before the adapter is built, so the adapter
        // and the item-click listener index the same list.
        list = shopOrderEntity.getData().get(0).getGoods_info();
        adapter = new OrderdetailshopAdapter(instance, list);
        shoplistListview.setAdapter(adapter);
        //设置滚动条是否可见
        shoplistListview.setHaveScrollbar(false);
        shoplistListview.setOnItemClickListener(onShopListItemClickListener);
    }

    //显示头部
    private void initView() {
        textTitle.setText("订单详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
    }

    /**
     * Wired to relative_back by the view binder; closes the screen without setting a result.
     */
    @OnClick(R.id.relative_back)
    public void onClick() {
        this.finish();
    }
    //商品集合点击事件
    AdapterView.OnItemClickListener onShopListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The position indexes list, the same list the adapter shows. A goods id of 0 or less
            // gets a notice dialog with one OK button that also closes on an outside tap, instead
            // of opening ShopDetailActivity.
            int shopid = list.get(position).getGoodsId();
            if (shopid > 0) {
                Intent intent = new Intent(instance, ShopDetailActivity.class);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            } else {
                // A new dialog replaces the field on each such tap; the OK handler dismisses
                // whichever dialog the field holds.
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
    //申请售后
    View.OnClickListener afterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The after-sales screen opens only for statuses 1 to 5, the same statuses for which
            // setPushShopDetailsData shows this button. It receives the mobile number under the
            // extra name moblie, and the order id.
            if (shopOrderEntity.getData().get(0).getOrder_status() == 1 || shopOrderEntity.getData().get(0).getOrder_status() == 2
                    || shopOrderEntity.getData().get(0).getOrder_status() == 3 || shopOrderEntity.getData().get(0).getOrder_status() == 4
                    || shopOrderEntity.getData().get(0).getOrder_status() == 5) {
                Intent intent = new Intent(getApplicationContext(), OptionActivity.class);
                intent.putExtra("moblie", shopOrderEntity.getData().get(0).getMobile());
                intent.putExtra("order_id", shopOrderEntity.getData().get(0).getOrder_id());
                startActivity(intent);
            }
        }
    };
    //客服电话
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shows the service phone number taken from Web_tel. The positive button starts
            // ACTION_CALL on tel: plus that number, which dials at once and needs the CALL_PHONE
            // permission; the negative button's handler does nothing itself.
            new AlertDialog(instance).builder().setMsg(shopOrderEntity.getData().get(0).getWeb_tel()).
                    setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopOrderEntity.getData().get(0).getWeb_tel()));
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();

        }
    };
    //取消订单  立即评价  删除订单
    View.OnClickListener orderonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each check reads the status again, but jsonChangeorder changes it only in its
            // response callback, after this handler has returned, so one tap starts only one
            // action. Status 0 asks the server to move the order to 6.
            if (shopOrderEntity.getData().get(0).getOrder_status() == 0) {
                //取消订单
                jsonChangeorder(String.valueOf(shopOrderEntity.getData().get(0).getOrder_id()), "6");
            }
            if (shopOrderEntity.getData().get(0).getOrder_status() == 3) {
                //确认收货
                jsonChangeorder(String.valueOf(shopOrderEntity.getData().get(0).getOrder_id()), (shopOrderEntity.getData().get(0).getOrder_status() + 1) + "");
            }
            // The order item reaches CommentActivity through MyApplication rather than the Intent,
            // with buy_type sent as ordertype; this screen then closes.
            if (shopOrderEntity.getData().get(0).getOrder_status() == 4) {
                //立即评价
                Intent intent = new Intent(instance, CommentActivity.class);
                MyApplication.getIntence(instance).setShopOrderEntity(shopOrderEntity.getData().get(0));
                intent.putExtra("ordertype", buy_type);
                startActivity(intent);
                finish();
            }
            // Statuses 5 and 6 delete the order; deleteOrders closes this screen when the server
            // reports success.
            if (shopOrderEntity.getData().get(0).getOrder_status() == 6 || shopOrderEntity.getData().get(0).getOrder_status() == 5) {
                //删除订单
                deleteOrders(String.valueOf(shopOrderEntity.getData().get(0).getOrder_id()));
            }
        }
    };
    //立即付款
    View.OnClickListener ordersonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Payment 1 starts PayBao, passing the title twice, then the paying amount and the
            // order number. Either outcome opens a result screen with the same five extras and
            // type fixed at 5, and then closes this one. Payment 2 only shows a toast, and any
            // other value does nothing.
            if (shopOrderEntity.getData().get(0).getPayment() == 1) {
                new PayBao(instance).pay(shopOrderEntity.getData().get(0).getTitle(), shopOrderEntity.getData().get(0).getTitle(), shopOrderEntity.getData().get(0).getPaying_amount(), shopOrderEntity.getData().get(0).getOrder_sn(), new PayBao.OnBaoLisener() {
                    @Override
                    public void success(String result) {
                        Intent intent = new Intent(instance, OrderSuccessActivity.class);
                        intent.putExtra("type", "5");
                        intent.putExtra("order_sn", shopOrderEntity.getData().get(0).getOrder_sn());
                        intent.putExtra("paying_amount", shopOrderEntity.getData().get(0).getPaying_amount());
                        intent.putExtra("paystyle", String.valueOf(shopOrderEntity.getData().get(0).getPayment()));
                        intent.putExtra("paytitle", shopOrderEntity.getData().get(0).getTitle());
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void faile(String result) {
                        Intent intent = new Intent(instance, OrderFaileActivity.class);
                        intent.putExtra("type", "5");
                        intent.putExtra("order_sn", shopOrderEntity.getData().get(0).getOrder_sn());
                        intent.putExtra("paying_amount", shopOrderEntity.getData().get(0).getPaying_amount());
                        intent.putExtra("paystyle", String.valueOf(shopOrderEntity.getData().get(0).getPayment()));
                        intent.putExtra("paytitle", shopOrderEntity.getData().get(0).getTitle());
                        startActivity(intent);
                        finish();
                    }
                });
            } else if (shopOrderEntity.getData().get(0).getPayment() == 2) {
                ToastUtil.show(instance, "还没有开通哦");
            }
        }
    };

    //取消订单 确认收货
    private void jsonChangeorder(String orderid, String next_status) {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // The user id here comes from preferences, not from the launching Intent that was used to
        // load the order.
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // For order 345 moving to status 6, the path after Config.changeorderstatusurl ends in
        // /order_id/345/next_status/6.html.
        String url = Config.changeorderstatusurl + "/user_id/" + user_id + "/key/" + key + "/order_id/" + orderid + "/next_status/" + next_status + ".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(instance, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog currently held in the field is the one dismissed here and in onFailure.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code == 0) {
                        ToastUtil.show(instance, msg);
                        // On success the local order is patched instead of reloaded: 0 becomes 6
                        // and hides all three buttons, and 3 becomes 4 and turns the center button
                        // into the comment button, so a later center tap follows the new status.
                        // Any other status only gets the toast.
                        if (shopOrderEntity.getData().get(0).getOrder_status() == 0) {
                            //未付款取消订单
                            shopOrderEntity.getData().get(0).setOrder_status(6);
                            // This label differs from the one a fresh load of status 6 shows, and
                            // the delete button that a fresh load offers stays hidden until the
                            // screen is opened again.
                            textRight.setText("已取消订单");
                            tvShoporderdetailLeft.setVisibility(View.GONE);
                            tvShoporderdetailCenter.setVisibility(View.GONE);
                            tvShoporderdetailRight.setVisibility(View.GONE);
                        } else if (shopOrderEntity.getData().get(0).getOrder_status() == 3) {
                            //确认收货
                            shopOrderEntity.getData().get(0).setOrder_status(4);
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
                }
            }

            @Override
            public void onFailure(HttpException errorinfo, String msg) {
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, errorinfo);
            }
        });
    }

    //删除订单
    private void deleteOrders(String orderid) {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // Uses the same preference user id and key as jsonChangeorder; for order 345 the path
        // after Config.deleteorderurl ends in /order_id/345.html.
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
                            // On error 0 the toast shows and the screen closes; any other code
                            // shows the server's message and the screen stays open.
                            if (code == 0) {
                                ToastUtil.show(instance, msg);
                                finish();
                            } else {
                                ToastUtil.show(instance, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException errorinfo, String msg) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(instance, errorinfo);
                    }
                }
        );
    }
}
