package com.branetra.returntolife.pay;

import android.content.Context;
import android.text.TextUtils;

import com.branetra.returntolife.config.Config;

/**
 * 支付宝支付 of city and intercity logistics orders (out_trade_no = shipping_sn).
 * Alipay reports the payment to the server at Config.path + "/app.php?s=/Pay/alipayShippingNotify".
 * The listener is called on the main thread; only resultStatus "9000" is a success.
 */
public class PayBaoCityLogistic {

    private Context context;

    public PayBaoCityLogistic(Context context) {
        this.context = context;
    }

    public void pay(String subject, String body, String totalAmount, String outTradeNo, final OnBaoLisener lisener) {
        String title = TextUtils.isEmpty(subject) ? "物流订单" : subject;
        String orderInfo = AlipayOrder.build(Config.path + "/app.php?s=/Pay/alipayShippingNotify", title, body, totalAmount, outTradeNo);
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
