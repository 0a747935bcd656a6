/*
 * Lets a user publish a service listing from a single form. Photos are added through a popup that
 * opens the camera or a gallery picker limited to three images, and they are then reviewed in
 * PhotoActivity. The photo list passes to and from PhotoActivity through the application object
 * and comes back in onActivityResult. A two-item dialog sets serviceId, and a location client
 * fills in address, Latitude and Longitude on its first good fix. On submit, onClick validates the
 * form and shows a loading dialog, then submit posts a multipart form and closes the screen when
 * the server reports error 0.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.DialogItem;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.Dialog;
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

public class MsgreleaseActivity extends Activity {

    /**
     * Request code for the gallery and camera calls only. PhotoActivity is started with code 1,
     * which is what onActivityResult checks.
     */
    private static final int REQ_CODE = 1001;
    @Bind(R.id.edit_sale_title)
    EditText etName;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.relative_cemra)
    RelativeLayout relativeCemra;
    @Bind(R.id.et_intro)
    EditText etIntro;
    @Bind(R.id.tv_sale_type)
    TextView tvType;
    @Bind(R.id.text_sale_type)
    TextView textViewType;
    @Bind(R.id.edit_sale_ceng)
    EditText etPrice;
    @Bind(R.id.btn_sale_release)
    Button btnSubmit;
    @Bind(R.id.ll_type)
    LinearLayout linearLayout;
    private String TAG="result";
    private LoadingDialog dialog;
    /**
     * Holds the launching intent after initView, but the relative_map case overwrites it with the
     * ChargesActivity intent.
     */
    Intent intent;

    @Bind(R.id.im_add_picture)
    ImageView imAddPicture;
    @Bind(R.id.im_add_pictures)
    ImageView imAddPictures;
    @Bind(R.id.im_Picture)
    ImageView imPicture;
    private static final int THUMB_HEIGHT = 160;
    private Activity instance;
    /**
     * onActivityResult replaces this reference with the list held by the application object, so
     * later code may see a different list instance from the one handed to PhotoActivity.
     */
    private List<PhotoInfo> mPhotoList;
    @Bind(R.id.text_msg_release_address)
    TextView textMsgReleaseAddress;

    private Popwindow popWindow;    // 自定义的弹出框类
    private LocationClient locationClient = null;
    private String address;
    /**
     * These stay 0.0 until a valid fix arrives, so a submit made before that sends lat and lng as
     * "0.0".
     */
    double Longitude,Latitude;
    private String serviceType;  //服务类型
    /**
     * Stays 0 until an item in the type dialog is tapped, so submit then sends type "0".
     */
    private int serviceId;     //服务id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_release);
        // Binding must come after setContentView and before initView, because initView uses the
        // bound fields.
        ButterKnife.bind(this);
        instance = this;
        initView();
        initLocations();
    }
    /**
     * Choices for the service type dialog, filled in initView with ids 1 and 2. These match the
     * type values that submit documents.
     */
    List<DialogItem> orientation = new ArrayList<DialogItem>();

    private void initView(){
        //初始化图片Lsit集合
        mPhotoList = new ArrayList<PhotoInfo>();
        intent = getIntent();
        textTitle.setText("服务发布");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setText("须知");
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));
        textViewType.setText(getIntent().getStringExtra("type"));
        // relativeCemra gets the full screen width and a third of its height. On a 1080x1920
        // screen it becomes 1080x640.
        int width = MyApplication.getWidth(instance);
        int height = MyApplication.getheight(instance);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, height / 3);
        relativeCemra.setLayoutParams(ll);
        DialogItem sex=new DialogItem(1,"上门服务");
        orientation.add(sex);
        DialogItem age=new DialogItem(2,"到店服务");
        orientation.add(age);
    }

    @OnClick({R.id.relative_back, R.id.relative_map, R.id.relative_location,R.id.btn_sale_release,R.id.im_add_picture,R.id.im_add_pictures,R.id.ll_type})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.relative_back:
                finish();                   //返回
                break;
            case R.id.btn_sale_release: //完成提交
                // 1.获取本地
                String desc,cat_id,title,type,price,add,lat,lng;
                int id;
                id=0;
                SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
                // Both values default to null when the preferences hold no login data, and they
                // are passed to submit unchanged.
                String user_id = MyPreferences.getString("user_id", null);
                String key = MyPreferences.getString("key", null);
                title = etName.getText().toString();
                desc = etIntro.getText().toString();
                cat_id=getIntent().getStringExtra("catId");
                type=String.valueOf(serviceId);
                price=etPrice.getText().toString();
                add=address;
                lat=String.valueOf(Latitude);
                lng=String.valueOf(Longitude);
                // Checks run in this order: at least one photo, title, description, price present,
                // price parses and is non-negative, then the double-click guard. The first failure
                // shows its message and stops. Only the final branch opens the dialog and submits.
                if (mPhotoList.size()<1){
                    ToastUtil.show(instance,"至少传一张图片");
                }else if (TextUtils.isEmpty(title)){
                    Toast.makeText(instance, R.string.input_title, Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(desc)){
                    Toast.makeText(instance, R.string.input_dec, Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(price)){
                    Toast.makeText(instance, R.string.input_price, Toast.LENGTH_SHORT).show();
                }else if (!isValidPrice(price)){
                    Toast.makeText(instance, "请输入正确的价格", Toast.LENGTH_SHORT).show();
                }else if(Utils.isFastDoubleClick()) {
                    ToastUtil.show(instance,"亲 点的太快啦");
                }
                else {
                    // The dialog must exist before submit runs, because submit dismisses it on a
                    // missing file and its HTTP callbacks dismiss it too.
                    dialog = new LoadingDialog(instance, "正在提交");
                    dialog.show();
                    submit(user_id, key, title, id, desc, cat_id, type, price, add, lat, lng);
                }
                break;
            case R.id.im_add_picture:
                popWindow = new Popwindow(instance,popOnClick);
                popWindow.showAtLocation(instance.findViewById(R.id.text_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.im_add_pictures :
                // PhotoActivity gets the current list through the application object. Its result
                // returns with request code 1 and is handled in onActivityResult.
                MyApplication.getIntence(instance).setmPhotoList(mPhotoList);
                Intent intent=new Intent(instance,PhotoActivity.class);
                startActivityForResult(intent,1);

                break;
            case R.id.ll_type :
                //弹出对话框
                new Dialog(instance)
                        .builder()
                        .setTitle("选择服务类型")
                        .setMsg(orientation)
                        .setOnitemClick(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Tapping an item only records the choice. The confirm button
                                // copies serviceType to tvType, so confirming without a tap shows
                                // the previous value, which is null at first.
                                serviceType = orientation.get(position).getName();
                                serviceId=orientation.get(position).getId();
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvType.setText(serviceType);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setCancelColor(instance.getResources().getColor(R.color.dark_grey)).setSureColor(instance.getResources().getColor(R.color.blue)).show();

                break;
            case R.id.relative_map:

                this.intent=new Intent(instance,ChargesActivity.class);
                // Opens ChargesActivity with chargesType "10", reusing the intent field.
                this.intent.putExtra("chargesType","10");
                startActivity(this.intent);
                break;

        }
    }

    /**
     * 价格能否解析且不为负
     */
    private boolean isValidPrice(String price) {
        try {
            // Double.valueOf trims whitespace and accepts exponents. So " 5 " and "1e3" pass, "-1"
            // returns false, and "abc" throws NumberFormatException, which is mapped to false.
            return !(Double.valueOf(price) < 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 对自定义弹出框里各个按钮设置点击事件
     */
    View.OnClickListener popOnClick = new View.OnClickListener() {
        // Each tap dismisses the popup and rebuilds the picker configuration: at most three
        // selections, editing off, and a blue theme. GalleryFinal.init has to run before either
        // open call so that the calls use this configuration.
        public void onClick(View v) {
            popWindow.dismiss();
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            ImageLoader imageLoader = new UILImageLoader();
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
            functionConfigBuilder.setMutiSelectMaxSize(3);
            functionConfigBuilder.setEnableEdit(false);

            FunctionConfig functionConfig = functionConfigBuilder.build();
            ThemeConfig BLUE = new ThemeConfig
                    .Builder()
                    .setTitleBarBgColor(instance.getResources().getColor(R.color.blue))
                    .setFabNornalColor(instance.getResources().getColor(R.color.blue))
                    .setFabPressedColor(Color.rgb(32, 37, 40))
                    .setCheckSelectedColor(instance.getResources().getColor(R.color.blue))
                    .setCropControlColor(instance.getResources().getColor(R.color.blue))
                    .build();
            CoreConfig coreConfig = new CoreConfig.Builder(instance,imageLoader, BLUE)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener)
                    .setNoAnimcation(false)
                    .build();
            GalleryFinal.init(coreConfig);
            // 判断是哪个按钮被触发
            switch (v.getId()) {
                //拍照
                case R.id.window_person_head_camer:

                    GalleryFinal.openCamera(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;
                //相册选取
                case R.id.window_person_head_album:

                    GalleryFinal.openGalleryMuti(REQ_CODE, functionConfig, mOnHanlderResultCallback);

                    break;
            }

        }

    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A non-null result replaces the list's contents and goes straight to PhotoActivity
            // for review. A null result leaves the list unchanged.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                MyApplication.getIntence(instance).setmPhotoList(mPhotoList);
                Intent intent=new Intent(instance,PhotoActivity.class);
                startActivityForResult(intent,1);

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 提交
     * @param user_id 用户身份id
     * @param key 用户key
     * @param id 服务id
     * @param title 服务标题
     * @param desc  服务介绍
     * @param cat_id 服务分类id
     * @param type 服务类型  1 上门服务 2到店服务
     * @param add 服务地址
     * @param price 服务价格
     * @param lat 服务纬度
     * @param lng 服务经度
     */
    private void submit(String user_id, String key, String title, int id,  String desc,String cat_id, String  type, String price, String add, String lat, String lng){
        String url = Config.editserviceUrl;    // 发布服务
        // 2.传参并添加图片
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("id", String.valueOf(id));
        rp.addBodyParameter("title", title);
        rp.addBodyParameter("desc", desc);
        rp.addBodyParameter("cat_id", cat_id);
        rp.addBodyParameter("type", type);
        rp.addBodyParameter("address", add);
        rp.addBodyParameter("price", price);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        // 图片
        for (int i = 0;i < mPhotoList.size();i++){
            File file = new File(mPhotoList.get(i).getPhotoPath());
            if (!file.exists()){
                dialog.dismiss();
                Toast.makeText(this, R.string.input_picture,Toast.LENGTH_SHORT).show();
                return;
            }else {
                rp.addBodyParameter("img_url"+i, new File(mPhotoList.get(i).getPhotoPath()));
            }
        }
        // A cache expiry of 0 keeps every POST response out of the HTTP cache.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before parsing, so a JSON error only prints a stack
                // trace. The server's message is toasted whatever the error code.
                dialog.dismiss();
                JSONObject js;
                try {
                    js = new JSONObject(responseInfo.result);
                    int error = js.getInt("error");
                    String message = js.getString("message");
                    // Error 0 closes this screen and, when ChooseTypeActivity has a live static
                    // instance, that screen too.
                    if (error == 0) {
                          finish();
                        if (ChooseTypeActivity.instance!=null){
                            ChooseTypeActivity.instance.finish();
                        }
                        finish();
                    }
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Clears the loading dialog and hands the exception to ConfigErrorInfo for the
                // user-facing message.
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, e);
            }

        });

    }
    /**
     * 定位
     */
    private void initLocations() {
        // The client is created with the application context and set to use GPS, the bd09ll
        // coordinate type and address lookup.
        locationClient = new LocationClient(getApplicationContext());
        //设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 是否打开 gps 进行定位
        option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
        option.setProdName("ReturnToLife"); // 设置定位的产品线
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        locationClient.setLocOption(option);
        // 注册定位事件
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 定位
                if (location == null || ("" + location.getLongitude()).contains("E")
                        || ("" + location.getLatitude()).contains("E")) {
                    Toast.makeText(instance, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Longitude = location.getLongitude();
                    Latitude = location.getLatitude();
                    // Province, city, district and street are joined with no separators. The
                    // result is shown and kept for submit.
                    address = location.getProvince() + location.getCity()
                            + location.getDistrict() + location.getStreet();
                    textMsgReleaseAddress.setText(address);
                    // 定位成功后关闭定位
                    if (locationClient != null && locationClient.isStarted()) {
                        locationClient.stop();
                    }
                }
            }
        });
        //开始定位
        locationClient.start();
        //发起定位请求
        locationClient.requestLocation();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request code 1 is handled. A non-empty list swaps the add
        // button for the re-edit button and previews the first photo, and an empty list restores
        // the add button.
        if (resultCode == RESULT_OK ) {
            switch (requestCode) {
            case 1:
            mPhotoList=  MyApplication.getIntence(instance).getmPhotoList();
                if (mPhotoList.size()>0){
                    imAddPicture.setVisibility(View.GONE);
                    imAddPictures.setVisibility(View.VISIBLE);
                    imPicture.setImageBitmap(MyApplication.getLocalBitmap(mPhotoList.get(0).getPhotoPath()));
                }else {
                    imAddPicture.setVisibility(View.VISIBLE);
                    imAddPictures.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
