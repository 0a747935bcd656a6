// Stand-in for Alipay's PayTask (com.alipay.sdk.app.PayTask), a billing service with no package here.
// It answers unpaid: payV2 returns a result whose resultStatus is "6001" (user cancelled); nothing is
// ever paid. Like the real call it blocks, so callers run it off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the signed order string. Result keys: "resultStatus", "result", "memo".
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
