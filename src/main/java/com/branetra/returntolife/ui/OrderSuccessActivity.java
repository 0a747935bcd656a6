/*
 * Shows the result screen after an order or recharge is submitted and routes the user onward.
 * onCreate inflates the layout, binds the views, and creates and registers the IWXAPI instance. It
 * then calls initView, which copies the intent extras into fields. initView also uses "type" ("1"
 * to "5") to set the status text, choose which detail views are visible, and choose the button
 * label. The same type and paystyle fields later drive intentRight when btn_watch is tapped.
 * Depending on them, it opens the wallet, the order list or the logistics screen, or starts a
 * PayBao payment whose callbacks open the order list or the failure screen.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.pay.PayBao;
import com.branetra.returntolife.wight.LoadingDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 提交订单成功界面
 */
public class OrderSuccessActivity extends Activity {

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
    /**
     * Read from the "type" extra; the status texts show "1" is a recharge, "2" and "5" are goods
     * orders with an amount, "3" a service order and "4" a logistics order.
     */
    private String type;
    private String order_sn;
    private String paying_amount;
    /**
     * Holds this activity, used as the Context for intents, resources and the payment callback.
     */
    private Activity instance;
    private String TAG = "微信支付";
    private IWXAPI api;
    private String paytitle;
    private LoadingDialog dialog;
    /**
     * Payment mode from the "paystyle" extra; in intentRight "1" starts PayBao and "3" goes
     * straight to the order list.
     */
    private String paystyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        // Binding must follow setContentView so the views exist, and initView comes after because
        // it writes to the bound fields.
        ButterKnife.bind(this);
        instance = this;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        initView();
    }

    private void initView() {
        textTitle.setText("提交成功");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        // The "type" extra must be supplied, since initView and intentRight call equals on it;
        // paystyle must be present too when type is "2".
        type = getIntent().getStringExtra("type");
        order_sn = getIntent().getStringExtra("order_sn");
        paytitle = getIntent().getStringExtra("paytitle");
        paying_amount = getIntent().getStringExtra("paying_amount");
        paystyle = getIntent().getStringExtra("paystyle");
        tvOrdersuccessSn.setText("订单号：" + order_sn);
        // Each branch sets the visibility of all six toggled views; a type outside "1" to "5"
        // leaves the layout defaults and the button text unchanged.
        if (type.equals("1")) {
            tvOrderstatus.setText("您的订单已充值成功");
            tvPaymoneyPro.setVisibility(View.GONE);
            tvPaymoneyDoll.setVisibility(View.GONE);
            tvOrdersuccessAmount.setVisibility(View.GONE);
            tvOrdersuccessPro2.setVisibility(View.GONE);
            tvOrdersuccessPro3.setVisibility(View.GONE);
            tvOrdersuccessPro4.setVisibility(View.GONE);
            btnWatch.setText("订单详情");
        } else if (type.equals("2")) {
            tvOrderstatus.setText("您的订单已提交成功");
            tvPaymoneyPro.setVisibility(View.GONE);
            tvPaymoneyDoll.setVisibility(View.VISIBLE);
            tvOrdersuccessAmount.setVisibility(View.VISIBLE);
            tvOrdersuccessAmount.setText(paying_amount);
            tvOrdersuccessPro2.setVisibility(View.GONE);
            tvOrdersuccessPro3.setVisibility(View.GONE);
            tvOrdersuccessPro4.setVisibility(View.GONE);
            if (paystyle.equals("3")) {
                btnWatch.setText("查看订单");
            } else {
                btnWatch.setText("立即支付");
            }
        } else if (type.equals("3")) {
            tvOrderstatus.setText("您的服务订单已提交成功");
            tvPaymoneyPro.setVisibility(View.GONE);
            tvPaymoneyDoll.setVisibility(View.GONE);
            tvOrdersuccessAmount.setVisibility(View.GONE);
            tvOrdersuccessPro2.setVisibility(View.GONE);
            // A service order shows only the pro3 and pro4 views.
            tvOrdersuccessPro3.setVisibility(View.VISIBLE);
            tvOrdersuccessPro4.setVisibility(View.VISIBLE);
            btnWatch.setText("查看订单");
        } else if (type.equals("4")) {
            tvOrderstatus.setText("您的物流订单已提交成功");
            tvPaymoneyPro.setVisibility(View.GONE);
            tvPaymoneyDoll.setVisibility(View.GONE);
            tvOrdersuccessAmount.setVisibility(View.GONE);
            tvOrdersuccessPro3.setVisibility(View.GONE);
            tvOrdersuccessPro4.setVisibility(View.GONE);
            // A logistics order shows only the pro2 view.
            tvOrdersuccessPro2.setVisibility(View.VISIBLE);
            btnWatch.setText("查看订单");
        } else if (type.equals("5")) {
            tvOrderstatus.setText("您的订单已提交成功");
            tvPaymoneyPro.setVisibility(View.GONE);
            tvPaymoneyDoll.setVisibility(View.VISIBLE);
            tvOrdersuccessAmount.setVisibility(View.VISIBLE);
            tvOrdersuccessAmount.setText(paying_amount);
            tvOrdersuccessPro2.setVisibility(View.GONE);
            tvOrdersuccessPro3.setVisibility(View.GONE);
            tvOrdersuccessPro4.setVisibility(View.GONE);
            btnWatch.setText("查看订单");
        }
    }

    @OnClick({R.id.btn_watch, R.id.relative_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_watch:
                intentRight();
                break;
            case R.id.relative_back:
                // Back does not return to the previous screen; it opens the shopping cart and then
                // removes this screen.
                startActivity(new Intent(this, ShoppingCartActivity.class));
                finish();
                break;
        }
    }

    /**
     * Every branch that navigates finishes this screen, so it never stays in the back stack after
     * a forward step.
     */
    private void intentRight() {
        if (type.equals("1")) {//充值成功 我的钱包
            // When MypurseActivity.instance is set, this screen only finishes rather than starting
            // another MypurseActivity on top.
            if (MypurseActivity.instance != null) {
                finish();
                return;
            }
            Intent intent = new Intent(instance, MypurseActivity.class);
            startActivity(intent);
            finish();
        } else if (type.equals("2")) {//提交订单成功
            if (paystyle.equals("1")) {
                // paytitle is passed as both of the first two arguments, followed by the amount
                // and order number read in initView.
                new PayBao(instance).pay(paytitle, paytitle, paying_amount, order_sn,
                        new PayBao.OnBaoLisener() {
                            @Override
                            public void success(String msg) {
                                Intent intent = new Intent(instance, OrderActivity.class);
                                intent.putExtra("type", "1");
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void faile(String msg) {
                                // On failure, the failure screen receives type "2" plus the same
                                // order_sn, paying_amount, paystyle and paytitle this screen was
                                // started with.
                                Intent intent = new Intent(instance, OrderFaileActivity.class);
                                intent.putExtra("type","2");
                                intent.putExtra("order_sn",order_sn);
                                intent.putExtra("paying_amount",paying_amount);
                                intent.putExtra("paystyle",paystyle);
                                intent.putExtra("paytitle", paytitle);
                                startActivity(intent);
                                finish();
                            }
                        });
            } else if (paystyle.equals("3")) {
                Intent intent = new Intent(instance, OrderActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                finish();
            }
        } else if (type.equals("3")) {//服务订单提交成功
            Intent intent = new Intent(instance, OrderActivity.class);
            // Service orders open the order list with type "2", while goods orders use "1".
            intent.putExtra("type", "2");
            startActivity(intent);
            finish();
        } else if (type.equals("4")) {//物流订单
            // The logistics screen is started without extras.
            Intent intent = new Intent(instance, LogisticsInfoActivity.class);
            startActivity(intent);
            finish();
        } else if (type.equals("5")) {
            Intent intent = new Intent(instance, OrderActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
            finish();
        }
    }
}
