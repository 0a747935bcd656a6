/*
 * Shows the result of a failed or submitted order and lets the user go on to the matching order,
 * purse or logistics screen, or pay. onCreate inflates the layout, binds the views and stores the
 * activity in instance before initView runs. This order matters because initView and the click
 * handling use instance as their Context. initView reads five string extras into fields and picks
 * the status text and button label from type. intentRight later branches on the same type and
 * paystyle codes, so the two methods must agree on the codes "1" to "5".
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
import com.branetra.returntolife.util.ToastUtil;

public class OrderFaileActivity extends Activity {
    /**
     * Holds this activity. It is set in onCreate and used as the Context for resources, intents,
     * payment and toasts.
     */
    private Activity instance;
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
     * Values read from the launching intent in initView. type selects the branch in initView and
     * intentRight, and paystyle selects the payment path when type is "2".
     */
    private String type;
    private String order_sn;
    private String paytitle;
    private String paying_amount;
    private String paystyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_faile);
        // The Bind-annotated fields are null until this call, so it must run before initView.
        ButterKnife.bind(this);
        this.instance = this;
        initView();
    }

    private void initView() {
        textTitle.setText("提交失败");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        // getStringExtra returns null for a missing extra. type is dereferenced by equals below,
        // so callers must always pass it, and must also pass paystyle whenever type is "2".
        type = getIntent().getStringExtra("type");
        order_sn = getIntent().getStringExtra("order_sn");
        paytitle = getIntent().getStringExtra("paytitle");
        paying_amount = getIntent().getStringExtra("paying_amount");
        paystyle = getIntent().getStringExtra("paystyle");
        tvOrdersuccessSn.setText("订单号：" + order_sn);
        // Each type sets its own status text and button label. Type "1" leaves the amount view as
        // it is, and a type outside "1" to "5" changes only the title and order number.
        if (type.equals("1")) {
            tvOrderstatus.setText("您的订单已充值失败");
            btnWatch.setText("订单详情");
        } else if (type.equals("2")) {
            tvOrderstatus.setText("您的订单已提交成功");
            tvOrdersuccessAmount.setText(paying_amount);
            // For example, type "2" with paystyle "3" shows the view-order label, and intentRight
            // then opens OrderActivity. Paystyle "1" or "2" shows the pay-now label instead.
            if (paystyle.equals("3")) {
                btnWatch.setText("查看订单");
            } else {
                btnWatch.setText("立即支付");
            }
        } else if (type.equals("3")) {
            tvOrderstatus.setText("您的服务订单已提交失败");
            tvOrdersuccessAmount.setText(paying_amount);
            btnWatch.setText("查看订单");
        } else if (type.equals("4")) {
            tvOrderstatus.setText("您的物流订单已提交失败");
            tvOrdersuccessAmount.setText(paying_amount);
            btnWatch.setText("查看订单");
        } else if (type.equals("5")) {
            tvOrderstatus.setText("您的订单已提交失败");
            tvOrdersuccessAmount.setText(paying_amount);
            btnWatch.setText("查看订单");
        }
    }
    /**
     * The back area and the button share this handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.relative_back, R.id.btn_watch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.btn_watch:
                intentRight();
                break;
        }
    }

    /**
     * Navigates according to type. Each path that starts a new screen also finishes this one, so
     * it does not stay on the back stack.
     */
    private void intentRight() {
        if (type.equals("1")) {
            // A running MypurseActivity, reached through its static instance, is closed first so
            // that the new one is not stacked over it.
            if (MypurseActivity.instance != null) {
                MypurseActivity.instance.finish();
            }
            Intent i = new Intent(instance, MypurseActivity.class);
            startActivity(i);
            finish();
        } else if (type.equals("2")) {
            if (paystyle.equals("1")) {
                // Paystyle "1" pays through PayBao, passing paytitle as both of its first two
                // arguments along with the amount and order number. Only success moves on to
                // OrderActivity; on failure this screen stays open.
                new PayBao(instance).pay(paytitle, paytitle, paying_amount, order_sn, new PayBao.OnBaoLisener() {
                    @Override
                    public void success(String msg) {
                        Intent intent = new Intent(instance, OrderActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void faile(String msg) {

                    }
                });
            } else if (paystyle.equals("2")) {
                // Paystyle "2" only shows a toast and stays on this screen.
                ToastUtil.show(instance, "还没有开通微信支付哦");
            } else if (paystyle.equals("3")) {
                Intent intent = new Intent(instance, OrderActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                finish();
            }
        } else if (type.equals("3")) {
            // Type "3" opens OrderActivity with type "2". The type "1" extra is used after payment
            // or view-order for type "2", and for type "5".
            Intent intent = new Intent(instance, OrderActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
            finish();
        } else if (type.equals("4")) {
            // Type "4" opens LogisticsInfoActivity without extras.
            Intent i = new Intent(instance, LogisticsInfoActivity.class);
            startActivity(i);
            finish();
        } else if (type.equals("5")) {
            Intent i = new Intent(instance, OrderActivity.class);
            i.putExtra("type", "1");
            startActivity(i);
            finish();
        }
    }
}
