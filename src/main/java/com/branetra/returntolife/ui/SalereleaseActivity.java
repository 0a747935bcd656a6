/*
 * Screen for publishing a property listing for rent or sale. On creation it fetches option data
 * over HTTP and passes the parsed result to a Handler, which fills the tag layout and the
 * house-type and orientation pickers. The user fills the form and makes choices through several
 * routes: an area through ChooseAreaActivity, photos through GalleryFinal and PhotoActivity, and
 * house type, orientation and decoration through dialogs, all stored in shared fields. On submit,
 * onClick validates these fields and geocodes the area path plus address. The geocode callback
 * then prepares the photo files on a background task, and publishHouseInfo posts everything as a
 * multipart form.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.HouseInfoDao;
import com.branetra.returntolife.entity.DialogItem;
import com.branetra.returntolife.entity.HousInfoEntity;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.BitmapUtil;
import com.branetra.returntolife.wight.Dialog;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.Popwindow;
import com.branetra.returntolife.wight.UILImageLoader;
import com.branetra.returntolife.wight.UILPauseOnScrollListener;
import com.branetra.returntolife.wight.flowTags.FlowlayoutTags;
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

/**
 * 出售/出租 发布
 */

public class SalereleaseActivity extends Activity {
    private String TAG = "SalereleaseActivity";
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.edit_sale_title)
    EditText editSaleTitle;
    @Bind(R.id.text_sale_type)
    TextView textSaleType;
    @Bind(R.id.edit_business_address)
    EditText editBusinessAddress;
    @Bind(R.id.edit_sale_ceng)
    EditText editSaleCeng;
    @Bind(R.id.edit_sale_money)
    EditText editSaleMoney;
    @Bind(R.id.text_sale_w)
    TextView tvDanwei;
    @Bind(R.id.text_sale_hux)
    TextView textSaleHux;
    @Bind(R.id.text_province)
    TextView textProvince;
    @Bind(R.id.edit_sale_mianji)
    EditText editSaleMianji;
    @Bind(R.id.edit_phone_pro)
    EditText editPhonePro;
    @Bind(R.id.relative_cemra)
    RelativeLayout relativeCemra;
    @Bind(R.id.im_add_picture)
    ImageView addPucture;
    @Bind(R.id.im_add_pictures)
    ImageView imAddPictures;
    @Bind(R.id.im_picture)
    ImageView imPicture;
    @Bind(R.id.etIntro)
    EditText etIntro;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.img_sale_moret)
    ImageView addMore;

    @Bind(R.id.btn_sale_release)
    Button btnSbmit;
    @Bind(R.id.text_sale_decoration)
    TextView etDecoration;
    @Bind(R.id.fl_red2)
    FlowlayoutTags flredTag;
    @Bind(R.id.rl_spruce)
    RelativeLayout rl_spruce;

    /**
     * These form values are captured at submit and read later by the asynchronous publish step.
     * type starts as the intent extra and initView replaces it with the code sent to the server.
     */
    private String area, address, mobile, type, price, floor, Huxstr, Taward;
    /**
     * spruceHouse holds the decoration picked in the dialog. It stays null until an item is
     * tapped, and submit treats null as no decoration chosen.
     */
    String spruceHouse;
    String addresss;
    private String title, desc, decoration;
    /**
     * street, house_type and toward stay 0 until chosen, and submit rejects values of 0 or less.
     * street receives the deepest area ID returned by ChooseAreaActivity.
     */
    private int street, id, toward, house_type, cat_id;
    /**
     * The coordinates start at 0.0. Both a location fix and the submit geocode overwrite them, and
     * publish sends whatever values were written last.
     */
    private double lats = 0.0;
    private double lngs = 0.0;
    private Activity instance;
    private LoadingDialog dialog;
    private Context mContext = this;
    private LocationClient locationClient = null;
    private List<HousInfoEntity.DataBean.TowardBean> tawardBean = new ArrayList<>();
    private List<HousInfoEntity.DataBean.HouseTypeBean> listType;
    private HousInfoEntity.DataBean housInfo;
    private HouseInfoDao houseInfoDao;
    private Popwindow popWindow;
    private List<DialogItem> list;
    private static final int THUMB_HEIGHT = 160;
    /**
     * mHanlder uses this value to recognise the message that carries the fetched option data.
     */
    private int SUCCESS =10;
    /**
     * Holds the selected photos. A gallery pick replaces this list, the list read back from
     * MyApplication after PhotoActivity replaces it as well, and its paths are rewritten to
     * prepared files just before upload.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<>();
    private int SUCCESS_GET_OK=0;
    /**
     * Area names and IDs hold the string "0" until an area is chosen. The province name is later
     * passed to the geocoder as its city.
     */
    private String mCurrentProviceName = "0";
    private String mCurrentCityName = "0";
    private String mCurrentDistrictName = "0";
    private String mStreetName = "0";
    private String mCurrentProvice = "0";
    private String mCurrentCity = "0";
    private String mCurrentDistrict = "0";
    private String mStreet = "0";
    private List<HousInfoEntity.DataBean.TagsBean> tags=new ArrayList<>();
    /**
     * The same request code is given to GalleryFinal for both camera and album; the result
     * callback does not check it.
     */
    private static final int REQ_CODE = 1001;
    private GeoCoder mSearch = null;
    /**
     * streetName is the dash-joined area path. It is shown in tvArea and prefixed to the typed
     * address for geocoding, and it stays null until an area is chosen.
     */
    private String streetName,city;
    private File img_url=null;
   /**
    * Holds the orientation choices shown in the orientation dialog. Entries are appended from the
    * fetched option data.
    */
   private List<DialogItem> orientation=new ArrayList<>();
    /**
     * Views must be bound before initView writes to them, and the geocoder listener is attached
     * before any submit can call geocode. initData starts the option fetch, whose result arrives
     * later on mHanlder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_release);
        ButterKnife.bind(this);
        instance = this;
        listType = new ArrayList<>();
        list = new ArrayList<>();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        initView();
        initData();



    }

    /**
     * The flow layout's child views are cleared before the new tag names are set, then the
     * unchecked-colour animation is turned off.
     */
    private void refreshCategorys(FlowlayoutTags flowlayoutTags, List<String> list) {
        flowlayoutTags.removeAllViews();
        flowlayoutTags.setTags(list);
        flowlayoutTags.setTagsUncheckedColorAnimal(false);
    }
    /**
     * Comma-separated, 1-based indexes of the checked tags. It is rebuilt on every tag click, sent
     * as the tags parameter, and must be non-empty for submit to proceed.
     */
    String tagsIndex="";
    /**
     * The Handler is created during activity construction, so it runs on the main thread and can
     * apply option data parsed in the HTTP callback to views. Choices are appended to list and
     * orientation rather than replacing them, so a second SUCCESS message would list each choice
     * twice.
     */
    Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == SUCCESS) {
                HousInfoEntity.DataBean entity= (HousInfoEntity.DataBean)msg.obj;
                tags=entity.getTags();
                    List<String> tagList = new ArrayList<String>();
               // A null tag list produces a single empty tag name, so the layout still receives
               // one entry.
               if (tags!=null){ for (int i=0;i<tags.size();i++){
                    String tagName = tags.get(i).getTag_name();
                    tagList.add(tagName);
                }}else{
                   tagList.add("");
               }
                refreshCategorys(flredTag,tagList);
                flredTag.setOnTagClickListener(new FlowlayoutTags.OnTagClickListener() {
                    @Override
                    public void onTagClick(String tag) {
                        ArrayList<Integer> tagsList = flredTag.getCheckedTagsIndexArrayList();
                        if (tagsList != null){
                            // Example: with positions 0 and 2 checked, the loop builds "1,3,"
                            // because each index is shifted to 1-based and followed by a comma.
                            // The trailing comma is then cut, leaving "1,3". With nothing checked
                            // the result is an empty string.
                            tagsIndex = "";
                            for (int i = 0; i <tagsList.size();i++){
                                tagsIndex += (tagsList.get(i) + 1) + ",";
                            }
                            if (tagsIndex.length() > 0){
                                tagsIndex = tagsIndex.substring(0,tagsIndex.length() - 1);
                            }
                        }
                    }
                });

                // House types and orientations become DialogItem id/name pairs. The ids are what
                // submit sends as house_type and toward.
                listType = entity.getHouse_type();
                for (int i=0;i<listType.size();i++){
                    DialogItem d = new DialogItem(listType.get(i).getId(),
                            listType.get(i).getHouse_type());
                    list.add(d);
                }
                tawardBean=entity.getToward();

                for (int i=0;i<tawardBean.size();i++){
                    DialogItem d = new DialogItem(tawardBean.get(i).getId(),
                            tawardBean.get(i).getToward());
                    orientation.add(d);
                }

            }
        }};
    /**
     * Receives the result of the forward geocode started on submit. On success it stores the
     * coordinates, shows a progress dialog and starts photo preparation, and that dialog is
     * dismissed later by the publish callbacks. On failure only a toast appears and nothing is
     * published.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //详细地址获取失败
                ToastUtil.show(instance, "没有检索到结果");

            }else {
                //获取经纬度成功
                dialog=new LoadingDialog(instance,"正在检索地理位置...");
                dialog.show();
                // When both coordinates are positive, the searching dialog is swapped for a
                // submitting one. Otherwise the first dialog stays up, and the flow continues in
                // either case.
                lats = result.getLocation().latitude;
                lngs = result.getLocation().longitude;
                if (lats > 0 && lngs >0){
                    if (dialog!=null){dialog.dismiss();}
                    dialog = new LoadingDialog(instance, "正在提交");
                    dialog.show();
                    }
                compressPhotoSend(String.valueOf(result.getLocation().latitude), String.valueOf(result.getLocation().longitude));

            }

        }
        // Only failure is reported here; a successful reverse result is ignored.
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //详细地址获取失败
                ToastUtil.show(instance, "没有检索到结果");
            }
        }
    };

    /**
     * Sets the title bar and, from the type extra, the price hint and unit. It then converts type
     * into the server code: one of the two known values becomes "1" with a per-month unit, the
     * other becomes "2", and any other value is left unchanged.
     */
    private void initView() {

        textTitle.setText("房源发布");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setText("须知");
        addMore.setVisibility(View.GONE);
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));
        type = getIntent().getStringExtra("type");
        textSaleType.setText(type + "-" + getIntent().getStringExtra("cat_type"));
        if (type.equals("出租") || type == "出租") {
            editSaleMoney.setHint("请输入价格 例如：888元");
            tvDanwei.setText("元/月");
            type = "1";
        } else if (type.equals("出售") || type == "出售") {
            editSaleMoney.setHint("请输入价格 例如：88万元");
            tvDanwei.setText("万元");
            type = "2";
        }
        // The photo area is sized to the full screen width and one third of the screen height; for
        // example, a 1080x1920 screen gives 1080x640.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (width, height / 3);
        relativeCemra.setLayoutParams(layoutParams);
    }

    /**
     * The DAO is created before the request is sent, because initjson needs it to map the
     * response.
     */
    private void initData() {
        houseInfoDao = new HouseInfoDao();

        getAboutHousInfo();
    }


    /**
     * Acts as the single dispatcher for every clickable view in the binder, choosing a case by
     * view ID.
     */
    @OnClick({R.id.im_add_picture, R.id.im_add_pictures, R.id.btn_sale_release, R.id.rl_spruce,
            R.id.relative_back, R.id.relative_map, R.id.relative_location, R.id.linear_hx,
            R.id.linear_orientation, R.id.linear_area})
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 1 sends the chosen area back to onActivityResult.
            case R.id.linear_area://区域选择
                Intent intent = new Intent(instance, ChooseAreaActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_sale_release://提交

                // All inputs are copied into fields here, so the later asynchronous publish uses
                // the values as they were at this click.
                title = editSaleTitle.getText().toString().trim();//标题
                desc = etIntro.getText().toString().trim();//描述
                // An id of 0 marks a new listing; cat_id falls back to -1 when the intent has no
                // "id" extra.
                id = 0;
                cat_id = getIntent().getIntExtra("id",-1);
                floor = editSaleCeng.getText().toString().trim();//所在楼层
                price = editSaleMoney.getText().toString().trim();//出售/出租 价格
                area = editSaleMianji.getText().toString().trim();//面积
                mobile = editPhonePro.getText().toString().trim();//电话

                decoration = etDecoration.getText().toString().trim();//装修
                addresss = editBusinessAddress.getText().toString().trim();//商务小区
                // The checks run in order, and only the first one that fails shows a toast, so the
                // user fixes one field per attempt.
                if (mPhotoList.size() <= 0) {

                    ToastUtil.show(instance, "至少添加一张图片");
                }else if (TextUtils.isEmpty(title)) {

                    Toast.makeText(instance, R.string.input_title, Toast.LENGTH_SHORT).show();

                }
                else if (TextUtils.isEmpty(desc)) {

                    Toast.makeText(instance, "请输入房屋描述", Toast.LENGTH_SHORT).show();
                } else if (street <= 0) {

                    Toast.makeText(instance, R.string.input_street, Toast.LENGTH_SHORT).show();

                }
                else if (TextUtils.isEmpty(addresss)) {

                    Toast.makeText(instance, R.string.input_address, Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(floor)) {

                    Toast.makeText(instance, R.string.input_floor, Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(price)) {

                    Toast.makeText(instance, R.string.input_price, Toast.LENGTH_SHORT).show();

                }else if (Double.valueOf(price) < 0) {
                    ToastUtil.show(mContext,"请输入正确的价格");
                } else if (house_type <= 0) {

                    Toast.makeText(instance, R.string.input_house_type, Toast.LENGTH_SHORT).show();

                } else if (toward <= 0) {

                    Toast.makeText(instance, R.string.input_toward, Toast.LENGTH_SHORT).show();

                }else if (TextUtils.isEmpty(decoration)||spruceHouse==null){

                    // Reached when the decoration text is empty or when no decoration item was
                    // tapped, because spruceHouse stays null until then.
                    ToastUtil.show(instance,"请选择装修类型");

                }
                else if (TextUtils.isEmpty(area)) {

                    Toast.makeText(instance, R.string.input_area, Toast.LENGTH_SHORT).show();

                } else if (Double.valueOf(area) < 0) {
                    ToastUtil.show(mContext,"面积不能为负数");
                }
                else if (TextUtils.isEmpty(mobile)) {

                    Toast.makeText(instance, R.string.input_mobile, Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(decoration) && type=="1") {

                    Toast.makeText(instance, R.string.input_decoration, Toast.LENGTH_SHORT).show();

                } else if (mPhotoList.size() < 1) {

                    ToastUtil.show(instance, "至少传一张图片");

                }else if (tagsIndex==null||tagsIndex.equals("")) {
                Toast.makeText(instance, R.string.input_tags, Toast.LENGTH_SHORT).show();

            }
                else {
                    // When Utils.isFastDoubleClick reports the click as too fast, submission stops
                    // here: any existing dialog is closed, and no geocode is started.
                    if (Utils.isFastDoubleClick()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.show(instance, "亲 点的太快啦");
                        break;
                    }

                    // Publishing continues in the geocoder listener. The province name is used as
                    // the search city and streetName plus the typed address as the address; for
                    // example, path "A-B-C" with address "D" searches "A-B-CD".
                    mSearch.geocode(new GeoCodeOption()
                            .city(mCurrentProviceName)
                            .address(streetName + addresss));


                }
                break;


            case R.id.im_add_picture://添加图片
                // Opens the camera/album chooser anchored at the bottom of the screen; its buttons
                // are handled by popOnClick.
                popWindow = new Popwindow(instance, popOnClick);
                popWindow.showAtLocation(instance.findViewById(R.id.text_title),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.im_add_pictures://查看已选图片
                // The current photos are placed in MyApplication for PhotoActivity to read, and
                // request code 2 reloads the list on return.
                MyApplication.getIntence(instance).setmPhotoList(mPhotoList);
                Intent intentPhoto = new Intent(instance, PhotoActivity.class);

                startActivityForResult(intentPhoto, 2);
                break;

            case R.id.relative_location://定位
                initLocations();
                break;

            case R.id.linear_hx://户型选择

                // Tapping an item records the choice immediately, but the label changes only on
                // confirm. Cancelling after a tap therefore keeps the recorded house_type, and
                // submit will use it.
                new Dialog(instance)
                        .builder()
                        .setTitle("请选择户型")
                        .setMsg(list)
                        .setOnitemClick(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                Huxstr = list.get(position).getName();
                                house_type = list.get(position).getId();

                            }
                        })

                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textSaleHux.setText(Huxstr);

                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setCancelColor(instance.getResources().getColor(R.color.dark_grey))
                        .setSureColor(instance.getResources().getColor(R.color.blue))
                        .show();

                break;

            case R.id.linear_orientation://朝向
                // Works like the house-type dialog: toward is set when an item is tapped, and
                // textProvince shows the name on confirm.
                new Dialog(instance)
                        .builder()
                        .setTitle("请选择户型朝向")
                        .setMsg(orientation)
                        .setOnitemClick(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                Taward = orientation.get(position).getName();
                                toward = orientation.get(position).getId();
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textProvince.setText(Taward);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setCancelColor(instance.getResources().getColor(R.color.dark_grey))
                        .setSureColor(instance.getResources().getColor(R.color.blue))
                        .show();
                break;
            case R.id.rl_spruce:

                // The decoration choices are fixed in code and rebuilt on each click. Only the
                // chosen name is kept, in spruceHouse, and it is shown in etDecoration on confirm.
                final List<DialogItem> spruce_house=new ArrayList<>();
                DialogItem spruce=new DialogItem("豪装");
                spruce_house.add(spruce);
                DialogItem spruce1=new DialogItem("精装");
                spruce_house.add(spruce1);
                DialogItem spruce2=new DialogItem("中装");
                spruce_house.add(spruce2);
                DialogItem spruce3=new DialogItem("简装");
                spruce_house.add(spruce3);
                DialogItem spruce4=new DialogItem("清水房");
                spruce_house.add(spruce4);
                new Dialog(instance)
                        .builder()
                        .setTitle("选择装修类型")
                        .setMsg(spruce_house)
                        .setOnitemClick(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                spruceHouse = spruce_house.get(position).getName();
                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etDecoration.setText(spruceHouse);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setCancelColor(instance.getResources().getColor(R.color.dark_grey))
                        .setSureColor(instance.getResources().getColor(R.color.blue))
                        .show();

                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_map:

                // Opens ChargesActivity with chargesType set to "11" and expects no result back.
                Intent intentCard = new Intent(instance, ChargesActivity.class);
                intentCard.putExtra("chargesType","11");
                startActivity(intentCard);
                break;
        }
    }
    /**
     * Handles both chooser buttons. It closes the popup and configures GalleryFinal for at most 3
     * selections with editing off. It then opens the camera or the multi-select album, both
     * reporting to the same callback.
     */
    View.OnClickListener popOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popWindow.dismiss();
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            ImageLoader imageLoader = new UILImageLoader();
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener
                    (false, true);

            functionConfigBuilder.setMutiSelectMaxSize(3);
            functionConfigBuilder.setEnableEdit(false);


            FunctionConfig functionConfig = functionConfigBuilder.build();

            ThemeConfig BLUE = new ThemeConfig.Builder()
                    .setTitleBarBgColor(instance.getResources().getColor(R.color.blue))
                    .setFabNornalColor(instance.getResources().getColor(R.color.blue))
                    .setFabPressedColor(Color.rgb(32,37,40))
                    .setCheckSelectedColor(instance.getResources().getColor(R.color.blue))
                    .setCropControlColor(instance.getResources().getColor(R.color.blue))
                    .build();
            CoreConfig coreConfig = new CoreConfig.Builder(instance, imageLoader, BLUE)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener)
                    .setNoAnimcation(false)
                    .build();
            // GalleryFinal must be initialised before openCamera or openGalleryMuti, so
            // initialisation runs on every chooser click.
            GalleryFinal.init(coreConfig);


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


    /**
     * A non-null result replaces the whole photo list, so earlier picks are dropped, and the new
     * photos are shown in PhotoActivity under request code 2. Failures only toast the library's
     * message.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal
            .OnHanlderResultCallback() {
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

    /**
     * Prepares photos off the main thread and then publishes on the main thread. Local paths are
     * replaced with compressed copies made by BitmapUtil. Paths starting with "http" are replaced
     * with the file path from the image loader's disk cache.
     */
    private void compressPhotoSend(final String latitude, final String longitude) {
        AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                // Paths are rewritten in place on the PhotoInfo objects, so the upload loop in
                // publishHouseInfo reads the prepared files.
                for (int i = 0;i < mPhotoList.size(); i++){
                    if (!mPhotoList.get(i).getPhotoPath().startsWith("http")) {
                        String newPath = BitmapUtil.compressImageAndSave(instance, mPhotoList.get
                                (i).getPhotoPath(), false);
                        mPhotoList.get(i).setPhotoPath(newPath);
                    }else {
                        // remote images are taken from the image loader's disk cache
                        String path = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get
                                (mPhotoList.get(i).getPhotoPath()).getPath();
                        mPhotoList.get(i).setPhotoPath(path);
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // onPostExecute runs on the main thread after every path is rewritten. It sends
                // the fields captured at submit together with the stored coordinates lats and
                // lngs.
                publishHouseInfo(type,title,desc,cat_id,street,addresss,floor,price,house_type,toward,area,mobile,decoration,tagsIndex,id,lats,lngs);
                super.onPostExecute(o);
            }
        };

        asyncTask.execute("");
    }



    /**
     * Fetches option data with caching disabled. On success initjson fills housInfo, and a
     * non-null housInfo is posted to mHanlder as a SUCCESS message. On failure only a toast
     * appears, and the pickers stay empty.
     */
    private void getAboutHousInfo() {
        String url = Config.gethousedetailUrl;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);

        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (initjson(responseInfo.result)) {
                    if (housInfo != null) {
                        Message msg = new Message();
                        msg.what = SUCCESS;
                        msg.obj = housInfo;
                        mHanlder.sendMessage(msg);
                    }
                }
            }



            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(instance, "获取房源信息失败，请检查网络");
            }
        });

    }

    /**
     * Parses the response envelope. Error 0 maps "data" through the DAO into housInfo, a positive
     * error shows the server message, and parse errors are printed. It returns true in every case,
     * so the caller relies on housInfo being non-null rather than on this result.
     */
    private boolean initjson(String result) {
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");

                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        if (data != null || !"".equals(data)) {
                            housInfo = houseInfoDao.mapperJson(data);

                        }
                    } else if (code > 0) {
                        ToastUtil.show(instance, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds a multipart POST from the given values plus the user_id and key stored in shared
     * preferences, both empty if absent. Only a parsed error of 0 closes ChooseTypeActivity, when
     * present, and this screen. The progress dialog is dismissed on both success and failure.
     */
    private void publishHouseInfo(String type,final String title,final String desc,int cat_id, final int street, final String address,
                                  final String floor, final String price, int house_type, final int toward, final String area,
                                  String mobile, final String decoration,String tags,
                                  final int id,double lat,double lng) {
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME,
                0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.edithousedetailUrl;



        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("id", String.valueOf(id));//房源id，发布时为0
        rp.addBodyParameter("title", title);
        rp.addBodyParameter("desc", desc); //房源的描述
        rp.addBodyParameter("cat_id", String.valueOf(cat_id)); //分类id
        rp.addBodyParameter("address", address);
        rp.addBodyParameter("type", type);
        rp.addBodyParameter("price", price);
        rp.addBodyParameter("decoration", decoration);
        rp.addBodyParameter("street", String.valueOf(street));
        rp.addBodyParameter("floor", floor);
        rp.addBodyParameter("house_type", String.valueOf(house_type));
        rp.addBodyParameter("tags", tags);//标签 用户选的标签 以逗号拼接的字符串
        rp.addBodyParameter("toward", String.valueOf(toward));
        rp.addBodyParameter("area", area);
        rp.addBodyParameter("mobile", mobile);
        rp.addBodyParameter("lat", String.valueOf(lat));
        rp.addBodyParameter("lng", String.valueOf(lng));

        // Each photo becomes its own file part, numbered in list order; three photos give
        // img_url0, img_url1 and img_url2.
        for (int i = 0; i < mPhotoList.size(); i++) {
            File file = new File(mPhotoList.get(i).getPhotoPath());
            if (file == null) {

                Toast.makeText(this, R.string.input_picture, Toast.LENGTH_SHORT).show();

                return;

            } else {

                rp.addBodyParameter("img_url" + i, new File(mPhotoList.get
                        (i).getPhotoPath()));

            }
        }


        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error = js.getInt("error");
                    String message = js.getString("message");
                    // The server message is shown whenever the response parses, whether or not the
                    // error is 0.
                    if (error == 0) {
                        if (ChooseTypeActivity.instance!=null){
                            ChooseTypeActivity.instance.finish();
                        }

                        finish();
                    }

                    ToastUtil.show(instance, message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.show(instance, "发布失败，请检查网络后重试");
            }
        });
    }


    /**
     * Creates a fresh client on each call, stopping any running one first, and asks for GPS,
     * bd09ll coordinates and address data.
     */
    private void initLocations() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("ReturnToLife");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix is rejected when either coordinate contains an "E" in its string form. An
                // accepted fix sets lats and lngs, fills the address field with the street, and
                // stops the client after that single fix.
                if (location != null && !("" + location.getLongitude()).contains("E") && !("" +
                        location.getLatitude
                                ()).contains("E")) {
                    lats = location.getLatitude();
                    lngs = location.getLongitude();

                    address = "" + location.getStreet();
                    editBusinessAddress.setText(address);

                    if (locationClient != null && locationClient.isStarted()) {
                        locationClient.stop();
                    }
                } else {
                    Toast.makeText(instance, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // start must come before requestLocation for the request to reach the registered listener.
        locationClient.start();
        locationClient.requestLocation();


    }

    /**
     * Releases the geocoder created in onCreate and stops the location client if it is running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSearch.destroy();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Only RESULT_OK is handled. Request 1 carries parallel lists of area IDs and names from
     * ChooseAreaActivity, and request 2 reloads the photos from MyApplication.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == 1) {
                ArrayList<String> mProviceId = data.getStringArrayListExtra("areaId");
                if (mProviceId != null) {

                    // street takes the deepest ID available. For IDs ["1","12","123","1234"] it
                    // becomes 1234; with three IDs it is the district, and with two the city. A
                    // single ID leaves street unchanged.
                    if (mProviceId.size() > 3) {
                        mStreet = mProviceId.get(3);
                        mCurrentDistrict = mProviceId.get(2);
                        mCurrentCity = mProviceId.get(1);
                        mCurrentProvice = mProviceId.get(0);
                        street = Integer.valueOf(mStreet);
                    } else if (mProviceId.size() > 2) {

                        mCurrentDistrict = mProviceId.get(2);
                        mCurrentCity = mProviceId.get(1);
                        mCurrentProvice = mProviceId.get(0);
                        street = Integer.valueOf(mCurrentDistrict);
                    } else if (mProviceId.size() > 1) {

                        mCurrentCity = mProviceId.get(1);
                        mCurrentProvice = mProviceId.get(0);
                        street = Integer.valueOf(mCurrentCity);
                    }

                }
                ArrayList<String> mProvice = data.getStringArrayListExtra("area");
                if (mProvice != null) {
                    // Names are joined with dashes for display and for geocoding, so names A, B, C
                    // and D give "A-B-C-D". The first name becomes the geocoder city, and a single
                    // name clears the area text.
                    if (mProviceId.size() > 3) {
                        streetName = mProvice.get(0) + "-" + mProvice.get(1) + "-" + mProvice.get(2)
                                + "-" + mProvice.get(3);
                        tvArea.setText(streetName);
                        mCurrentProviceName = mProvice.get(0);
                        mCurrentCityName = mProvice.get(1);
                        mCurrentDistrictName = mProvice.get(2);

                    } else if (mProvice.size() > 2) {

                        streetName = mProvice.get(0) + "-" + mProvice.get(1) + "-" + mProvice.get(2);
                        tvArea.setText(streetName);
                        mCurrentProviceName = mProvice.get(0);
                        mCurrentCityName = mProvice.get(1);
                        mCurrentDistrictName = mProvice.get(2);
                    } else if (mProvice.size() > 1) {

                        streetName = mProvice.get(0) + "-" + mProvice.get(1);
                        tvArea.setText(streetName);
                        mCurrentProviceName = mProvice.get(0);
                        mCurrentCityName = mProvice.get(1);
                    } else {
                        tvArea.setText("");
                    }
                   tvArea.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                }
            }

            if (requestCode == 2) {

                // The list is read back because PhotoActivity may have removed photos.
                mPhotoList = MyApplication.getIntence(instance).getmPhotoList();
                // With at least one photo, the add button is hidden, the view-all button is shown
                // and the first photo is previewed. An empty list restores the add button.
                if (mPhotoList.size() > 0) {
                    addPucture.setVisibility(View.GONE);
                    imAddPictures.setVisibility(View.VISIBLE);
                    imPicture.setImageBitmap
                            (MyApplication.getLocalBitmap(mPhotoList.get(0).getPhotoPath()));
                } else {
                    addPucture.setVisibility(View.VISIBLE);
                    imAddPictures.setVisibility(View.GONE);
                }
            }
        }


    }
}
