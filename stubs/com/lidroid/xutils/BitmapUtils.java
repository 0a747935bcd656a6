// Stand-in for xUtils 2's BitmapUtils (not served by the registry): display(ImageView, url) shows an image from an
// http(s) URL or a local file path. Uses Universal Image Loader when it is initialised, else decodes by itself
// off the main thread and sets the bitmap on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "BitmapUtils");
        t.setDaemon(true);
        return t;
    });
    // 每个 ImageView 最后一次请求的地址, 防止复用的行显示旧图
    private static final Map<ImageView, String> PENDING = Collections.synchronizedMap(new WeakHashMap<>());

    public BitmapUtils(Context context) {
    }

    public void display(final ImageView view, final String url) {
        if (view == null || url == null) return;
        boolean local = !url.startsWith("http://") && !url.startsWith("https://");
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(local && url.startsWith("/") ? "file://" + url : url, view);
            return;
        }
        PENDING.put(view, url);
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = local ? BitmapFactory.decodeFile(url) : download(url);
            if (bitmap == null) return;
            main.post(() -> {
                if (url.equals(PENDING.get(view))) {
                    PENDING.remove(view);
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
