package com.branetra.returntolife.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.branetra.returntolife.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class Utils {

    /** Two taps closer than this count as one double tap. */
    private static final long DOUBLE_CLICK_INTERVAL = 800;
    private static long lastClickTime;
    private static boolean clicked;

    /** Initialises Universal Image Loader unless MyApplication already did. */
    public static void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            MyApplication.initImageLoader(context.getApplicationContext());
        }
    }

    /** True when this tap follows the previous one too quickly; the first tap is never fast. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = clicked && now >= lastClickTime && now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        clicked = true;
        lastClickTime = now;
        return fast;
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Query string "k=v&k2=v2", keys and values URL-encoded in UTF-8. */
    public static String urlencode(Map<String, String> data) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
