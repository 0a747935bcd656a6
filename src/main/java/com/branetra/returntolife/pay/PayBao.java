package com.branetra.returntolife.pay;

import android.content.Context;
import android.text.TextUtils;

import com.branetra.returntolife.config.Config;

/**
 * 支付宝支付 of goods and service orders (out_trade_no = order_sn).
 * Alipay reports the payment to the server at Config.path + "/app.php?s=/Pay/alipayNotify".
 * The listener is called on the main thread; only resultStatus "9000" is a success.
 */
public class PayBao {

    private Context context;

    public PayBao(Context context) {
        this.context = context;
    }

    public void pay(String subject, String body, String totalAmount, String outTradeNo, final OnBaoLisener lisener) {
        String title = TextUtils.isEmpty(subject) ? "商品订单" : subject;
        String orderInfo = AlipayOrder.build(Config.path + "/app.php?s=/Pay/alipayNotify", title, body, totalAmount, outTradeNo);
        AlipayOrder.pay(context, orderInfo, new AlipayOrder.Result() {
            @Override
            public void done(boolean paid, String msg) {
                if (lisener == null) {
                    return;
                }
                if (paid) {
                    lisener.success(msg);
                } else {
                    lisener.faile(msg);
                }
            }
        });
    }

    public interface OnBaoLisener {
        void success(String msg);

        void faile(String msg);
    }
}
