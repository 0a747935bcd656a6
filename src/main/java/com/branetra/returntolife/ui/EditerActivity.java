/*
 * Lets the user edit an already published service listing and submit the changes. onCreate binds
 * the views, sizes the photo area and fills the form from a PublishDetailsEntity.DataBean passed
 * in the intent. It then starts a Baidu location request, and a successful fix overwrites the
 * address and coordinates. The shared onClick validates the form, opens the photo, service-type
 * and category pickers, or starts submission; photos chosen through GalleryFinal or PhotoActivity
 * all end up in mPhotoList. On submit, compressPhotoSend turns every photo into a local file path
 * on a background thread. publishService then posts the fields and files as multipart form data
 * and closes the screen when the server answers with error 0.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import com.branetra.returntolife.entity.PublishDetailsEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.InfoCheckUtil;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.BitmapUtil;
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

/*
    编辑信息
 */
public class EditerActivity extends Activity {
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.relative_cemra)
    RelativeLayout relativeCemra;
    @Bind(R.id.text_msg_release_address)
    EditText textMsgReleaseAddress;
    @Bind(R.id.text_sale_type)
    TextView tvSaleType;
    @Bind(R.id.edit_sale_title)
    EditText etName;
    @Bind(R.id.et_intro)
    EditText etIntro;
    @Bind(R.id.tv_sale_type)
    TextView tvType;
    @Bind(R.id.edit_sale_ceng)
    EditText etPrice;
    @Bind(R.id.btn_sale_release)
    Button btnSubmit;
    @Bind(R.id.im_add_picture)
    ImageView addPicture;
    @Bind(R.id.im_add_pictures)
    ImageView addPictures;
    @Bind(R.id.im_Picture)
    ImageView picture;
    /**
     * The same object as this; it is set early in onCreate because initView and every listener
     * read it.
     */
    private Activity instance;
    private Popwindow popWindow;
    private MyApplication application;
    private String TAG = "result";
    private LocationClient locationClient = null;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    /**
     * Holds the listing's photos in upload order, and index 0 is the one shown in the preview.
     * Entries start as Config.path plus a server image name, are replaced wholesale by picker
     * results, and have their paths rewritten to local files just before upload.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<PhotoInfo>();
    /**
     * Used for both GalleryFinal routes; PhotoActivity is started with code 1 instead, and
     * onActivityResult reacts only to that.
     */
    private static final int REQ_CODE = 1001; // Request code
    private static final int THUMB_HEIGHT =160; //缩略图高度
    private int SUCCESS_GET_OK = 0;
    /**
     * Service type id: 1 for home service and 2 for in-store service, as set up in the orientation
     * items. 0 means none is chosen and blocks submission.
     */
    private int type;
    private LoadingDialog dialog;
    private String serviceType;
    List<DialogItem> orientation = new ArrayList<DialogItem>();
    List<DialogItem> catType = new ArrayList<DialogItem>();
    List<PublishDetailsEntity.DataBean.CatListBean> catListBeen=new ArrayList<>();
    /**
     * id is the listing's server id and is sent back with the edit. cat_id is the chosen
     * subcategory, and 0 means none is chosen.
     */
    int id,cat_id;
    String user_id,key,title,desc,price;
    String catTypeName;
    /**
     * Set to true by every successful HTTP response in publishService, whatever error code the
     * server returns.
     */
    public static boolean isRefresh=false;
    PublishDetailsEntity.DataBean entity;
    Intent intent;
    /**
     * Coordinates kept as strings, first taken from the entity and then replaced by any accepted
     * location fix; they are sent as lat and lng.
     */
    String Latitude, Longitude;
    private String address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_release);
        // Binding must come before initView and initData, which write to the bound views, and
        // instance must be set before both because they read it. initLocations runs last, so a
        // successful fix replaces the address and coordinates loaded from the entity.
        ButterKnife.bind(this);
        instance = this;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        initView();
        initData();
        initLocations();
    }
    /*
    初始化数据
     */
    private void initData() {
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // user_id and key default to empty strings when nothing is stored; they are sent unchanged
        // with the edit request.
        user_id = MyPreferences.getString("user_id", "");
        key = MyPreferences.getString("key", "");
        intent = getIntent();
        entity = (PublishDetailsEntity.DataBean) intent.getSerializableExtra("serviceInfo");
        // Without the serviceInfo extra nothing is filled in. cat_id and type stay 0, and the
        // orientation and catType lists stay empty, so both pickers show no items and submission
        // stops at the subcategory check.
        if (entity != null) {
            id = entity.getId();
            cat_id = entity.getCat_id();
            etName.setText(entity.getTitle());                      //标题
            etPrice.setText(entity.getPrice());                    //价格
            textMsgReleaseAddress.setText(entity.getAddress());   //地址
            etIntro.setText(entity.getDesc());                    //介绍
            catListBeen = entity.getCat_list();       //小分类列表
            Latitude = entity.getLat();
            Longitude = entity.getLnt();

            // Each subcategory becomes a picker item that keeps its id and type_name; for example,
            // an entry with id 7 becomes DialogItem(7, its name).
            if (catListBeen != null && catListBeen.size() > 0) {
                for (int i = 0; i < catListBeen.size(); i++) {
                    DialogItem catItem = new DialogItem(catListBeen.get(i).getId(), catListBeen.get(i).getType_name());
                    catType.add(catItem);
                }
            }

            // Each server image name is prefixed with Config.path to form the path stored in the
            // photo list.
            for (int i = 0; i < entity.getImg().size(); i++) {
                PhotoInfo photoinfo = new PhotoInfo();
                photoinfo.setPhotoPath(Config.path + entity.getImg().get(i));
                mPhotoList.add(photoinfo);
            }
            // With at least one image, the first one fills the preview and the add button gives
            // way to the manage button that opens PhotoActivity; otherwise the add button stays.
            if (mPhotoList.size() > 0) {
                imageLoader.displayImage(mPhotoList.get(0).getPhotoPath(), picture);
                addPicture.setVisibility(View.GONE);
                addPictures.setVisibility(View.VISIBLE);
            } else {
                addPicture.setVisibility(View.VISIBLE);
                addPictures.setVisibility(View.GONE);
            }
            type = entity.getType();     //上门服务，到店服务

            // A type other than 1 or 2 leaves the label as the layout set it, but type keeps that
            // value and still passes the non-zero check on submit.
            if (entity.getType() == 1) {
                tvType.setText("上门服务");
            } else if (entity.getType() == 2) {
                tvType.setText("到店服务");
            }
            // The category label reads parent-child; for example, parent A and child B show as
            // "A-B".
            tvSaleType.setText(entity.getCat_parent()+"-"+entity.getCat_child());   //分类
            // The two service types are fixed here, and their ids 1 and 2 are what the picker
            // writes into type.
            DialogItem homeServiceItem = new DialogItem(1, "上门服务");
            orientation.add(homeServiceItem);

            DialogItem storeServiceItem = new DialogItem(2, "到店服务");
            orientation.add(storeServiceItem);
        }
    }

    /*
    根据屏幕的宽高设定相机的大小
     */
    private void initView() {
        application = (MyApplication) getApplicationContext();
        textTitle.setText("信息发布");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setText("须知");
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));
        // The photo area spans the full screen width and a third of its height. For example,
        // 1080x1920 gives 1080x640, and integer division drops any remainder.
        int width = MyApplication.getWidth(instance);
        int height = MyApplication.getheight(instance);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height / 3);
        relativeCemra.setLayoutParams(layoutParams);
    }

    /*
    控件点击
     */
    @OnClick({R.id.btn_sale_release, R.id.im_add_picture, R.id.im_add_pictures, R.id.relative_back,
            R.id.relative_map, R.id.relative_location,R.id.ll_type,R.id.ll_cattype })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sale_release:  // 提交
                // Form values are read into fields, not locals, because onPostExecute in
                // compressPhotoSend reads them later.
                title = etName.getText().toString();
                desc = etIntro.getText().toString();
                price = etPrice.getText().toString();
                address = textMsgReleaseAddress.getText().toString();

                // The checks run in a fixed order and stop at the first failure, so one message is
                // shown: title, description, subcategory, service type, price, address.
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(instance, R.string.input_title,
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(desc)) {
                    Toast.makeText(instance, R.string.input_dec,
                            Toast.LENGTH_SHORT).show();
                }else if (cat_id == 0) {
                    ToastUtil.show(this, "请选择小类");
                } else if (type == 0) {
                    ToastUtil.show(this, "请选择服务类型");
                }else if (TextUtils.isEmpty(price)) {
                    Toast.makeText(instance, R.string.input_price,
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtil.show(this, "请填写地理位置");
                } else {
                    // Utils.isFastDoubleClick is consulted only after every check passes; when it
                    // reports true, the upload is skipped and a notice is shown.
                    if (Utils.isFastDoubleClick()) {
                        ToastUtil.show(instance, "亲 点的太快啦");
                    } else {
                        compressPhotoSend();
                    }
                }
                break;
            case R.id.im_add_picture:
                // Opens the camera/album popup at the bottom centre, using the title view as the
                // parent for its window; popOnClick handles the popup's buttons.
                popWindow = new Popwindow(instance, popOnClick);
                popWindow.showAtLocation(instance.findViewById(R.id.text_title),
                        Gravity.CENTER | Gravity.BOTTOM, 0, 0);
                break;
            case R.id.im_add_pictures:
                // The list is handed to PhotoActivity through the application object rather than
                // the intent, and onActivityResult reads it back from there for request code 1.
                MyApplication.getIntence(instance).setmPhotoList(mPhotoList);
                Intent intent = new Intent(instance, PhotoActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.ll_type: //上门服务，店铺服务
                new Dialog(instance)
                        .builder()
                        .setTitle("选择服务类型")
                        .setMsg(orientation)
                        .setOnitemClick(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // A tap stores the choice in both serviceType and type at once.
                                // Confirm only copies the name to the label, and cancel leaves
                                // type as it was tapped.
                                serviceType = orientation.get(position).getName();
                                type = orientation.get(position).getId();
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvType.setText(serviceType);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setCancelColor(instance.getResources()
                                .getColor(R.color.dark_grey))
                        .setSureColor(instance.getResources().getColor(R.color.blue))
                        .show();
                break;
            case R.id.relative_location:
                // Restarts the location lookup; initLocations stops any running client first.
                initLocations();
                break;
            case R.id.ll_cattype:   //选择分类
                new Dialog(instance)
                        .builder()
                        .setTitle("分类选择")
                        .setMsg(catType)
                        .setOnitemClick(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Works like the service-type picker: cat_id changes on tap, and
                                // the label changes only on confirm.
                                catTypeName = catType.get(position).getName();
                                cat_id= catType.get(position).getId();
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvSaleType.setText(catTypeName);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setCancelColor(instance.getResources()
                                .getColor(R.color.dark_grey))
                        .setSureColor(instance.getResources().getColor(R.color.blue))
                        .show();
                break;
            case R.id.relative_back:     //返回
                finish();
                break;
            case R.id.relative_map:     //须知介绍
                Intent intent1 = new Intent(instance, ChargesActivity.class);
                // Opens the notes screen with chargesType "10".
                intent1.putExtra("chargesType", "10");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Rewrites mPhotoList on a background thread so every entry is a local file path. Paths that
     * do not start with "http" are compressed through BitmapUtil and replaced by the saved copy.
     * Paths that do start with "http" are replaced by the file that Universal Image Loader's disc
     * cache holds for that URL. onPostExecute runs on the UI thread, so publishService can show
     * its dialog and uploads the rewritten paths.
     */
    private void compressPhotoSend() {
        AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... arg0) {
                for (int i = 0; i < mPhotoList.size(); i++) {
                    if (!mPhotoList.get(i).getPhotoPath().startsWith("http")) {
                        String newPath = BitmapUtil.compressImageAndSave(instance,
                                mPhotoList.get(i).getPhotoPath(), false);
                        mPhotoList.get(i).setPhotoPath(newPath);
                    } else {
                        String path = com.nostra13.universalimageloader.core.ImageLoader
                                .getInstance().getDiscCache()
                                .get(mPhotoList.get(i).getPhotoPath()).getPath();
                        mPhotoList.get(i).setPhotoPath(path);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                publishService(user_id, key, id, title, desc, cat_id, type, address, price, Latitude, Longitude);
                super.onPostExecute(result);
            }
        };
        // doInBackground ignores the "" argument.
        asyncTask.execute("");
    }

    /*
   发布并请求网络
  */
    private void publishService(String user_id, String key, int id, String title, String desc, int catid,
                                int type, String add, String price, String lat, String lng) {
        // Sends the edit as a multipart POST to Config.editserviceUrl, with the credentials, the
        // listing id and every form field as text parts. The loading dialog shown here is
        // dismissed in both callbacks.
        dialog = new LoadingDialog(instance, "正在提交");
        dialog.show();
        String url = Config.editserviceUrl;
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("id", String.valueOf(id));
        rp.addBodyParameter("title", title);
        rp.addBodyParameter("desc", desc);
        rp.addBodyParameter("cat_id", String.valueOf(catid));
        rp.addBodyParameter("type", String.valueOf(type));
        rp.addBodyParameter("address", add);
        rp.addBodyParameter("price", price);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);

        // Each photo whose file has content is attached as img_url plus its list index. Because
        // the index comes from the loop, a skipped entry leaves a gap; for example, if the second
        // file is empty, the parts are img_url0 and img_url2. File.length() is 0 for a missing
        // file, so missing files are skipped too.
        for (int i = 0; i < mPhotoList.size(); i++) {

            File file = new File(mPhotoList.get(i).getPhotoPath());
            if (file.length() > 0) {
                rp.addBodyParameter("img_url" + i, new File(mPhotoList.get(i).getPhotoPath()));
            }

        }
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // isRefresh is set before the body is parsed, so it becomes true even when the
                // server reports an error or the body is not JSON.
                isRefresh=true;
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    // The body must be JSON with an integer "error" and a string "message". The
                    // message is shown whatever the error value, and only error 0 closes the
                    // screen. A missing key or a non-JSON body throws JSONException, which is only
                    // logged and leaves the screen open.
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error = js.getInt("error");
                    String message = js.getString("message");
                    Toast.makeText(EditerActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (error == 0) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                // The xUtils exception is passed to ConfigErrorInfo for reporting.
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    /*
    点击弹出框布置操作
     */
    View.OnClickListener popOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses the popup, then rebuilds and installs the global GalleryFinal
            // configuration on every tap. The configuration uses Universal Image Loader for
            // thumbnails, allows up to 3 photos in multi-select, turns editing off and applies a
            // blue theme. GalleryFinal.init runs before the open call, and the camera and album
            // routes share REQ_CODE and mOnHanlderResultCallback.
            popWindow.dismiss();
            final FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            ImageLoader imageLoader = new UILImageLoader();
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
            functionConfigBuilder.setMutiSelectMaxSize(3);
            functionConfigBuilder.setEnableEdit(false);
            final FunctionConfig functionConfig = functionConfigBuilder.build();
            ThemeConfig BLUE = new ThemeConfig.Builder()
                    .setTitleBarBgColor(instance.getResources().getColor(R.color.blue))
                    .setFabNornalColor(instance.getResources().getColor(R.color.blue))
                    .setFabPressedColor(Color.rgb(32, 37, 40))
                    .setCheckSelectedColor(instance.getResources().getColor(R.color.blue))
                    .setCropControlColor(instance.getResources().getColor(R.color.blue))
                    .build();
            CoreConfig coreConfig = new CoreConfig.Builder(instance, imageLoader, BLUE)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener)
                    .setNoAnimcation(false)
                    .build();
            GalleryFinal.init(coreConfig);
            // A popup view other than the camera or album id only closes the popup.
            switch (v.getId()) {
                case R.id.window_person_head_camer:
                    GalleryFinal.openCamera(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;
                case R.id.window_person_head_album:
                    GalleryFinal.openGalleryMuti(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;
            }
        }
    };

    /*
    单选或多选
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A non-null result replaces the whole list, including any server images loaded in
            // initData, so the upload then carries only the new selection. The first photo is
            // previewed as a 160 by 160 thumbnail.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                Bitmap bmp= InfoCheckUtil.getImageThumbnail(mPhotoList.get(0).getPhotoPath(),THUMB_HEIGHT,THUMB_HEIGHT);
                Drawable ret =new BitmapDrawable(instance.getResources(),bmp);
                picture.setImageDrawable(ret);
                addPicture.setVisibility(View.GONE);
                addPictures.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // GalleryFinal's error text is shown as it is.
            Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /*
    获取自身的地址定位
     */
    private void initLocations() {
        // Stops a running client before creating a new one, so a relocate tap does not leave the
        // earlier client running.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests GPS, bd09ll coordinates and address details; the address details let the
        // district and street be read below.
        option.setCoorType("bd09ll");
        option.setProdName("ReturnToLife");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix is rejected when either coordinate's Java string form uses scientific
                // notation. String.valueOf(double) uses that form for nonzero magnitudes below
                // 0.001 or from 10^7 up, so 4.9E-324 fails while 0.0 and 116.4 pass.
                if (location != null && !("" + location.getLongitude()).contains("E")
                        && !("" + location.getLatitude()).contains("E")) {
                    Longitude = String.valueOf(location.getLongitude());
                    Latitude = String.valueOf(location.getLatitude());
                    // The address is district followed directly by street, with no separator, and
                    // it overwrites whatever is in the address field. The client is stopped after
                    // the first accepted fix, so later fixes do not change it.
                    address = location.getDistrict() + location.getStreet(); // 获取详细地址信息
                    textMsgReleaseAddress.setText(address);
                    if (locationClient != null && locationClient.isStarted()) {
                        locationClient.stop();
                    }
                } else {
                    // A rejected fix only shows this toast, and the client is not stopped here.
                    Toast.makeText(instance, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                }

            }
        });
        locationClient.start();
        locationClient.requestLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A client that was never started or is already stopped is left as it is.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only PhotoActivity's result (request code 1 with RESULT_OK). The list is re-read
        // from the application object because PhotoActivity works on the list held there.
        if (resultCode == RESULT_OK && requestCode == 1) {
            mPhotoList = MyApplication.getIntence(instance).getmPhotoList();
            if (mPhotoList.size() > 0) {
                addPicture.setVisibility(View.GONE);
                addPictures.setVisibility(View.VISIBLE);
                if (mPhotoList.get(0).getPhotoPath().startsWith("http://")) {
                    imageLoader.displayImage(mPhotoList.get(0).getPhotoPath(), picture);
                } else {
                    picture.setImageBitmap(MyApplication.getLocalBitmap(mPhotoList.get(0).getPhotoPath()));
                }
            } else {
                // An empty list brings back the add button.
                addPicture.setVisibility(View.VISIBLE);
                addPictures.setVisibility(View.GONE);
            }
        }
    }
}
