// Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI; not served). See WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Passes a response carried by the intent to handler.onResp; false when the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);
}
