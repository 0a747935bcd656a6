// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.GalleryFinal: the picker entry points.
// There is no picker screen: the "album" is the device's Pictures folder (newest pictures first) and the
// "camera" writes a new small JPEG there. Results reach the callback on the main thread.
package cn.finalteam.galleryfinal;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig sCoreConfig;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    /** Takes a picture: a new JPEG in the Pictures folder, returned as a one-item list. */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // The config argument is ignored here, so no edit or crop options apply, unlike
        // GalleryFinal, which runs them before returning the picture.
        File dir = picturesDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
        }
        ThemeConfig theme = sCoreConfig == null ? null : sCoreConfig.getThemeConfig();
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(theme == null ? 0xFF808080 : theme.getTitleBarBgColor());
        boolean ok = false;
        if (dir.isDirectory() || dir.mkdirs()) {
            try (OutputStream out = new FileOutputStream(file)) {
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                ok = false;
            }
        }
        bitmap.recycle();
        if (!ok) {
            file.delete();
            deliver(requestCode, null, "拍照失败", callback);
            return;
        }
        List<PhotoInfo> list = new ArrayList<PhotoInfo>();
        list.add(photo(file));
        deliver(requestCode, list, null, callback);
    }

    /** Picks up to the configured count of the newest pictures. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (config == null && sCoreConfig != null) {
            config = sCoreConfig.getFunctionConfig();
        }
        int max = config == null ? new FunctionConfig.Builder().build().getMutiSelectMaxSize()
                : config.getMutiSelectMaxSize();
        pick(requestCode, max, callback);
    }

    /** Picks the newest picture. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // The config is ignored here, and there is no fallback to the CoreConfig one; GalleryFinal
        // applies the passed options such as edit and crop.
        pick(requestCode, 1, callback);
    }

    private static void pick(int requestCode, int max, OnHanlderResultCallback callback) {
        File[] files = picturesDir().listFiles(f -> f.isFile() && isImage(f.getName()));
        if (files == null || files.length == 0 || max <= 0) {
            deliver(requestCode, null, "没有图片", callback);
            return;
        }
        // newest first; equal times by name, newest-looking name first
        Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : b.getName().compareTo(a.getName()));
        List<PhotoInfo> list = new ArrayList<PhotoInfo>();
        for (int i = 0; i < files.length && i < max; i++) {
            list.add(photo(files[i]));
        }
        deliver(requestCode, list, null, callback);
    }

    private static File picturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static boolean isImage(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
    }

    private static PhotoInfo photo(File file) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(file.getAbsolutePath());
        return info;
    }

    private static void deliver(final int requestCode, final List<PhotoInfo> list, final String error,
                                final OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    callback.onHanlderSuccess(requestCode, list);
                } else {
                    callback.onHanlderFailure(requestCode, error);
                }
            }
        });
    }
}
