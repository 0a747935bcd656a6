package com.branetra.returntolife.wight;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * GalleryFinal's picture loader, done with Universal Image Loader (initialised in MyApplication).
 */
public class UILImageLoader implements ImageLoader {

    /**
     * Version tag for Java serialization of this loader.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        // Loading, empty-URI and failure all show the same defaultDrawable; RGB_565 uses 2 bytes
        // per pixel instead of ARGB_8888's 4, halving bitmap memory but dropping alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)   // 相册缩略图很多，不占内存缓存
                .cacheOnDisk(false)     // 本地文件无需再缓存
                .showImageOnLoading(defaultDrawable)
                .showImageForEmptyUri(defaultDrawable)
                .showImageOnFail(defaultDrawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // 本地路径转成 UIL 的 file:// 地址；已有协议的（http://、file:// 等）原样使用
        String uri = path;
        if (path != null && !path.contains("://")) {
            uri = "file://" + path;
        }
        // If either dimension is zero or negative, null is passed so UIL picks the size itself.
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        // ImageViewAware wraps the gallery view so UIL can set its bitmap; the two trailing nulls
        // mean no loading or progress listener.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(uri, new ImageViewAware(imageView), options, size, null, null);
    }

    @Override
    public void clearMemoryCache() {
        // Empties the memory cache of the whole shared singleton, not just entries loaded through
        // this class.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }
}
