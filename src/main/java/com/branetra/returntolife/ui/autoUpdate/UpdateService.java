package com.branetra.returntolife.ui.autoUpdate;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.branetra.returntolife.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本. Started with extra "apkUrl" (SetingActivity, UpdateManagers): downloads the file on
 * a background thread into the app's external files dir (Download/update.apk; the internal files
 * dir when there is no external storage), tells the user how it went and stops itself.
 * A start while a download runs is ignored.
 */
public class UpdateService extends Service {

    private static final String APK_NAME = "update.apk";

    private Handler handler;
    private boolean downloading;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String apkUrl = intent == null ? null : intent.getStringExtra("apkUrl");
        if (TextUtils.isEmpty(apkUrl)) {
            ToastUtil.show(getApplicationContext(), "下载地址无效");
            stopIfIdle(startId);
            return START_NOT_STICKY;
        }
        if (downloading) {
            ToastUtil.show(getApplicationContext(), "正在下载新版本");
            return START_NOT_STICKY;
        }
        downloading = true;
        ToastUtil.show(getApplicationContext(), "开始下载新版本");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = download(apkUrl);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        ToastUtil.show(getApplicationContext(),
                                file != null ? "下载完成：" + file.getAbsolutePath() : "下载失败，请稍后重试");
                        // Starts that came meanwhile were ignored: stop whatever the last id.
                        stopSelf();
                    }
                });
            }
        }, "UpdateService").start();
        return START_NOT_STICKY;
    }

    private void stopIfIdle(int startId) {
        if (!downloading) {
            stopSelf(startId);
        }
    }

    /**
     * Fetches apkUrl into a temporary file, renamed once complete. Returns the file, or null on
     * any failure (the partial file is removed).
     */
    private File download(String apkUrl) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, APK_NAME);
        File temp = new File(dir, APK_NAME + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (target.exists() && !target.delete()) {
                return null;
            }
            return temp.renameTo(target) ? target : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            temp.delete();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
