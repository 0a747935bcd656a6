/*
 * Runs a form that lists an item for sale: title, description, original price, selling price,
 * depreciation, a category taken from the launching intent, an area, a street address and photos,
 * all sent as one multipart POST. Photos come from camera or gallery through a popup, GalleryFinal
 * and PhotoActivity, and the list is handed back and forth through MyApplication. The area comes
 * from ChooseAreaActivity, and the address is prefilled from a location fix. Submitting runs
 * initData, which checks the form, copies it into fields and geocodes the area plus the address.
 * The geocode listener then reads those fields and calls publishFleaMarket.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.Popwindow;
import com.branetra.returntolife.wight.UILImageLoader;
import com.branetra.returntolife.wight.UILPauseOnScrollListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FleareleaseActivity extends Activity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;

    @Bind(R.id.im_avator)
    ImageView imAvator;
    @Bind(R.id.edit_sale_title)
    EditText etTitle;
    @Bind(R.id.etIntro)
    EditText etIntro;
    @Bind(R.id.edit_sale_ceng)
    EditText etOldPrice;
    @Bind(R.id.edit_sale_money)
    EditText etSellPrice;
    @Bind(R.id.edit_flea_xj)
    EditText etDepreciation;
    @Bind(R.id.text_flea_release_address)
    TextView textFleaReleaseAddress;
    @Bind(R.id.relative_cemra)
    RelativeLayout relativeCemra;
    @Bind(R.id.im_add_picture)
    ImageView picture;
    @Bind(R.id.im_add_pictures)
    ImageView pictures;
    @Bind(R.id.btn_sale_release)
    Button btnSbmit;
    @Bind(R.id.tv_cat)
    TextView tvCat;
    @Bind(R.id.tvAddress)
    TextView tvStreet;
    /**
     * This activity kept as a Context for the anonymous listeners below.
     */
    private Activity instance;
    /**
     * Holds the launching intent until initView has read the catId and cat extras; after that,
     * onClick reuses it for the screens it starts.
     */
    private Intent intent;
    /**
     * Shared by publishFleaMarket and the geocode listener; initData's fast-click branch dismisses
     * whatever is showing.
     */
    private LoadingDialog dialog;
    private static final int REQ_CODE = 1001;
    private static final int THUMB_HEIGHT = 160;
    /**
     * Area id for the request, -1 until an area is picked; initData refuses to submit while it is
     * -1.
     */
    private int street = -1;
    /**
     * Filled by the geocode result and passed on to publishFleaMarket.
     */
    private double lat;
    private double lng;
    private String streetName;
    private String TAG = "FleareleaseActivity";
    private LocationClient locationClient = null;
    /**
     * Written by the location callback, then overwritten in initData with whatever the address
     * text view holds at submit time.
     */
    private String address = "";
    /**
     * onActivityResult for code 2 replaces this reference with the list stored in MyApplication,
     * so the field and the application share one list.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<PhotoInfo>();
    private int SUCCESS_GET_OK = 0x00;
    /**
     * Created in initView and released in onDestroy.
     */
    private GeoCoder mSearch = null;
    /**
     * The first area name, used as the city for geocoding.
     */
    private String mCurrentProviceName = null;
    /**
     * This field and the ones after it hold the form as initData read it; the geocode listener
     * reads them later, so they must stay unchanged between the two.
     */
    String catId;
    /**
     * Sent as the "id" parameter; no method here changes it from "0".
     */
    String id = "0";
    String title;
    String desc;
    String OldPrice;
    String SellPrice;
    String Depreciation;
    String user_id;
    String key;

    /**
     * setContentView must come before ButterKnife.bind so the ids exist; instance and intent must
     * be set before initView, which uses both. Location starts at once so the address field can
     * fill itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_release);
        ButterKnife.bind(this);
        instance = this;
        intent = getIntent();
        initView();
        initLocations();
    }

    /**
     * Sets up the title bar, sizes the photo area and creates the geocoder used at submit time.
     */
    private void initView() {
        textTitle.setText("跳蚤发布");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setText("须知");
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        // The photo area gets the full screen width and a third of its height, e.g. 1080x1920
        // gives 1080x640.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height / 3);
        relativeCemra.setLayoutParams(layoutParams);
        catId = intent.getStringExtra("catId");
        String cat = intent.getStringExtra("cat");
        tvCat.setText(cat);
        /*拿到搜索对象*/
        /*拿到搜索监听器*/
        mSearch = GeoCoder.newInstance();
        // The listener field is set by its initializer, which runs before onCreate, so it is
        // already non-null here.
        mSearch.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * Reads the credentials and form values into fields and checks them in a fixed order: photos,
     * title, description, old price, sell price, depreciation, area, address, then the fast-click
     * guard. Only the first failing check shows a message, and nothing is sent until all of them
     * pass.
     */
    private void initData() {
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, 0);
        // Both values default to null when missing and are sent as they are.
        user_id = MyPreferences.getString("user_id", null);
        key = MyPreferences.getString("key", null);
        title = etTitle.getText().toString();
        desc = etIntro.getText().toString();
        address = textFleaReleaseAddress.getText().toString();
        OldPrice = etOldPrice.getText().toString();
        SellPrice = etSellPrice.getText().toString();
        Depreciation = etDepreciation.getText().toString();
        int stree = street;
        if (mPhotoList.size() <= 0) {
            ToastUtil.show(instance, "至少添加一张图片");
        } else if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.input_title, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(desc)) {
            Toast.makeText(this, R.string.input_dec, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(OldPrice)) {
            Toast.makeText(this, R.string.input_old_price, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(SellPrice)) {
            Toast.makeText(this, R.string.input_sell_price, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(Depreciation)) {
            Toast.makeText(this, R.string.input_Depreciation, Toast.LENGTH_SHORT).show();
        } else if (stree == -1 || TextUtils.isEmpty(streetName) || TextUtils.isEmpty(mCurrentProviceName)) {
            ToastUtil.show(this, "请选择区域");
        } else if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.input_address, Toast.LENGTH_SHORT).show();
        } else if (Utils.isFastDoubleClick()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtil.show(instance, "亲 点的太快啦");
        } else {
            // publishing continues in the geocode result listener
            mSearch.geocode(new GeoCodeOption()
                    .city(mCurrentProviceName)
                    .address(streetName + address));
            double lat = this.lat;
            double lng = this.lng;
        }
    }

    /**
     * Builds a multipart POST from the given values plus every file in mPhotoList, and shows a
     * loading dialog until the response or failure callback dismisses it.
     */
    private void publishFleaMarket(String user_id, String key, String id, String title, String desc, String catId, int stree, String address, String oldPrice, String sellPrice, String depreciation, double lats, double lngs) {
        dialog = new LoadingDialog(instance, "正在提交");
        dialog.show();
        String url = Config.publishMarketUrl;
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("id", id);
        rp.addBodyParameter("street", String.valueOf(stree));
        rp.addBodyParameter("title", title);
        rp.addBodyParameter("desc", desc);
        rp.addBodyParameter("cat_id", catId);
        rp.addBodyParameter("address", address);
        rp.addBodyParameter("old_price", oldPrice);
        rp.addBodyParameter("price", sellPrice);
        rp.addBodyParameter("new_old", depreciation);
        // Coordinates go as decimal strings, e.g. 31.23 becomes "31.23".
        rp.addBodyParameter("lat", String.valueOf(lats));
        rp.addBodyParameter("lng", String.valueOf(lngs));
        // Photos are numbered by list position: img_url0, img_url1 and so on. If any file is
        // missing, the dialog is closed, a toast is shown and no request is sent.
        for (int i = 0; i < mPhotoList.size(); i++) {
            File file = new File(mPhotoList.get(i).getPhotoPath());
            if (!file.exists()) {
                dialog.dismiss();
                Toast.makeText(this, R.string.input_picture, Toast.LENGTH_SHORT).show();
                return;
            }
            rp.addBodyParameter("img_url" + i, new File(mPhotoList.get(i).getPhotoPath()));
        }
        // A cache expiry of 0 keeps xUtils from serving this request's result from its cache.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is read as a JSON object with an int "error" and a string "message". A
                // reply that does not parse only prints a stack trace.
                dialog.dismiss();
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error = js.getInt("error");
                    String message = js.getString("message");
                    // Error 0 means the listing was accepted. Then this screen closes, along with
                    // ChooseTypeActivity if its static instance is still set. The server message
                    // is shown whatever the error code.
                    if (error == 0) {
                        finish();
                        if (ChooseTypeActivity.instance != null) {
                            ChooseTypeActivity.instance.finish();
                        }
                    }
                    ToastUtil.show(FleareleaseActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure only closes the dialog; the user gets no message.
                dialog.dismiss();
            }
        });
    }

    /**
     * Continues the submit that initData started. It receives the geocoded point for the chosen
     * area and address.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            // A missing result or any error code stops the submit with a toast.
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.show(instance, "没有检索到结果");
                return;
            }
            lat = geoCodeResult.getLocation().latitude;
            lng = geoCodeResult.getLocation().longitude;


            dialog = new LoadingDialog(instance, "正在检索地理位置");
            dialog.show();
            // Only strictly positive latitude and longitude go on to publish. For example, 31.2
            // and 121.5 are sent, but a longitude of -0.1 or 0 gets the not-found toast. The
            // request uses the values initData stored.
            if (lat > 0 && lng > 0) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                publishFleaMarket(user_id, key, id, title, desc, catId, street, address, OldPrice, SellPrice, Depreciation, lat, lng);
            } else {
                dialog.dismiss();
                ToastUtil.show(instance, "没有检索到结果");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Only failures are reported here; a successful reverse result is not used.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.show(instance, "没有检索到结果");
                return;
            }
        }
    };

    /**
     * Handles the camera and album buttons of the photo popup. The popup is created in onClick
     * before it can be clicked, so popWindow is set by the time this runs.
     */
    View.OnClickListener popOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            popWindow.dismiss();

            // GalleryFinal is set up again on every tap, with multi-select capped at 3 and editing
            // turned off.
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            ImageLoader imageLoader = new UILImageLoader();
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
            functionConfigBuilder.setMutiSelectMaxSize(3);
            functionConfigBuilder.setEnableEdit(false);
            FunctionConfig functionConfig = functionConfigBuilder.build();
            ThemeConfig BLUE = new ThemeConfig.Builder()
                    .setTitleBarBgColor(instance.getResources().getColor(R.color.blue))
                    .setFabNornalColor(instance.getResources().getColor(R.color.blue))
                    .setFabPressedColor(Color.rgb(0x20, 0x25, 0x28))
                    .setCheckSelectedColor(instance.getResources().getColor(R.color.blue))
                    .setCropControlColor(instance.getResources().getColor(R.color.blue))
                    .build();//自定义主题

            CoreConfig coreConfig = new CoreConfig.Builder(instance, imageLoader, BLUE)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener)
                    .setNoAnimcation(false)
                    .build();//自定义配置类

            GalleryFinal.init(coreConfig);//初始化GalleryFinal
            // Both choices use REQ_CODE and deliver through mOnHanlderResultCallback rather than
            // onActivityResult. Any other id sets up the gallery and opens nothing.
            switch (v.getId()) {
                case R.id.window_person_head_camer:
                    GalleryFinal.openCamera(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;

                case R.id.window_person_head_album:
                    GalleryFinal.openGalleryMuti(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * A new selection replaces the earlier photos instead of adding to them. The list is put into
     * MyApplication so PhotoActivity can work on it; its result comes back under code 2, and a
     * null result is ignored.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                MyApplication.getIntence(instance).setmPhotoList(mPhotoList);
                Intent intent = new Intent(instance, PhotoActivity.class);
                startActivityForResult(intent, 2);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    private Popwindow popWindow;

    /**
     * The one handler for every clickable view, chosen by id. The ViewBinder sends taps here
     * through debounced listeners.
     */
    @OnClick({R.id.linear_area, R.id.btn_sale_release, R.id.im_add_picture, R.id.im_add_pictures, R.id.relative_location, R.id.relative_back, R.id.relative_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;

            // Request code 2, the photo branch of onActivityResult (1 is the area picker).
            case R.id.im_add_pictures:
                MyApplication.getIntence(instance).setmPhotoList(mPhotoList);
                intent = new Intent(instance, PhotoActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.linear_area:
                intent = new Intent(instance, ChooseAreaActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.relative_map:
                // The map row opens ChargesActivity with chargesType "12" and expects no result.
                intent = new Intent(instance, ChargesActivity.class);
                intent.putExtra("chargesType", "12");
                startActivity(intent);
                break;
            case R.id.btn_sale_release:
                initData();
                break;
            case R.id.im_add_picture:
                // A new popup is built on each tap and shown at the bottom center of the window
                // that holds the title view.
                popWindow = new Popwindow(this, popOnClick);
                popWindow.showAtLocation(findViewById(R.id.text_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                //弹出相机或相册窗口
                break;
            case R.id.relative_location:
                // Starts a fresh location fix that will overwrite the address field.
                initLocations();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            // Uses the most detailed area id present: index 3 when there are four or more ids,
            // else index 2, else index 1. With one id or none, street keeps its earlier value. For
            // example, ids [a, b, c, d] give street = d.
            if (requestCode == 1) {
                ArrayList<String> areaIdList = data.getStringArrayListExtra("areaId");
                if (areaIdList != null) {
                    if (areaIdList.size() > 3) {
                        String mStreet = areaIdList.get(3);
                        street = Integer.valueOf(mStreet);
                    } else if (areaIdList.size() > 2) {
                        String mCurrentDistrict = areaIdList.get(2);
                        street = Integer.valueOf(mCurrentDistrict);
                    } else if (areaIdList.size() > 1) {
                        String mCurrentCity = areaIdList.get(1);
                        street = Integer.valueOf(mCurrentCity);
                    }
                }
                ArrayList<String> areaList = data.getStringArrayListExtra("area");
                if (areaList != null) {
                    // Joins up to the first three names with "-". For example, [P, C, D, S]
                    // becomes "P-C-D", and S is ignored. The first name becomes the geocoding
                    // city.
                    if (areaList.size() > 2) {
                        streetName = areaList.get(0) + "-" + areaList.get(1) + "-" + areaList.get(2);
                        tvStreet.setText(streetName);
                        mCurrentProviceName = areaList.get(0);
                    } else if (areaList.size() > 1) {
                        streetName = areaList.get(0) + "-" + areaList.get(1);
                        tvStreet.setText(streetName);
                        mCurrentProviceName = areaList.get(0);
                    } else {
                        tvStreet.setText("");
                    }
                    tvStreet.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                }
            }
            if (requestCode == 2) {
                // Takes back the list PhotoActivity worked on and switches between the first-add
                // button and the add-more button. The first photo becomes the preview image.
                mPhotoList = MyApplication.getIntence(instance).getmPhotoList();
                if (mPhotoList.size() > 0) {
                    picture.setVisibility(View.GONE);
                    pictures.setVisibility(View.VISIBLE);
                    imAvator.setImageBitmap(MyApplication.getLocalBitmap(mPhotoList.get(0).getPhotoPath()));
                } else {
                    picture.setVisibility(View.VISIBLE);
                    pictures.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each call stops any running client and builds a new one that asks for GPS, bd09ll
     * coordinates and address details. Each new client gets its own listener, which stops the
     * client after the first good fix.
     */
    private void initLocations() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setProdName("ReturnToLife"); //设置产品线名称
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Java prints any nonzero value smaller than 0.001 in size in scientific notation,
                // e.g. 1.0E-4, so fixes at or very near zero are rejected with a retry toast. A
                // value of exactly 0.0 prints as "0.0" and passes.
                if (location == null || (location.getLongitude() + "").contains("E") ||
                        (location.getLatitude() + "").contains("E")) {
                    Toast.makeText(instance, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The street from the fix fills both the address field and the visible address
                // text.
                address = location.getStreet();
                textFleaReleaseAddress.setText(location.getStreet());
                if (locationClient != null && locationClient.isStarted()) {
                    locationClient.stop();
                }
            }
        });
        // start must come before requestLocation for the request to go to the running client.
        locationClient.start();
        locationClient.requestLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is stopped and dropped only if it is still running; the geocoder made in
        // initView is released here.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
    }
}
