/*
 * Sets up the map SDK, JPush, the image loader and Bugly crash reporting when the process starts,
 * then holds objects that screens pass to each other. onCreate stores the instance in the static
 * application field, which getIntence returns. The rest is getter and setter state kept only in
 * memory for the process's lifetime: the current order, address, service details, user info,
 * coordinates as strings, selected photos and more. Static helpers read the screen size from an
 * Activity and decode a bitmap from a file path.
 */
package com.branetra.returntolife.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.branetra.returntolife.entity.AddressEntity;
import com.branetra.returntolife.entity.MineEntity;
import com.branetra.returntolife.entity.ServiceDetailsEnity;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so it is non-null once the process has started; getIntence can also fill it
     * from a context.
     */
    public static MyApplication application;
    private BMapManager mBMapManager = null;
    private ShopOrderEntity.DataBean shopOrderEntity;
    private AddressEntity.DataBean addressEntity;
    private ServiceDetailsEnity.DataBean serviceDetailsEntity;
    private MineEntity.DataBean.InfoBean infoBean;
    private String shangId;
    private String [] tag;
    /**
     * Public and starts empty; callers read and change it directly.
     */
    public List<List<String >> goodsBeen=new ArrayList<>();
    private String mcurrentlat;
    private String mcurrentlng;
    private List<PhotoInfo> mPhotoList;
        private static final String MAP_KEY = "";
    private int isRenzheng;
    /**
     * Public flag, false until some caller sets it.
     */
    public boolean isback;
    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        //初始化地图key
        SDKInitializer.initialize(this);
        //内置极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //内置图片下载报存
        initImageLoader(this);
        //内置腾讯异常退出
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * Returns the instance stored by onCreate, or the given context's application object when
     * called earlier; that cast fails unless the application object is a MyApplication.
     */
    public static MyApplication getIntence(Context context) {
        if (application == null) {
            application = (MyApplication) context.getApplicationContext();
        }
        return application;
    }

    /**
     * Reads the default display's metrics through the Activity, so the value follows the current
     * orientation.
     */
    public static int getWidth(Activity instance) {
        DisplayMetrics metric = new DisplayMetrics();
        instance.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        return width;
    }

    /**
     * Treats url as a local file path and returns null when the file can't be opened or
     * BitmapFactory can't decode it; the stream is closed in every case and close errors are
     * ignored.
     */
    public static Bitmap getLocalBitmap(String url) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (Exception e) {
            // The finally block still closes the stream before this null is returned.
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }
    /**
     * Same as getWidth, but returns the height in pixels.
     */
    public static int getheight(Activity instance) {
        DisplayMetrics metric = new DisplayMetrics();
        instance.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.heightPixels; // 屏幕高度（像素）
        return width;
    }


    //顶级图片加载类
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        File rootDir = context.getExternalFilesDir(null);
        // The cache lives in image/cache under the app's external files directory.
        String path = rootDir.getAbsolutePath() + "/image/cache";
        File file = new File(path);

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below the default.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps one decoded size per image URI in memory rather than several.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache file names are MD5 hashes of the image URIs.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 × 1024 × 1024 = 52,428,800 bytes.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // Queued loads start in the order they were requested.
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.writeDebugLogs(); // Remove for release app
        // Disk cache writes into the image/cache directory built above.
        config.diskCache(new UnlimitedDiskCache(file));

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());

    }

    public int getIsRenzheng() {
        return isRenzheng;
    }

    public void setIsRenzheng(int isRenzheng) {
        this.isRenzheng = isRenzheng;
    }

    public MineEntity.DataBean.InfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(MineEntity.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;
    }


    public ShopOrderEntity.DataBean getShopOrderEntity() {
        return shopOrderEntity;
    }

    public void setShopOrderEntity(ShopOrderEntity.DataBean shopOrderEntity) {
        this.shopOrderEntity = shopOrderEntity;
    }

    public AddressEntity.DataBean getAddressEntity() {
        return addressEntity;
    }

    public void setAddressEntity(AddressEntity.DataBean addressEntity) {
        this.addressEntity = addressEntity;
    }

    public ServiceDetailsEnity.DataBean getServiceDetailsEntity() {
        return serviceDetailsEntity;
    }

    public void setServiceDetailsEntity(ServiceDetailsEnity.DataBean serviceDetailsEntity) {
        this.serviceDetailsEntity = serviceDetailsEntity;
    }

    public String getMcurrentlat() {
        return mcurrentlat;
    }

    public void setMcurrentlat(String mcurrentlat) {
        this.mcurrentlat = mcurrentlat;
    }

    public String getMcurrentlng() {
        return mcurrentlng;
    }

    public void setMcurrentlng(String mcurrentlng) {
        this.mcurrentlng = mcurrentlng;
    }

    public String getShangId() {
        return shangId;
    }

    public void setShangId(String shangId) {
        this.shangId = shangId;
    }

    public String[] getTag() {
        return tag;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public List<PhotoInfo> getmPhotoList() {
        return mPhotoList;
    }

    public void setmPhotoList(List<PhotoInfo> mPhotoList) {
        this.mPhotoList = mPhotoList;
    }

    /**
     * Creates and initialises the map manager on the first call, then returns that same instance
     * afterwards.
     */
    public BMapManager enSureMapManager() {
        if (mBMapManager == null) {
            mBMapManager = new BMapManager();
            mBMapManager.init();
        }
        return mBMapManager;
    }
}
