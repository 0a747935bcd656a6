package com.branetra.returntolife.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝 app payment shared by PayBao, PayBaoCityLogistic and PayBaoTopup: builds the order
 * string (alipay.trade.app.pay) and runs PayTask off the main thread. The order's signature is
 * the server's business (no private key lives in the app).
 */
class AlipayOrder {

    static final String APP_ID = "YOUR_ALIPAY_APP_ID";

    interface Result {
        void done(boolean paid, String msg);
    }

    /**
     * The order string: parameters sorted by name, values URL-encoded (UTF-8), joined with "&".
     */
    static String build(String notifyUrl, String subject, String body, String amount, String outTradeNo) {
        JSONObject biz = new JSONObject();
        try {
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", amount(amount));
            biz.put("subject", subject);
            biz.put("body", TextUtils.isEmpty(body) ? subject : body);
            biz.put("out_trade_no", outTradeNo == null ? "" : outTradeNo);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> params = new TreeMap<String, String>();
        params.put("app_id", APP_ID);
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", notifyUrl);
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    /**
     * Runs the pay call on a worker thread; the result reaches {@code result} on the main thread.
     * resultStatus "9000" is paid, anything else is not.
     */
    static void pay(Context context, final String orderInfo, final Result result) {
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status;
                String memo;
                try {
                    Map<String, String> map = new PayTask(activity).payV2(orderInfo, true);
                    status = map == null ? null : map.get("resultStatus");
                    memo = map == null ? null : map.get("memo");
                } catch (RuntimeException e) {
                    status = null;
                    memo = null;
                }
                final boolean paid = "9000".equals(status);
                final String msg = !TextUtils.isEmpty(memo) ? memo : message(status);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        result.done(paid, msg);
                    }
                });
            }
        }, "AlipayOrder").start();
    }

    private static String message(String status) {
        if ("9000".equals(status)) {
            return "支付成功";
        } else if ("8000".equals(status)) {
            return "支付结果确认中";
        } else if ("6001".equals(status)) {
            return "支付已取消";
        } else if ("6002".equals(status)) {
            return "网络连接出错";
        }
        return "支付失败";
    }

    /**
     * Alipay wants yuan with at most two decimals: "12.5" gives "12.50"; text that is not a
     * number is sent as it is.
     */
    private static String amount(String amount) {
        if (amount == null) {
            return "";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
