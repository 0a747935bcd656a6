package com.branetra.returntolife.util;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;

import java.net.SocketTimeoutException;

/**
 * Turns a failed request into a message for the user (a toast).
 * The exception code is the HTTP status of the answer, or 0 when no answer came.
 */
public class ConfigErrorInfo {

    public static void getError(Context context, HttpException e) {
        int code = e == null ? 0 : e.getExceptionCode();
        String message;
        if (code == 0) {
            if (e != null && e.getCause() instanceof SocketTimeoutException) {
                message = "网络请求超时，请稍后重试";
            } else {
                message = "网络连接失败，请检查网络设置";
            }
        } else if (code == 404) {
            message = "请求的地址不存在(404)";
        } else if (code == 408 || code == 504) {
            message = "网络请求超时，请稍后重试(" + code + ")";
        } else if (code >= 500) {
            message = "服务器繁忙，请稍后重试(" + code + ")";
        } else {
            message = "请求失败(" + code + ")";
        }
        ToastUtil.show(context, message);
    }
}
