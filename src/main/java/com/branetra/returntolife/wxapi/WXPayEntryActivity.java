/*
 * Shows the result screen for an order and drives WeChat payment for it. onCreate registers the
 * WeChat API, passes it the launching intent and binds the views, then initView reads the order
 * details from intent extras and fills the screen. A tap on the main button either fetches prepay
 * parameters in WeChatPay and hands a PayReq to WeChat, or, once the order is paid or has failed,
 * opens the list that matches orderType. WeChat reports back through onNewIntent into onResp,
 * which redraws the screen and rewrites payType, and onClick reads that field on the next tap.
 */
package com.branetra.returntolife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.ui.LogisticsInfoActivity;
import com.branetra.returntolife.ui.MypurseActivity;
import com.branetra.returntolife.ui.OrderActivity;
import com.branetra.returntolife.ui.ShoppingCartActivity;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IWXAPIEventHandler lets handleIntent in onCreate and onNewIntent deliver WeChat
 * requests to onReq and results to onResp on this same instance.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "微信支付";

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.tv_ordersuccess_sn)
    TextView tvOrdersuccessSn;
    @Bind(R.id.tv_ordersuccess_amount)
    TextView tvOrdersuccessAmount;
    @Bind(R.id.btn_watch)
    Button btnWatch;
    @Bind(R.id.tv_paymoney_pro)
    TextView tvPaymoneyPro;
    @Bind(R.id.tv_paymoney_doll)
    TextView tvPaymoneyDoll;
    @Bind(R.id.tv_orderstatus)
    TextView tvOrderstatus;
    @Bind(R.id.tv_ordersuccess_pro2)
    TextView tvOrdersuccessPro2;
    @Bind(R.id.tv_ordersuccess_pro4)
    TextView tvOrdersuccessPro4;
    @Bind(R.id.tv_ordersuccess_pro3)
    TextView tvOrdersuccessPro3;
    @Bind(R.id.payFace)
    ImageView imPayFail;


    /**
     * Holds one loading dialog at a time. onStart dismisses any earlier dialog before showing a
     * new one, and the callbacks, onStop and onDestroy dismiss it.
     */
    private LoadingDialog dialog;
    private String paying_amount;
    private IWXAPI api;
    /**
     * Screen state, compared in this code against toPay, paySuccess and payFail. It starts from
     * the intent extra and is overwritten by onResp.
     */
    private String payType;
    private String order_sn;
    private String paytitle;
    private String paystyle;
    /**
     * Order kind from the intent. initView lays out values 1, 2 and 3, and WeChatPay sends it as
     * the type path segment.
     */
    private String type = null;
    /**
     * Chooses which screen the button opens after payment, and whether the order number shown
     * comes from the ordersn extra.
     */
    private String orderType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Lets the SDK read the launching intent, so a result that arrives with it reaches onResp;
        // later deliveries come through onNewIntent.
        api.handleIntent(getIntent(), this);
        // Fills the @Bind fields through the generated binder and wires btn_watch and
        // relative_back to onClick. initView reads these fields, so it must run after this call.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化视图，状态，数据
     */
    private void initView() {
        textTitle.setText("提交成功");
        textTitle.setTextColor(getResources().getColor(R.color.text_bg1));

        // payType and orderType must be present, because equals is called on them below; type must
        // also be present when payType is toPay.
        payType = getIntent().getStringExtra("payType");
        order_sn = getIntent().getStringExtra("order_sn");
        paytitle = getIntent().getStringExtra("paytitle");
        paying_amount = getIntent().getStringExtra("paying_amount");
        paystyle = getIntent().getStringExtra("paystyle");
        type = getIntent().getStringExtra("type");
        orderType = getIntent().getStringExtra("orderType");
        //充值订单需要知道充值订单的订单号 跟普通订单的订单号不一样
        if (orderType.equals("chongzhi")) {
            // order_sn is still what WeChatPay sends for this order; ordersn only changes the
            // number displayed.
            String ordersn = getIntent().getStringExtra("ordersn");
            tvOrdersuccessSn.setText("订单号：" + ordersn);
        } else {
            tvOrdersuccessSn.setText("订单号：" + order_sn);
        }
        Log.i(TAG, "initView  type: " + type + "  orderType:" + orderType + "  paying_amount:" + paying_amount + "  order_sn:" + order_sn);
        //如果是去支付
        if (payType.equals("toPay")) {
            // All three type values get the same layout and differ only in status text: the amount
            // and its labels are shown, the three extra lines are hidden and the button offers to
            // pay. Any other type, or a payType other than toPay, leaves the layout defaults apart
            // from the title and order number.
            if (type.equals("1")) {
                tvOrderstatus.setText("您的订单已提交成功");
                tvPaymoneyPro.setVisibility(View.VISIBLE);
                tvPaymoneyDoll.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setText(paying_amount);
                tvOrdersuccessPro2.setVisibility(View.GONE);
                tvOrdersuccessPro3.setVisibility(View.GONE);
                tvOrdersuccessPro4.setVisibility(View.GONE);
                btnWatch.setText("立即支付");
            } else if (type.equals("3")) {
                tvOrderstatus.setText("您的充值订单已提交成功");
                tvPaymoneyPro.setVisibility(View.VISIBLE);
                tvPaymoneyDoll.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setText(paying_amount);
                tvOrdersuccessPro2.setVisibility(View.GONE);
                tvOrdersuccessPro3.setVisibility(View.GONE);
                tvOrdersuccessPro4.setVisibility(View.GONE);
                btnWatch.setText("立即支付");
            } else if (type.equals("2")) {
                tvOrderstatus.setText("您的物流订单提交成功");
                tvPaymoneyPro.setVisibility(View.VISIBLE);
                tvPaymoneyDoll.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setText(paying_amount);
                tvOrdersuccessPro2.setVisibility(View.GONE);
                tvOrdersuccessPro3.setVisibility(View.GONE);
                tvOrdersuccessPro4.setVisibility(View.GONE);
                btnWatch.setText("立即支付");
            }
        }

    }

    /**
     * 微信点了支付回来后，正常点击
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Enables the button again when WeChat hands control back, allowing a retry after
        // cancelling. A prepay request that fails enables it again in WeChatPay.
        btnWatch.setEnabled(true);
    }


    /**
     * Both ids arrive here through the binder's debounced listeners. payType is read at tap time,
     * so after onResp sets paySuccess or payFail the same button navigates instead of paying.
     */
    @OnClick({R.id.btn_watch, R.id.relative_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_watch:
                //状态为未支付，点支付按钮调起微信支付
                if (payType.equals("toPay")) {
                    // A null type sends no request and leaves the button enabled.
                    if (type != null) {
                        //调用微信支付，在微信支付回调中处理数据
                        WeChatPay(order_sn, type);
                    }
                    //状态为支付成功或支付失败
                } else if (payType.equals("paySuccess") || payType.equals("payFail")) {
                    //跳到订单列表
                    if (orderType.equals("shop")) {
                        // shop and service both open OrderActivity and differ only in the type
                        // extra, 1 or 2. An orderType outside the four listed does nothing, and
                        // the screen stays open.
                        Intent intent = new Intent(this, OrderActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        finish();
                    } else if (orderType.equals("service")) {
                        Intent intent = new Intent(this, OrderActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        finish();
                        //物流
                    } else if (orderType.equals("wuliu")) {
                        Intent intent = new Intent(this, LogisticsInfoActivity.class);
                        startActivity(intent);
                        finish();
                        //充值订单
                    } else if (orderType.equals("chongzhi")) {
                        Intent intent = new Intent(this, MypurseActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.relative_back:
                // Back always opens the shopping cart and closes this screen, whatever the payment
                // state.
                startActivity(new Intent(this, ShoppingCartActivity.class));
                finish();
                break;
        }
    }

    /**
     * Asks the server for prepay parameters and forwards them to WeChat. The parameter named
     * payType receives the order type, not the payType field. For example, order_sn A1 with type 1
     * requests Config.unifiedorder followed by /order_sn/A1/type/1.
     */
    private void WeChatPay(String order_sn, String payType) {
        String weChatUrl = Config.unifiedorder + "/order_sn/" + order_sn + "/type/" + payType;
        // Disabled so a second tap cannot start a second request while this one runs; each failure
        // path below enables it again.
        btnWatch.setEnabled(false);
        Log.i(TAG, "WeChatPay: " + weChatUrl);
        // A cache expiry of 0 stops a repeated GET to the same URL from being answered from the
        // HttpUtils cache, so every tap fetches fresh prepay data.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, weChatUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(WXPayEntryActivity.this, "正在加载");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    // Success is error 0. optInt also gives 0 when the key is missing, and
                    // getJSONObject then throws if data is absent, which lands in the catch below.
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    if (code == 0) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json != null) {
                            // Each value is copied with getString, so a missing key throws
                            // JSONException before sendReq is reached, and no request goes to
                            // WeChat.
                            PayReq req = new PayReq();
                            req.appId = json.getString("appid");
                            req.partnerId = json.getString("partnerid");
                            req.prepayId = json.getString("prepayid");
                            req.nonceStr = json.getString("noncestr");
                            req.timeStamp = "" + json.getString("timestamp");
                            req.packageValue = json.getString("package");
                            req.sign = json.getString("sign");
                            // sendReq only hands the request to WeChat. The outcome returns later
                            // through onNewIntent and onResp, and the button stays disabled until
                            // onResume.
                            api.sendReq(req);
                        }
                    } else {
                        // The server's message is shown as received.
                        Toast.makeText(WXPayEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                        btnWatch.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    btnWatch.setEnabled(true);
                }

            }

            // Network or HTTP errors only close the dialog and enable the button; no message is
            // shown.
            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                btnWatch.setEnabled(true);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this delivery. initView does not run again,
        // so the fields it read keep their values.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses change this screen.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // errCode 0 marks the order paid, -2 returns the screen to the to-pay state, and any
            // other value shows failure. Each branch sets payType, which decides what the next tap
            // on the button does.
            if (resp.errCode == 0) {
                tvOrderstatus.setText("您的订单已支付成功");
                imPayFail.setImageResource(R.drawable.deposit);
                tvPaymoneyPro.setVisibility(View.VISIBLE);
                tvPaymoneyPro.setText("已成功支付");
                tvPaymoneyDoll.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setText(paying_amount);
                tvOrdersuccessPro2.setVisibility(View.GONE);
                tvOrdersuccessPro3.setVisibility(View.GONE);
                tvOrdersuccessPro4.setVisibility(View.GONE);
                btnWatch.setText("查看订单");
                payType = "paySuccess";
            } else if (resp.errCode == -2) {
                tvOrderstatus.setText("您的订单已提交成功");
                imPayFail.setImageResource(R.drawable.deposit);
                tvPaymoneyPro.setVisibility(View.VISIBLE);
                tvPaymoneyDoll.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setText(paying_amount);
                tvOrdersuccessPro2.setVisibility(View.GONE);
                tvOrdersuccessPro3.setVisibility(View.GONE);
                tvOrdersuccessPro4.setVisibility(View.GONE);
                btnWatch.setText("立即支付");
                // With toPay restored, the next tap calls WeChatPay again with the same order_sn
                // and type.
                payType = "toPay";
            } else {
                tvOrderstatus.setText("抱歉！您的订单支付失败");
                imPayFail.setImageResource(R.drawable.deposit);
                tvPaymoneyPro.setVisibility(View.VISIBLE);
                tvPaymoneyDoll.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setVisibility(View.VISIBLE);
                tvOrdersuccessAmount.setText(paying_amount);
                tvOrdersuccessPro2.setVisibility(View.GONE);
                tvOrdersuccessPro3.setVisibility(View.GONE);
                tvOrdersuccessPro4.setVisibility(View.GONE);
                btnWatch.setText("查看订单");
                // onClick treats payFail like paySuccess, so a failed payment also leads to the
                // order list.
                payType = "payFail";
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog left open when the activity is torn down while a request is still
        // running.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Covers the case where WeChat or another screen comes to the front, so the loading dialog
        // is closed while this activity is not visible.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
