package com.branetra.returntolife.wight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shrinks a picked photo before upload.
 */
public class BitmapUtil {

    private static final int MAX_SIDE = 1280;           // 长边最多 1280 像素
    private static final int MAX_BYTES = 200 * 1024;    // 尽量压到 200K 以内
    private static final int MIN_QUALITY = 40;
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * Decodes the photo at srcPath, scales its longer side down to at most 1280 px, turns it
     * upright by its EXIF orientation and saves it as a JPEG of about 200 KB at most in the app's
     * cache folder. Returns the new file's path, or srcPath itself when it cannot be read or
     * written (the original is then uploaded). Runs off the main thread (callers use an AsyncTask).
     *
     * @param deleteSrc true to delete the original file after a successful save
     */
    public static String compressImageAndSave(Context context, String srcPath, boolean deleteSrc) {
        if (srcPath == null || !new File(srcPath).isFile()) {
            return srcPath;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return srcPath; // 不是图片
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(srcPath, options);
            if (bitmap == null) {
                return srcPath;
            }
            bitmap = scaleAndRotate(bitmap, readDegree(srcPath));
            if (bitmap.hasAlpha()) {
                bitmap = onWhite(bitmap); // JPEG 没有透明通道
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() > MAX_BYTES && quality > MIN_QUALITY) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }

            File dir = new File(context.getCacheDir(), "compress");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return srcPath;
            }
            File dest = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + SEQ.incrementAndGet() + ".jpg");
            FileOutputStream fos = new FileOutputStream(dest);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
            if (deleteSrc) {
                new File(srcPath).delete();
            }
            return dest.getAbsolutePath();
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Returns a bitmap whose longer side is at most MAX_SIDE, rotated by degree; recycles the input if replaced. */
    private static Bitmap scaleAndRotate(Bitmap src, int degree) {
        int longer = Math.max(src.getWidth(), src.getHeight());
        float scale = longer > MAX_SIDE ? MAX_SIDE / (float) longer : 1f;
        if (scale == 1f && degree == 0) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (result != src) {
            src.recycle();
        }
        return result;
    }

    private static Bitmap onWhite(Bitmap src) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, 0, 0, null);
        src.recycle();
        return result;
    }
}
