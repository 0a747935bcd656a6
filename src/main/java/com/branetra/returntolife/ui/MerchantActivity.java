/*
 * Runs the merchant certification screen. onCreate binds views, shows a loading dialog and fetches
 * the user's merchant record, which fills the form and, by its status value, either unlocks
 * editing and the submit button or locks them. Submitting validates the fields, geocodes the
 * chosen area names plus the typed address, then rewrites every photo path to a local file off the
 * main thread and posts the form with the photos as files. The area picker and photo picker write
 * shared fields (area ids and names, photolist) that the submit path reads later, and merchEntity
 * must be loaded before a submission goes through.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.branetra.returntolife.adapter.ChoosePhotoListAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MerchantDao;
import com.branetra.returntolife.entity.MerchEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.BitmapUtil;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.MyGridView;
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

import org.json.JSONObject;

/**
 * 商家认证页面
 */
public class MerchantActivity extends Activity {
    private String TAG = "MerchantActivity";
    @Bind(R.id.text_title)
    TextView textTitle;

    @Bind(R.id.lv_photo)
    MyGridView lvPhoto;
    @Bind(R.id.text_business_address)
    EditText textBusinessAddress;
    @Bind(R.id.edit_business_name)
    EditText editBusinessName;
    @Bind(R.id.edit_business_faren)
    EditText editBusinessFaren;
    @Bind(R.id.edit_business_sfcard)
    EditText editBusinessSfcard;
    @Bind(R.id.edit_business_phone)
    EditText editBusinessPhone;
    @Bind(R.id.button_sq)
    Button buttonSq;
    @Bind(R.id.text_business_area)
    TextView textBusinessArea;
    @Bind(R.id.relative_location)
    RelativeLayout relativeLocation;

    /**
     * Set to this in onCreate and used as the Context for toasts, dialogs, the adapter and the
     * popup.
     */
    private Activity instance;
    /**
     * Null until getjson's reply parses with error 0 and non-empty data. The geocode listener
     * checks it before submitting, and its info id is sent with the form.
     */
    private MerchEntity.DataBean merchEntity;
    /**
     * Holds both server images and picked photos. The adapter shows this list, and
     * compressPhotoSend rewrites each path in place before putjson uploads the entries as img1,
     * img2 and so on.
     */
    private List<PhotoInfo> photolist;
    private MerchantDao merchantDao;
    /**
     * Request codes handed to GalleryFinal for camera and multi-select. The result callback treats
     * both the same way.
     */
    private final int REQUEST_CODE_GALLERY = 1003;
    private final int REQUEST_CODE_CAMERA = 1004;
    /**
     * Trimmed form values captured when submit is pressed. The geocode listener reads them later,
     * because geocoding answers asynchronously.
     */
    private String businessName, legPerson, cardNum, mobile, address;

    private Popwindow popWindow;
    private ChoosePhotoListAdapter adapter;
    /**
     * Replaced by a new dialog on each submit. Each network or geocode callback dismisses
     * whichever dialog is current.
     */
    private LoadingDialog dialog;
    /**
     * Area ids default to "0" and are posted unchanged for levels the picker did not return. For
     * example, a three-item id list leaves mCurrentStreet at "0".
     */
    private String mCurrentProvice = "0";
    private String mCurrentCity     = "0";
    private String mCurrentDistrict = "0";
    private String mCurrentStreet = "0";
    /**
     * Area names start empty and are joined to build the geocode address, so unselected levels add
     * nothing to it.
     */
    private String mCurrentProviceName = "";
    private String mCurrentCityName     = "";
    private String mCurrentDistrictName = "";
    private String mCurrentStreetName = "";
    /**
     * Created in onCreate and destroyed in onDestroy. Its result listener is attached only once a
     * submit passes validation.
     */
    private GeoCoder mSearch = null;
    private LocationClient locationClient = null;
    private InputMethodManager im;
    /**
     * Written only by the location listener. The submit path passes geocoded coordinates as
     * parameters instead.
     */
    private double lat,lng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        instance = this;
        photolist = new ArrayList<>();
        merchantDao = new MerchantDao();
        initView();
        mSearch = GeoCoder.newInstance();
        // Shown before getjson so that both the success and the failure callback of the fetch can
        // dismiss it.
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        getjson();
    }

    private void initView() {
        // Kept for onTouchEvent to hide the soft keyboard.
        im = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        textTitle.setText("商家认证");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        adapter = new ChoosePhotoListAdapter(instance,photolist);
        // The adapter reports taps by position, and adapteronClick decides which position opens
        // the picker.
        adapter.setlistener(adapteronClick);
        lvPhoto.setAdapter(adapter);
        Utils.initImageLoader(instance);
    }

    @OnClick({R.id.relative_back, R.id.button_sq,R.id.text_business_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_business_area:
                // Request code 1 is matched in onActivityResult to read the chosen area ids and
                // names.
                Intent intent4 = new Intent(instance,ChooseAreaActivity.class);
                startActivityForResult(intent4,1);
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.button_sq:
                // Stored in fields because the geocode callback, not this method, carries the
                // submission on.
                businessName = editBusinessName.getText().toString().trim();
                legPerson = editBusinessFaren.getText().toString().trim();
                cardNum = editBusinessSfcard.getText().toString().trim();
                mobile = editBusinessPhone.getText().toString().trim();
                address = textBusinessAddress.getText().toString().trim();
                // An empty label means no area was chosen. onActivityResult clears it when fewer
                // than two names come back.
                String area = textBusinessArea.getText().toString();
                // Checks run in form order and stop at the first failure, so each tap shows only
                // one toast. The photo and double-click checks come after all the text fields.
                if (businessName.equals("")) {
                    ToastUtil.show(instance,"请输入商户名称");
                    return;
                }else if(legPerson.equals("")){
                    ToastUtil.show(instance,"请输入商户法人");
                    return;
                }else if(cardNum.equals("")){
                    ToastUtil.show(instance,"请输入身份证");
                    return;
                }else if(mobile.equals("")){
                    ToastUtil.show(instance,"请输入电话号码");
                    return;
                }else if(TextUtils.isEmpty(area)){
                    ToastUtil.show(instance,"请选择区域");
                    return;
                }else if(address.equals("")){
                    ToastUtil.show(instance,"请输入地址");
                    return;
                }else if( photolist.size() < 1){
                    ToastUtil.show(instance, "请至少上传1张认证照");
                    return;
                }else if(Utils.isFastDoubleClick()){
                    ToastUtil.show(instance,"亲 点的太快啦");
                    return;
                }
                dialog = new LoadingDialog(instance, "正在加载");
                dialog.show();
                // geocode answers asynchronously, so this branch ends here and the submission
                // continues in listener.
                mSearch.setOnGetGeoCodeResultListener(listener);
                // The province name is passed as the city filter. The address is the names joined
                // with no separator, followed by the typed text. For example, names A, B, C and
                // address "D 5" give "ABCD 5".
                mSearch.geocode(new GeoCodeOption().city(mCurrentProviceName).address(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName + address));
                break;
        }
    }

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A missing or failed result dismisses the dialog and sends nothing.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                dialog.dismiss();
                ToastUtil.show(instance, "没有检索到结果");
                return;
            } else {
                //获取地理编码结果
                if (merchEntity == null || merchEntity.getInfo() == null) {
                    // merchEntity stays null if the first fetch failed or returned an error code,
                    // so the submission is refused here instead of reading its id.
                    dialog.dismiss();
                    ToastUtil.show(instance, "商家信息加载失败，请重新进入");
                    return;
                }
                // Uploads the geocoded point, not the lat and lng fields.
                compressPhotoSend(businessName,legPerson,cardNum,mobile,address,merchEntity.getInfo().getId(),result.getLocation().latitude,result.getLocation().longitude);
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反向地理编码结果
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.show(instance, "没有检索到结果");
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are read, so cancelling the picker keeps the previous selection.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Ids are read most-levels-first. Four or more entries fill every level, three
                // fill down to district, and two fill city and province. For example,
                // ["p","c","d"] sets province p, city c and district d, and leaves street as it
                // was. Fewer than two entries change nothing.
                ArrayList<String> areaIdList = data.getStringArrayListExtra("areaId");
                if (areaIdList != null) {
                    if(areaIdList.size() > 3){
                        mCurrentStreet = areaIdList.get(3);
                        mCurrentDistrict = areaIdList.get(2);
                        mCurrentCity = areaIdList.get(1);
                        mCurrentProvice = areaIdList.get(0);
                    }else if(areaIdList.size() > 2){
                        mCurrentDistrict = areaIdList.get(2);
                        mCurrentCity = areaIdList.get(1);
                        mCurrentProvice = areaIdList.get(0);
                    }else if(areaIdList.size() > 1){
                        mCurrentCity = areaIdList.get(1);
                        mCurrentProvice = areaIdList.get(0);
                    }
                }
                // Names follow the same level rules and also set the label joined by "-". With
                // fewer than two names the label is cleared, which the submit check then rejects,
                // while the stored names stay as they were.
                ArrayList<String> areaList = data.getStringArrayListExtra("area");
                if (areaList != null) {
                    if(areaList.size() > 3){
                        textBusinessArea.setText(areaList.get(0)+"-"+areaList.get(1)+"-"+areaList.get(2)+"-"+areaList.get(3));
                        mCurrentProviceName = areaList.get(0);
                        mCurrentCityName = areaList.get(1);
                        mCurrentDistrictName = areaList.get(2);
                        mCurrentStreetName = areaList.get(3);
                    }else if(areaList.size() > 2){
                        textBusinessArea.setText(areaList.get(0)+"-"+areaList.get(1)+"-"+areaList.get(2));
                        mCurrentProviceName = areaList.get(0);
                        mCurrentCityName = areaList.get(1);
                        mCurrentDistrictName = areaList.get(2);
                    }else if(areaList.size() > 1){
                        textBusinessArea.setText(areaList.get(0)+"-"+areaList.get(1));
                        mCurrentProviceName = areaList.get(0);
                        mCurrentCityName = areaList.get(1);
                    }else{
                        textBusinessArea.setText("");
                    }

                }

            }
        }

    }

    /**
     * Builds a GET url with the stored user_id and key appended as path segments. Missing
     * preferences give empty strings.
     */
    private void getjson() {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.getmerchUrl + "/user_id/" + user_id + "/key/" + key;
        // A cache expiry of 0 keeps xUtils from answering with a cached copy, so the status shown
        // comes from the server.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Dismissed before parsing, so the dialog closes even when the reply is
                        // rejected.
                        dialog.dismiss();
                        // initjson returns true only when error is 0 and data is non-empty, which
                        // also means merchEntity has just been set.
                        if(initjson(responseInfo.result)){
                            if(merchEntity.getInfo() != null){
                                editBusinessName.setText(merchEntity.getInfo().getShang_name());
                                editBusinessFaren.setText(merchEntity.getInfo().getLegal_person());
                                editBusinessSfcard.setText(merchEntity.getInfo().getCard_number());
                                editBusinessPhone.setText(merchEntity.getInfo().getTel());
                                // The label uses as many levels as are non-empty, checked from
                                // street upward. With no province name, the label is left as laid
                                // out.
                                if(merchEntity.getInfo().getProvinceName() != null && !merchEntity.getInfo().getProvinceName().equals("")){
                                    if(merchEntity.getInfo().getStreetName() != null && !merchEntity.getInfo().getStreetName().equals("")){
                                        textBusinessArea.setText(merchEntity.getInfo().getProvinceName()+"-"+merchEntity.getInfo().getCityName()+"-"+merchEntity.getInfo().getDistrictName()+"-"+merchEntity.getInfo().getStreetName());
                                    }else if(merchEntity.getInfo().getDistrictName() != null && !merchEntity.getInfo().getDistrictName().equals("")){
                                        textBusinessArea.setText(merchEntity.getInfo().getProvinceName()+"-"+merchEntity.getInfo().getCityName()+"-"+merchEntity.getInfo().getDistrictName());
                                    }else if(merchEntity.getInfo().getCityName() != null && !merchEntity.getInfo().getCityName().equals("")){
                                        textBusinessArea.setText(merchEntity.getInfo().getProvinceName()+"-"+merchEntity.getInfo().getCityName());
                                    }
                                }
                                textBusinessAddress.setText(merchEntity.getInfo().getAddress());
                                // Server paths are prefixed with Config.path. compressPhotoSend
                                // later tells entries apart by whether the path starts with
                                // "http".
                                if(merchEntity.getInfo().getImg() != null){
                                    for(int i=0;i<merchEntity.getInfo().getImg().size();i++){
                                        PhotoInfo info = new PhotoInfo();
                                        info.setPhotoPath(Config.path + merchEntity.getInfo().getImg().get(i));
                                        photolist.add(info);
                                    }
                                }
                                adapter.updateAp(photolist);
                            // Status 0 and 3 unlock the form and submit button. Status 1 and 2
                            // grey the button and lock the fields. Status 3 also clears the area
                            // and address so they must be chosen again. Any other value leaves the
                            // button and fields as laid out.
                            if (merchEntity.getInfo().getIs_renzheng() == 0) {
                                buttonSq.setText("申请成为商家");
                                buttonSq.setBackgroundResource(R.drawable.button_cornner_blue);
                                buttonSq.setClickable(true);
                                setClickablet();
                            } else if (merchEntity.getInfo().getIs_renzheng() == 2) {
                                buttonSq.setText("已认证");
                                buttonSq.setBackgroundResource(R.drawable.button_cornner_grey);
                                buttonSq.setClickable(false);
                                setClickablef();
                            } else if (merchEntity.getInfo().getIs_renzheng() == 1) {
                                buttonSq.setText("申请中");
                                buttonSq.setBackgroundResource(R.drawable.button_cornner_grey);
                                buttonSq.setClickable(false);
                                setClickablef();
                            } else if (merchEntity.getInfo().getIs_renzheng() == 3) {
                                buttonSq.setText("已拒绝,重新申请");
                                buttonSq.setBackgroundResource(R.drawable.button_cornner_blue);
                                buttonSq.setClickable(true);
                                setClickablet();
                                textBusinessArea.setText("");
                                textBusinessArea.setHint("请选择区域");
                                textBusinessAddress.setText("");
                                textBusinessAddress.setHint("请填写详细地理位置");
                            }
                            // Runs for every status value, including values not matched above.
                            MyApplication.getIntence(instance).setIsRenzheng(merchEntity.getInfo().getIs_renzheng());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String s) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(instance, error);
                    }
                });
    }

    /**
     * Parses the reply. Error 0 with non-empty data maps data into merchEntity and returns true. A
     * positive error shows the message, and a negative error opens LoginActivity with request code
     * 7. Any exception is printed and false is returned. For example, a reply with no "message"
     * throws before the code is checked.
     */
    private boolean initjson(String result) {
        boolean is = false;
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        if (data != null && !"".equals(data)) {
                            merchEntity = merchantDao.mapperJson(data);
                            is = true;
                        }
                    } else if (code > 0) {
                        ToastUtil.show(instance, msg);
                    } else {
                        Intent i = new Intent(MerchantActivity.this, LoginActivity.class);
                        startActivityForResult(i, 7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Unlocks the fields and the area and location taps. getjson calls it for status 0 and 3, and
     * setClickablef reverses it.
     */
    private void setClickablet() {
        editBusinessName.setFocusable(true);
        editBusinessName.setEnabled(true);
        editBusinessFaren.setFocusable(true);
        editBusinessFaren.setEnabled(true);
        editBusinessSfcard.setFocusable(true);
        editBusinessSfcard.setEnabled(true);
        editBusinessPhone.setFocusable(true);
        editBusinessPhone.setEnabled(true);
        textBusinessArea.setClickable(true);
        relativeLocation.setClickable(true);
        editBusinessName.setFocusable(true);
        textBusinessAddress.setClickable(true);
    }

    /**
     * Locks the form for status 1 and 2. Making the area label unclickable stops its taps from
     * reaching onClick, so the picker cannot open.
     */
    private void setClickablef() {
        editBusinessName.setFocusable(false);
        editBusinessName.setEnabled(false);
        editBusinessFaren.setFocusable(false);
        editBusinessFaren.setEnabled(false);
        editBusinessSfcard.setFocusable(false);
        editBusinessSfcard.setEnabled(false);
        editBusinessPhone.setFocusable(false);
        editBusinessPhone.setEnabled(false);
        textBusinessArea.setClickable(false);
        relativeLocation.setClickable(false);
        textBusinessAddress.setFocusable(false);
        textBusinessAddress.setClickable(false);
    }

    ChoosePhotoListAdapter.OnClick adapteronClick = new ChoosePhotoListAdapter.OnClick() {
        @Override
        public void onclicklisenter(int position) {
            // Only a tap at the position equal to the list size opens the picker. For example,
            // with two photos, position 2 does. Taps at other positions do nothing.
            if(position == photolist.size()){
                popWindow = new Popwindow(instance, popOnClick);
                // The popup is anchored through the title view at bottom-centre gravity.
                popWindow.showAtLocation(instance.findViewById(R.id.text_title),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    };

    View.OnClickListener popOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // GalleryFinal is initialised again on every tap with a fresh config, so pickers
            // opened here use this theme and limit.
            popWindow.dismiss();

            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            //设置配置
            ImageLoader imageloader = new UILImageLoader();
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
            // The five-item limit applies to each pick. Results are appended to photolist, so
            // repeated picks can add up to more than five.
            functionConfigBuilder.setMutiSelectMaxSize(5);
            functionConfigBuilder.setEnableEdit(false);//设置没有编辑功能
            FunctionConfig functionConfig = functionConfigBuilder.build();
            ThemeConfig BLUE_CONFIG = new ThemeConfig.Builder()
                    .setTitleBarBgColor(instance.getResources().getColor(R.color.blue))
                    .setFabNornalColor(instance.getResources().getColor(R.color.blue))
                    .setFabPressedColor(Color.rgb(32, 37, 40))
                    .setCheckSelectedColor(instance.getResources().getColor(R.color.blue))
                    .setCropControlColor(instance.getResources().getColor(R.color.blue))
                    .build();
            CoreConfig coreConfig = new CoreConfig.Builder(instance, imageloader, BLUE_CONFIG)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener)
                    .setNoAnimcation(false)
                    .build();
            GalleryFinal.init(coreConfig);
            // Only the camera and album ids open a picker. Any other id just closes the popup
            // after initialising.
            switch (v.getId()) {
                case R.id.window_person_head_camer:
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                    break;
                case R.id.window_person_head_album:
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                    break;
            }
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Both request codes arrive here. Results are appended after earlier photos rather
            // than replacing them, and the adapter is refreshed with the same list.
            if (resultList != null) {
                photolist.addAll(resultList);
                adapter.updateAp(photolist);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    private void compressPhotoSend(final String businessName, final String legalPerson, final String cardNum, final String mobile, final String address, final String id,final double lat,final double lng) {
        AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                // Runs off the main thread and rewrites paths in place. Local paths become the
                // path of a compressed copy, and http paths become their file in the Universal
                // Image Loader disk cache, so putjson receives local file paths.
                for(int i=0;i<photolist.size();i++) {
                    if(!photolist.get(i).getPhotoPath().startsWith("http")){
                        String newPath = BitmapUtil.compressImageAndSave(instance, photolist.get(i).getPhotoPath(), false);
                        photolist.get(i).setPhotoPath(newPath);
                    }else{
                        String path = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(photolist.get(i).getPhotoPath()).getPath();
                        photolist.get(i).setPhotoPath(path);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // onPostExecute runs on the main thread after every path has been rewritten, then
                // starts the upload.
                putjson(businessName, legalPerson, cardNum, mobile, address, merchEntity.getInfo().getId(),lat,lng);
                super.onPostExecute(result);
            }
        };
        // doInBackground ignores the empty-string argument.
        asyncTask.execute("");
    }

    /**
     * Posts the form as multipart body fields: credentials, the captured text, lat and lng as
     * strings, the four area ids, and one file per photo. For example, three photos are sent as
     * img1, img2 and img3.
     */
    private void putjson(String businessName, String legalPerson, String cardNum, String mobile, String address, String id,double lat,double lng) {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.editmerchUrl;
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("shang_name", businessName);
        rp.addBodyParameter("legal_person", legalPerson);
        rp.addBodyParameter("card_number", cardNum);
        rp.addBodyParameter("tel", mobile);
        rp.addBodyParameter("address", address);
        rp.addBodyParameter("id", id);
        rp.addBodyParameter("lat",String.valueOf(lat));
        rp.addBodyParameter("lng",String.valueOf(lng));
        rp.addBodyParameter("province",mCurrentProvice);
        rp.addBodyParameter("city", mCurrentCity);
        rp.addBodyParameter("district",mCurrentDistrict);
        rp.addBodyParameter("street",mCurrentStreet);
        for(int i=0;i<photolist.size();i++){
            File file = new File(photolist.get(i).getPhotoPath());
            if(file != null){
                rp.addBodyParameter("img"+(i+1), new File(photolist.get(i).getPhotoPath()));
            }
        }
        // As in getjson, a cache expiry of 0 stops a cached reply from being used.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST,
                url,rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The current dialog is dismissed first, whatever the reply.
                        dialog.dismiss();
                        try {
                            if (responseInfo.result != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                                    int code = jsonObject.getInt("error");
                                    String msg = jsonObject.getString("message");
                                    // optString tolerates a reply without "data", so error 0 still
                                    // counts as success.
                                    jsonObject.optString("data");
                                    // Error 0 shows the server message and closes the screen. A
                                    // positive code shows the message and keeps the form. A
                                    // negative code opens LoginActivity with request code 7.
                                    if (code == 0) {
                                        ToastUtil.show(instance, msg);
                                        finish();
                                    } else if(code > 0){
                                        ToastUtil.show(instance, msg);
                                    } else {
                                        Intent i = new Intent(MerchantActivity.this, LoginActivity.class);
                                        startActivityForResult(i, 7);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // An unparseable reply shows a retry toast and leaves the form
                                    // filled.
                                    ToastUtil.show(instance, "提交失败，请重试");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String s) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(instance,error);
                    }
                });
    }

    private void initLocations() {
        //声明LocationClient类
        locationClient = new LocationClient(getApplicationContext());
        // Asks for GPS, bd09ll coordinates and address details, and registers a listener that
        // fills the address field and the lat and lng fields.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("ReturnToLife");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null location, or one whose latitude or longitude prints in scientific
                // notation (containing "E"), counts as a failure. Only a good fix stops the
                // client, so it keeps a single reading.
                if (location != null && !(location.getLongitude() + "").contains("E") && !(location.getLatitude() + "").contains("E")) {
                    address = location.getStreet();
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    textBusinessAddress.setText(address);
                    if(locationClient != null && locationClient.isStarted()){
                        locationClient.stop();
                    }
                } else {
                    //开启定位失败
                    Toast.makeText(instance, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mSearch is always created in onCreate, so it is destroyed unconditionally. The location
        // client is stopped only if it was started.
        mSearch.destroy();
        if(locationClient != null && locationClient.isStarted()){
            locationClient.stop();
            locationClient = null;
        }
        photolist.clear();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a down event that reaches the activity, the soft keyboard is hidden from the focused
        // view's window. The event still goes to the default handling.
        if(event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null){
            if(getCurrentFocus().getWindowToken()!=null) {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }
}
