// Stand-in for xUtils 2's HttpUtils (not served by the registry): sends GET/POST with HttpURLConnection on a
// background thread and reports to RequestCallBack on the main thread. No response cache.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    public HttpUtils() {
    }

    /** Ignored: this stand-in keeps no response cache, every request goes to the server. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Returns nothing, so a caller gets no handle to cancel the request, unlike xUtils'
     * HttpUtils.send, which returns an HttpHandler.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.onStart();
        } else {
            main.post(callBack::onStart);
        }
        EXECUTOR.execute(() -> {
            HttpException error;
            String msg;
            // Each request is tried only once, and any failure goes straight to onFailure, whereas
            // xUtils' HttpUtils retries failed requests by default.
            try {
                final String body = request(method, url, params);
                main.post(() -> deliver(callBack, body));
                return;
            } catch (HttpStatusException e) {
                error = new HttpException(e.code, e.getMessage(), null);
                msg = e.getMessage();
            } catch (Exception e) {
                msg = e.toString();
                error = new HttpException(0, msg, e);
            }
            final HttpException fError = error;
            final String fMsg = msg;
            main.post(() -> callBack.onFailure(fError, fMsg));
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(RequestCallBack<T> callBack, String body) {
        callBack.onSuccess(new ResponseInfo<>((T) body));
    }

    private static String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                RequestParams body = params != null ? params : new RequestParams();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", body.getContentType());
                try (OutputStream out = conn.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpStatusException(code, code + " " + conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) buf.write(b, 0, n);
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static class HttpStatusException extends IOException {
        final int code;

        HttpStatusException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Percent-encodes (UTF-8) the characters a URL can't carry as they are, as xUtils' URI builder does. */
    private static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || c == '"' || c == '<' || c == '>' || c == '|' || c == '^' || c == '`' || c == '{' || c == '}' || c == '\\') {
                sb.append('%').append(String.format("%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
