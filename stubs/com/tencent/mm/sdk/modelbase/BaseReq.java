// Stand-in for the WeChat SDK's request base (com.tencent.mm.sdk.modelbase.BaseReq; not served).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Echoed in the response; the stand-in makes one up when it is empty. */
    public String transaction;

    public abstract int getType();

    /** Whether the request is complete enough to send. */
    public boolean checkArgs() {
        return true;
    }
}
