// Stand-in for xUtils 2's ResponseInfo (not served by the registry): carries the response body to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /** 响应体 (HttpUtils 里为 UTF-8 字符串) */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
