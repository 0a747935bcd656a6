/*
 * Measures and empties the app's cache folders: the internal cache, the external cache while
 * storage is mounted, and the image loader's disk cache once the loader is initialised. cacheDirs
 * gathers these through addDir, which drops nested duplicates so no file is counted or walked
 * twice. getTotalCacheSize sums them with sizeOf and formats the result. clearAllCache also drops
 * the loader's memory cache, then deletes each folder's contents recursively.
 */
package com.branetra.returntolife.wight;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's cache (设置 → 清除缓存): the internal and external cache folders and the image
 * loader's disk cache.
 */
public class DataCleanManager {

    /** Total size of the cache, e.g. "0K", "356.21K", "12.50M". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        // The folders do not overlap (see addDir), so every file is counted once.
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    /** Deletes everything in the cache folders (the folders themselves stay). */
    public static void clearAllCache(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            // The memory cache is not a folder, so it is cleared here and is never part of the
            // reported size.
            imageLoader.clearMemoryCache();
        }
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            // listFiles gives null on an I/O error; such a folder is skipped.
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static List<File> cacheDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        addDir(dirs, context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            addDir(dirs, context.getExternalCacheDir());
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited() && imageLoader.getDiskCache() != null) {
            addDir(dirs, imageLoader.getDiskCache().getDirectory());
        }
        return dirs;
    }

    /** Adds dir unless it is already covered by (inside) a folder in the list. */
    private static void addDir(List<File> dirs, File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // The trailing separator makes the prefix test match whole path segments, so /data/ca is
        // not treated as containing /data/cache.
        String path = dir.getAbsolutePath() + File.separator;
        // Walks backwards so remove(i) does not shift entries that have not been visited yet.
        for (int i = dirs.size() - 1; i >= 0; i--) {
            String other = dirs.get(i).getAbsolutePath() + File.separator;
            if (path.startsWith(other)) {
                return;
            }
            // An existing entry inside the new folder is replaced by the new, wider one.
            if (other.startsWith(path)) {
                dirs.remove(i);
            }
        }
        dirs.add(dir);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            // A path that is neither a file nor a readable folder ends with listFiles null and
            // counts as 0.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first because a folder only deletes once it is empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    private static String formatSize(long bytes) {
        // Under 1024 bytes shows "0K"; 364,759 bytes gives 356.21K; 13,107,200 bytes gives 12.50M.
        // Locale.US keeps the decimal point a dot.
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }
}
