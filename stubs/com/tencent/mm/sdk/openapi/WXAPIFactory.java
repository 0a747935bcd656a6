// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory; not served). This is a
// billing stand-in that answers unpaid: sendReq(PayReq) starts the app's <package>.wxapi.WXPayEntryActivity
// with a pay response whose errCode is -2 (user cancelled, nothing paid), as WeChat returns a cancelled
// payment; handleIntent hands that response to the activity's onResp. Nothing here can make a payment
// succeed: handleIntent only accepts responses this stand-in issued, and it issues no other code.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {

        private static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
        /** Transactions of responses issued and not yet handled (process-wide, like WeChat's). */
        private static final Set<String> issued = Collections.synchronizedSet(new HashSet<String>());
        private static int counter;

        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.isEmpty()) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(KEY_COMMAND_TYPE)) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras.getInt(KEY_COMMAND_TYPE) != PayReq.TYPE) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.fromBundle(extras);
            if (resp.transaction == null || !issued.remove(resp.transaction)) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (appId == null || req == null || req.getType() != PayReq.TYPE || !req.checkArgs()) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "未支付";
            resp.transaction = req.transaction != null && !req.transaction.isEmpty()
                    ? req.transaction : newTransaction();
            resp.prepayId = ((PayReq) req).prepayId;

            Bundle extras = new Bundle();
            extras.putInt(KEY_COMMAND_TYPE, PayReq.TYPE);
            resp.toBundle(extras);
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            issued.add(resp.transaction);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                issued.remove(resp.transaction);
                return false;
            }
            return true;
        }

        private static synchronized String newTransaction() {
            return System.currentTimeMillis() + "-" + (++counter);
        }
    }
}
