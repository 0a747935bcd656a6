/*
 * Loads a published house listing passed in the launching Intent, lets the user edit its text,
 * pickers, tags and photos, and posts it back to the server. onCreate fills the form from that
 * entity and starts a GET for the house-type, orientation and tag options, which mHandler turns
 * into dialog lists and the tag layout. Submitting validates the form and geocodes the area plus
 * address; only the geocode success callback continues, into compressPhotoSend, whose post-execute
 * step calls publishHouseInfo. The id fields, tagId and mPhotoList are shared by all these steps
 * and are what gets sent.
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
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.branetra.returntolife.entity.PublishHouseDetailsEntity;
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
import com.branetra.returntolife.wight.flowTags.FlowLayout;
import com.branetra.returntolife.wight.flowTags.TagAdapter;
import com.branetra.returntolife.wight.flowTags.TagFlowLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑已发布修改房源 详情
 */
public class EditerHouseActivity extends Activity {
    private static final String TAG = "EditerHouseActivity";
    /**
     * Used as both the width and height bound when getImageThumbnail builds the preview of the
     * first photo picked from the gallery.
     */
    private static final int THUMB_HEIGHT = 160;//	微缩图高
    /**
     * Used by both the camera call and the album call. Results come back through
     * mOnHanlderResultCallback, not through onActivityResult.
     */
    private static final int REQ_CODE = 101;

    //标题
    @Bind(R.id.text_title)
    TextView tvTitle;
    //头部保存
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    //选择图片
    @Bind(R.id.im_add_picture)
    ImageView addPucture;
    //显示图片
    @Bind(R.id.im_picture)
    ImageView imPicture;
    @Bind(R.id.im_add_pictures)
    ImageView imAddPictures;
    // 标题输入
    @Bind(R.id.edit_sale_title)
    EditText etTitle;
    // 简介
    @Bind(R.id.etIntro)
    EditText etIntro;
    //分类选择
    @Bind(R.id.text_sale_type)
    TextView tvCat;
    //业务位置
    @Bind(R.id.tv_area)
    TextView tvStreet;
    //业务位置输入
    @Bind(R.id.edit_business_address)
    EditText etAddress;
    //楼层
    @Bind(R.id.edit_sale_ceng)
    EditText etFloor;
    //价格
    @Bind(R.id.edit_sale_money)
    EditText etPrice;
    //单位
    @Bind(R.id.text_sale_w)
    TextView tvDanwei;
    //户型选择
    @Bind(R.id.text_sale_hux)
    TextView tvHouseType;
    //面积
    @Bind(R.id.edit_sale_mianji)
    EditText etArea;
    // 联系号码
    @Bind(R.id.edit_phone_pro)
    EditText etMobile;
    //户型朝向
    @Bind(R.id.text_province)
    TextView tvToward;
    // 装修选择
    @Bind(R.id.text_sale_decoration)
    TextView tvDecoration;
    // 标签
    @Bind(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    // 拍照图布局
    @Bind(R.id.relative_cemra)
    RelativeLayout relativeCemra;
    // 提交
    @Bind(R.id.btn_sale_release)
    Button btnSbmit;

    /**
     * Holds photos in display and upload order; each entry is either a server path built from
     * Config.path or a local file path. Gallery picks and the list returned by PhotoActivity
     * replace this list as a whole. compressPhotoSend rewrites its entries in place just before
     * the upload.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<PhotoInfo>(); // 图片显示数组
    /**
     * Static, so its value outlives this Activity. It is set to true when an edit post gets an
     * HTTP success reply, whatever error code that reply carries.
     */
    public static boolean isRefresh = false;

    private Context mContext;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;// 图片
    Intent intent;

    // 分类
    List<DialogItem> catType = new ArrayList<>();
    // 户型
    List<DialogItem> houseTypeItem = new ArrayList<>();
    // 多选标签
    private TagAdapter<String> mAdapter;
    // 朝向
    List<DialogItem> towardItem = new ArrayList<>();
    /**
     * The listing being edited, read from the "houseinfo" extra. If it is null, all prefilling is
     * skipped and every form field stays empty.
     */
    PublishHouseDetailsEntity.DataBean entity;
    HouseInfoDao houseInfoDao;
    private List<PublishHouseDetailsEntity.DataBean.CatListBean> catListBeen = new ArrayList<PublishHouseDetailsEntity.DataBean.CatListBean>();
    private List<HousInfoEntity.DataBean.TagsBean> tagBean = new ArrayList<HousInfoEntity.DataBean.TagsBean>();
    //户型
    private List<HousInfoEntity.DataBean.HouseTypeBean> houseTypeBean = new ArrayList<HousInfoEntity.DataBean.HouseTypeBean>();
    //朝向
    private List<HousInfoEntity.DataBean.TowardBean> tawardBean = new ArrayList<HousInfoEntity.DataBean.TowardBean>();
    /**
     * Options payload produced by initjson; it is passed to mHandler only when it is not null.
     */
    HousInfoEntity.DataBean housInfo;
    /**
     * The Message.what value that marks the options payload for mHandler.
     */
    private int SUCCESS_TAGS = 10;
    private LoadingDialog dialog;
    /**
     * Used as the city when geocoding. It is overwritten by the entity's province and by the first
     * element of an area pick.
     */
    private String mCurrentProviceName = "重庆";//城市
    private GeoCoder mSearch = null; // 搜索模块

    /**
     * The picker dialogs store the tapped item's name and id as soon as an item is tapped, before
     * 确定 is pressed. Tapping an item and then pressing 取消 therefore keeps the new id, while the
     * label still shows the old text.
     */
    String catName;
    int catId;
    String streetName;
    int streetId;
    String houseTypeName;
    int houseTypeId;
    String towardName;
    int towardId;
    String tagId;
    /**
     * Form snapshot taken in submitHouseInfo and read later by the asynchronous post. userid and
     * key come from shared preferences.
     */
    String title,desc,address,floor,price,area,mobile,decoration,userid,key;
    int id,type;
    /**
     * Seeded from the entity and updated on geocode success. The post itself sends the string
     * values passed into compressPhotoSend.
     */
    double Latitude, Longitudes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editer_house);
        mContext = this;
        ButterKnife.bind(this);
        // initView must run before initData, because initData calls imageLoader.displayImage and
        // initView is where imageLoader is obtained.
        initView();
        initData();
        // Started after initData, so tagId already holds the entity's tags by the time mHandler
        // splits it into preselected positions.
        getAboutHousInfo();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * Geocode callback that resumes the submit flow started in submitHouseInfo.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A null or failed result does nothing more, so no photos are prepared and no post is
            // made.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            } else {
                // The fields keep the double values. The post receives the same coordinates as
                // strings through compressPhotoSend's parameters.
                Latitude = result.getLocation().latitude;
                Longitudes = result.getLocation().longitude;

                compressPhotoSend(String.valueOf(result.getLocation().latitude), String.valueOf(result.getLocation().longitude));

            }
        }

        // Reverse geocoding is never requested in this class, and both branches of this callback
        // are empty.
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            } else {

            }
        }
    };

    //编辑图片上传
    private void compressPhotoSend(final String Latitude, final String Longitudes) {
        // Prepares the photo files off the main thread, then posts the listing from onPostExecute
        // on the main thread.
        AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                for (int i = 0; i < mPhotoList.size(); i++) {
                    // Any path that does not start with "http" is treated as a local file. It is
                    // replaced by the path of a compressed copy, so publishHouseInfo attaches a
                    // local file for both kinds of entry.
                    if (!mPhotoList.get(i).getPhotoPath().startsWith("http")) {
                        //本地图片压缩
                        String newPath = BitmapUtil.compressImageAndSave(mContext, mPhotoList.get(i).getPhotoPath(), false);
                        mPhotoList.get(i).setPhotoPath(newPath);
                    } else {
                        //网络图片取缓存文件: loaded into the disk cache first, since a photo never
                        // shown with disk caching has no file there
                        imageLoader.loadImageSync(mPhotoList.get(i).getPhotoPath(), new DisplayImageOptions.Builder().cacheOnDisk(true).build());
                        // The disk-cache file path replaces the URL, so the entry can be attached
                        // as a File in the multipart post.
                        String path = imageLoader.getDiscCache().get(mPhotoList.get(i).getPhotoPath()).getPath();
                        mPhotoList.get(i).setPhotoPath(path);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // Here Latitude and Longitudes are the method's String parameters, which shadow
                // the double fields. Every other argument is a field set by initData, the pickers
                // or submitHouseInfo.
                publishHouseInfo(userid, key, type, title, desc, catId,
                        streetId, address, floor, price, houseTypeId, towardId,area, mobile, decoration, tagId, id, Latitude, Longitudes);
                super.onPostExecute(result);
            }

        };
        // doInBackground never reads its arguments, so the empty string only satisfies the varargs
        // call.
        asyncTask.execute("");
    }


    //初始view
    private void initView() {
        houseInfoDao = new HouseInfoDao();
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        //头部标题
        tvTitle.setText("我的房源");
        tvTitle.setTextColor(mContext.getResources().
                getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setText("须知");
        textTitleSave.setTextColor(mContext.getResources().
                getColor(R.color.blue));
        int width = MyApplication.getWidth(this);
        int height = MyApplication.getheight(this);
        LinearLayout.LayoutParams layoutParams;
        // The photo area takes the full screen width and one third of the height, using integer
        // division. For example, a 1080 x 1920 screen gives 1080 x 640.
        layoutParams = new LinearLayout.LayoutParams(width, height / 3);
        relativeCemra.setLayoutParams(layoutParams);
    }


    //initdata
    private void initData() {
        // Every text field is given "" instead of a null getter result. The entity's ids are
        // copied into the fields that submitHouseInfo validates and posts.
        entity = (PublishHouseDetailsEntity.DataBean) getIntent().getSerializableExtra("houseinfo");

        if (entity != null) {
            etTitle.setText(entity.getTitle() == null ? "" : entity.getTitle());
            etIntro.setText(entity.getDesc() == null ? "" : entity.getDesc());
            if (entity.getDistrict() != null && entity.getStreet_name() != null) {
                tvStreet.setText(entity.getDistrict() + "-" + entity.getStreet_name());
            } else if (entity.getStreet_name() != null) {
                tvStreet.setText(entity.getStreet_name());
            } else {
                tvStreet.setText("");
            }

            tvStreet.setText(entity.getStreet_name() == null ? "" : entity.getStreet_name());
            etAddress.setText(entity.getAddress() == null ? "" : entity.getAddress());
            // Concatenating with "" turns the floor value into its string form for the EditText.
            etFloor.setText(entity.getFloor() + "");
            etPrice.setText(entity.getPrice() == null ? "" : entity.getPrice());
            tvHouseType.setText(entity.getHouse_type_name() == null ? "" : entity.getHouse_type_name());
            // The house-type and orientation ids are kept, so an unchanged listing still passes
            // the > 0 checks in submitHouseInfo without reopening those pickers.
            houseTypeId = entity.getHouse_type();
            tvToward.setText(entity.getToward_name() == null ? "" : entity.getToward_name());
            tvDecoration.setText(entity.getDecoration()==null ? "" : entity.getDecoration());
            etArea.setText(entity.getArea() == null ? "" : entity.getArea());
            etMobile.setText(entity.getMobile() == null ? "" : entity.getMobile());
            tvCat.setText(entity.getCat_child());
            towardId = entity.getToward();
            if (entity.getStreet() != 0) {
                streetId = entity.getStreet();
            } else if (entity.getDistrict_id() != 0) {
                streetId = entity.getDistrict_id();
            } else if (entity.getCat_id() != 0) {
                streetId = entity.getCity_id();
            }
            // The province and district become the geocoder city and the address prefix, unless an
            // area pick replaces them in onActivityResult.
            mCurrentProviceName = entity.getProvince();
            streetName = entity.getDistrict();
            userid = entity.getUser_id();

            streetId = entity.getStreet();
            catId = entity.getCat_id();
            id = entity.getId();
            // The tag ids as one comma-separated string; mHandler converts it into preselected tag
            // positions.
            tagId = entity.getTags();
            type = entity.getType();
            // Type 1 shows the price per month and type 2 in units of ten thousand yuan.
            // submitHouseInfo requires a decoration only for type 1.
            if (type == 1) {
                tvDanwei.setText("元/月");
            } else if (type == 2) {
                tvDanwei.setText("万元");

            }
            decoration = entity.getDecoration();
            Latitude = entity.getLat();
            Longitudes = entity.getLnt();

            // Each server image name gets Config.path prepended, forming the path that is both
            // displayed and later resolved for upload.
            for (int i = 0; i < entity.getImg().size(); i++) {
                PhotoInfo photoinfo = new PhotoInfo();
                photoinfo.setPhotoPath(Config.path + entity.getImg().get(i));
                mPhotoList.add(photoinfo);
            }
            // With at least one photo, the add button is hidden, the manage button is shown and
            // the first photo is previewed; with none, the reverse applies.
            if (mPhotoList.size() > 0) {
                addPucture.setVisibility(View.GONE);
                imAddPictures.setVisibility(View.VISIBLE);
                imageLoader.displayImage(mPhotoList.get(0).getPhotoPath(), imPicture);
            } else {
                addPucture.setVisibility(View.VISIBLE);
                imAddPictures.setVisibility(View.GONE);
            }
            // The category choices come from the listing itself, not from the options request.
            // catType is filled once, here.
            catListBeen = entity.getCat_list();
            if (catListBeen != null && catListBeen.size() > 0) {
                for (int i = 0; i < catListBeen.size(); i++) {
                    DialogItem item = new DialogItem(catListBeen.get(i).getId(), catListBeen.get(i).getType_name());
                    catType.add(item);
                }
            }
        }
    }

    @OnClick({R.id.relative_location, R.id.linear_hx, R.id.linear_orientation, R.id.relative_back, R.id.relative_map, R.id.linear_area, R.id.im_add_picture,
            R.id.im_add_pictures, R.id.btn_sale_release,R.id.ll_type,R.id.rl_spruce})
    public void onClick(View view) {
        // Each case opens a sub-screen, a chooser dialog or the photo popup, or starts submitting.
        switch (view.getId()) {
            // 选择区域
            case R.id.linear_area:
                // Request code 1: onActivityResult reads back the picked area's id and name lists.
                intent = new Intent(mContext, ChooseAreaActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_sale_release:
                submitHouseInfo();
                break;
            case R.id.im_add_picture:
                // The popup's buttons call popOnClick, which chooses between camera and album by
                // the button's id.
                popWindow = new Popwindow(this, popOnClick);
                popWindow.showAtLocation(findViewById(R.id.text_title),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.im_add_pictures:
                // PhotoActivity sees the list through the application object, and request code 2
                // reads the possibly edited list back from there.
                MyApplication.getIntence(mContext).setmPhotoList(mPhotoList);
                intent = new Intent(mContext, PhotoActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_type:
            // Tapping an item stores catName and catId at once. 确定 only copies catName to the
            // label, and 取消 does not restore the previous id.
            new Dialog(mContext).builder().setTitle("分类选择").setMsg(catType).setOnitemClick(
                    new AdapterView.OnItemClickListener()
                    {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            catName = catType.get(position).getName();
                            catId = catType.get(position).getId();
                        }
                    }).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvCat.setText(catName);
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setCancelColor(mContext.getResources().getColor(R.color.dark_grey)).setSureColor(mContext.getResources().getColor(R.color.blue)).show();
            break;
            case R.id.linear_hx:
            // houseTypeItem stays empty until mHandler has processed the options response, so
            // opening this before then shows no choices.
            new Dialog(mContext).builder().setTitle("请选择户型").setMsg(houseTypeItem).setOnitemClick(
                    new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            houseTypeName = houseTypeItem.get(position).getName();
                            houseTypeId = houseTypeItem.get(position).getId();
                        }
                    }).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvHouseType.setText(houseTypeName);
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setCancelColor(mContext.getResources().getColor(R.color.dark_grey)).setSureColor(mContext.getResources().getColor(R.color.blue)).show();
                    break;
            case R.id.linear_orientation:
            // Like the house-type dialog, this list stays empty until the options response has
            // been processed, and a tapped id is kept even if 取消 is pressed.
            new Dialog(mContext).builder().setTitle("请选择户型朝向").setMsg(towardItem).setOnitemClick(
                    new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            towardName = towardItem.get(position).getName();
                            towardId = towardItem.get(position).getId();


                        }
                    }).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvToward.setText(towardName);
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).setCancelColor(mContext.getResources().getColor(R.color.dark_grey)).setSureColor(mContext.getResources().getColor(R.color.blue)).show();
                    break;
            case R.id.rl_spruce:
                // A fixed list of five decoration labels, rebuilt each time the dialog opens. The
                // chosen label text itself is what gets sent as decoration.
                final List<DialogItem> spruce_house = new ArrayList<>();
                DialogItem spruce = new DialogItem("豪装");
                spruce_house.add(spruce);
                DialogItem spruce1 = new DialogItem("精装");
                spruce_house.add(spruce1);
                DialogItem spruce2 = new DialogItem("中装");
                spruce_house.add(spruce2);
                DialogItem spruce3 = new DialogItem("简装");
                spruce_house.add(spruce3);
                DialogItem spruce4 = new DialogItem("清水房");
                spruce_house.add(spruce4);
                new Dialog(mContext).builder().setTitle("选择装修类型").setMsg(spruce_house).setOnitemClick(
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // This writes the posted field directly, so tapping an item and
                                // then pressing 取消 still changes what is submitted.
                                decoration = spruce_house.get(position).getName();
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvDecoration.setText(decoration);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setCancelColor(mContext.getResources().getColor(R.color.dark_grey)).setSureColor(mContext.getResources().getColor(R.color.blue)).show();
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_map:
                intent = new Intent(mContext, ChargesActivity.class);
                // Opens the charges screen with type "11"; no result is read back from it.
                intent.putExtra("chargesType", "11");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //提交
    private void submitHouseInfo() {
        // The credentials are read again at every submit, so a login made after this screen opened
        // is picked up.
        SharedPreferences MyPreferences = mContext.getSharedPreferences(
                Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
         userid= MyPreferences.getString("user_id", "");//用户的user_id
        key= MyPreferences.getString("key", "");//用户的密钥
        title = etTitle.getText().toString();//标题
         desc = etIntro.getText().toString();//简介
        address = etAddress.getText().toString();
        floor = etFloor.getText().toString();//楼层
         price = etPrice.getText().toString();//价格
         area = etArea.getText().toString();//面积
         mobile = etMobile.getText().toString();//电话
        // Without a stored user id the user is sent to LoginActivity. Otherwise the checks below
        // run in order, and only the first one that fails shows its toast.
        if(!userid.equals("")&&key!=null){
            if (mPhotoList.size() <= 0) {
                ToastUtil.show(mContext, "至少添加一张图片");
            } else if (TextUtils.isEmpty(title)) {
                Toast.makeText(mContext, R.string.input_title, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(desc)) {
                Toast.makeText(mContext, R.string.input_dec, Toast.LENGTH_SHORT).show();
            } else if (streetId <= 0) {
                Toast.makeText(mContext, "请设置区域", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(address)) {
                Toast.makeText(mContext, R.string.input_address, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(floor)) {
                Toast.makeText(mContext, R.string.input_floor, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(price)) {
                Toast.makeText(mContext, R.string.input_price, Toast.LENGTH_SHORT).show();
            } else if (houseTypeId <= 0) {
                Toast.makeText(mContext, R.string.input_house_type, Toast.LENGTH_SHORT).show();
            } else if (towardId <= 0) {
                Toast.makeText(mContext, R.string.input_toward, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(decoration) && type==1) {
                Toast.makeText(mContext, R.string.input_decoration, Toast.LENGTH_SHORT).show();

            } else if(TextUtils.isEmpty(area)){
                Toast.makeText(mContext, R.string.input_area, Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(mobile)){
                Toast.makeText(mContext, R.string.input_mobile, Toast.LENGTH_SHORT).show();
            }else if (tagId==null || tagId.equals("")) {
                Toast.makeText(mContext, R.string.input_tags, Toast.LENGTH_SHORT).show();
            } else{
                // A second guard on top of the debounced listener; a click judged too fast only
                // shows a toast.
                if (Utils.isFastDoubleClick()) {
                    ToastUtil.show(mContext, "亲 点的太快啦");
                }else {
                    // The post callbacks in publishHouseInfo dismiss this dialog.
                    dialog = new LoadingDialog(mContext, "正在提交");
                    dialog.show();
                    // The address is streetName followed directly by the typed address. For
                    // example, 渝中区 + 解放碑1号 gives 渝中区解放碑1号 within the city. The result arrives in
                    // listener.
                    mSearch.geocode(new GeoCodeOption().city(mCurrentProviceName).address(streetName+address));
                }
            }
        }else{
            startActivity(new Intent(this, LoginActivity.class));
        }



    }


    //分类户型相关数据
    private void getAboutHousInfo() {
        String url = Config.gethousedetailUrl;
        // An expiry of 0 keeps this request from being answered from the HTTP cache.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // initjson reaches return true on every path, so this check always passes.
                        // A parse failure or a server error shows up only as housInfo staying
                        // null.
                        if (initjson(responseInfo.result)) {
                            if (housInfo != null) {

                                // Hands the parsed options to mHandler, which fills the picker
                                // lists and the tag layout.
                                Message msg = new Message();
                                msg.what = SUCCESS_TAGS;
                                msg.obj = housInfo;
                                mHandler.sendMessage(msg);
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ConfigErrorInfo.getError(mContext, e);
                    }
                });
    }

    /**
     * Turns the options payload into picker items and tag views, preselects the listing's tags,
     * and keeps tagId in step with the user's tag selection.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS_TAGS) {
                HousInfoEntity.DataBean entity = (HousInfoEntity.DataBean) msg.obj;
                // Items are appended without clearing the lists first. This runs once per options
                // response, and onCreate requests the options once.
                houseTypeBean = entity.getHouse_type();
                if (houseTypeBean != null && houseTypeBean.size() > 0) {
                    for (int i = 0; i < houseTypeBean.size(); i++) {
                        DialogItem item = new DialogItem(houseTypeBean.get(i).getId(), houseTypeBean.get(i).getHouse_type());
                        houseTypeItem.add(item);

                    }
                }
                tawardBean = entity.getToward();
                if (tawardBean != null && tawardBean.size() > 0) {
                    for (int i = 0; i < tawardBean.size(); i++) {
                        DialogItem item = new DialogItem(tawardBean.get(i).getId(), tawardBean.get(i).getToward());
                        towardItem.add(item);
                    }
                }
                tagBean = entity.getTags();
                // The tag names fill the layout in server order. The tag at position p is treated
                // as id p + 1, both when preselecting and when rebuilding tagId.
                String[] mVals = new String[tagBean.size()];
                for (int i = 0; i < tagBean.size(); i++) {
                    String tagName = tagBean.get(i).getTag_name();
                    mVals[i] = tagName;
                }
                mFlowLayout.setAdapter(mAdapter = new TagAdapter<String>(mVals) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        LayoutInflater mInflater = getLayoutInflater();
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv,
                                mFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });

                // Converts the listing's tag ids into positions: "3,5" becomes positions 2 and 4.
                // Every piece must parse as an int.
                String[] tags = tagId.split(",");
                int[] tagid = new int[tags.length];
                for (int i= 0; i < tags.length; i++){
                    int tagNum = Integer.parseInt(tags[i]);
                    tagid[i] = tagNum-1;
                }
                mAdapter.setSelectedList(tagid);

                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {

                        return true;
                    }
                });
            }

            // Registered for any message this handler receives. It rebuilds tagId from the current
            // selection: positions {2, 4} become "3,5,", and the trailing comma is then cut to
            // give "3,5". An empty selection leaves "", which submitHouseInfo rejects.
            mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    Integer[] arr = new Integer[selectPosSet.size()];
                    selectPosSet.toArray(arr);
                    tagId = "";
                    for (int i = 0; i < arr.length; i++) {
                        tagId = tagId + (arr[i] + 1) + ",";
                    }
                    if (tagId.length() > 1) {
                        tagId = tagId.substring(0, tagId.length() - 1);
                    }
                }
            });
        }

    };


    /*
		     * 导入图片分类选择框
		     */
    private Popwindow popWindow;
    /**
     * Closes the popup, then re-initialises GalleryFinal on every click, with a limit of 3 photos
     * for multi-select and editing turned off. It then opens the camera or the album according to
     * the id of the clicked popup button.
     */
    View.OnClickListener popOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popWindow.dismiss();
            final FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            ImageLoader imageLoader = new UILImageLoader();
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
            functionConfigBuilder.setMutiSelectMaxSize(3);
            functionConfigBuilder.setEnableEdit(false);
            final FunctionConfig functionConfig = functionConfigBuilder.build();
            ThemeConfig BLUE = new ThemeConfig.Builder()
                    .setTitleBarBgColor(mContext.getResources().getColor(R.color.blue))
                    .setFabNornalColor(mContext.getResources().getColor(R.color.blue))
                    .setFabPressedColor(Color.rgb(32, 37, 40))
                    .setCheckSelectedColor(mContext.getResources().getColor(R.color.blue))
                    .setCropControlColor(mContext.getResources().getColor(R.color.blue))
                    .build();
            CoreConfig coreConfig = new CoreConfig.Builder(mContext, imageLoader, BLUE)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener)
                    .setNoAnimcation(false)
                    .build();
            GalleryFinal.init(coreConfig);

            switch (v.getId()) {
                case R.id.window_person_head_camer:
                    GalleryFinal.openCamera(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;
                case R.id.window_person_head_album:

                    // The album case falls through into default, which does nothing.
                    GalleryFinal.openGalleryMuti(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                default:
                    break;

            }
        }

    };


    /**
     * 选择一个照片回调(图片选择)
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A result replaces the whole list instead of appending to it, so re-picking discards
            // the listing's existing server photos. Only the first photo is previewed.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                Bitmap bmp = InfoCheckUtil.getImageThumbnail(mPhotoList.get(0).getPhotoPath(), THUMB_HEIGHT, THUMB_HEIGHT);//得到微缩图
                Drawable ret = new BitmapDrawable(mContext.getResources(), bmp);//把图片bmp转为Drawable ret
                imPicture.setImageDrawable(ret);
                addPucture.setVisibility(View.GONE);
                imAddPictures.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows GalleryFinal's error message as a toast; mPhotoList is left unchanged.
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

  /*
     * 回调的数据初始化
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request code 1 is the area picker and 2 is the photo manager.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The deepest level present wins: for ids [a, b, c], streetId is parsed from
                    // c. A list with one entry leaves streetId unchanged, and every entry used
                    // must parse as an int.
                    ArrayList<String> areaId = data.getStringArrayListExtra("areaId");
                    if (areaId != null) {
                        if (areaId.size() > 3) {
                            streetId = Integer.valueOf(areaId.get(3));
                        } else if (areaId.size() > 2) {
                            streetId = Integer.valueOf(areaId.get(2));
                        } else if (areaId.size() > 1) {
                            streetId = Integer.valueOf(areaId.get(1));
                        }
                    }
                    ArrayList<String> area = data.getStringArrayListExtra("area");
                    if (area != null) {
                        // Element 0 becomes the geocoder city, and the remaining names are joined
                        // without a separator. For example, [重庆, 渝中区, 解放碑街道] gives streetName
                        // 渝中区解放碑街道. A one-element list only clears the label.
                        if (area.size() > 3) {
                            mCurrentProviceName = area.get(0);
                            streetName = area.get(1) + area.get(2) + area.get(3);
                            tvStreet.setText(streetName);
                        } else if (area.size() > 2) {
                            mCurrentProviceName = area.get(0);
                            streetName = area.get(1) + area.get(2);
                            tvStreet.setText(streetName);
                        } else if (area.size() > 1) {
                            mCurrentProviceName = area.get(0);
                            streetName = area.get(1);
                            tvStreet.setText(streetName);
                        } else {
                            tvStreet.setText("");
                        }
                        tvStreet.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
                    }
                    break;
                case 2:
                    mPhotoList = MyApplication.getIntence(mContext).getmPhotoList();
                    if (mPhotoList.size() > 0) {
                        addPucture.setVisibility(View.GONE);
                        imAddPictures.setVisibility(View.VISIBLE);
                        if (mPhotoList.get(0).getPhotoPath().startsWith("http://")) {
                            imageLoader.displayImage(mPhotoList.get(0).getPhotoPath(), imPicture);
                        } else {
                            imPicture.setImageBitmap(MyApplication.getLocalBitmap(mPhotoList.get(0).getPhotoPath()));
                        }
                    } else {
                        addPucture.setVisibility(View.VISIBLE);
                        imAddPictures.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    }


    //数据解析
    private boolean initjson(String result) {
        // Parses {error, message, data}. An error of 0 maps data into housInfo through
        // houseInfoDao, a positive error shows the message as a toast, and any exception is only
        // printed.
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
                        ToastUtil.show(mContext, msg);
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

    //发布房源
    private void publishHouseInfo(String user_id, String key, int type, String title, String desc, int cat_id,
                                  int street, String address, String floor, String price, int house_type, int toward,
                                  String area, String mobile, String decoration, String tags,int id,String lat,String lng) {
        // Builds a multipart POST from the form values plus one file per photo, named img_url1,
        // img_url2 and so on in list order.
        String url = Config.edithousedetailUrl;
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("id", String.valueOf(id));
        rp.addBodyParameter("title", title);
        rp.addBodyParameter("desc", desc);
        rp.addBodyParameter("cat_id", String.valueOf(cat_id));
        rp.addBodyParameter("address", address);
        rp.addBodyParameter("type", String.valueOf(type));
        rp.addBodyParameter("price", price);
        rp.addBodyParameter("decoration", decoration);
        rp.addBodyParameter("street", String.valueOf(street));
        rp.addBodyParameter("floor", floor);
        rp.addBodyParameter("house_type", String.valueOf(house_type));
        rp.addBodyParameter("tags", tags);
        rp.addBodyParameter("toward", String.valueOf(toward));
        rp.addBodyParameter("area", area);
        rp.addBodyParameter("mobile", mobile);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);

        for (int i = 0; i < mPhotoList.size(); i++) {
            File file = new File(mPhotoList.get(i).getPhotoPath());
            // A missing or empty file has length 0, which cancels the whole post with a toast
            // before anything is sent.
            if( file.length() <= 0){
                Toast.makeText(this,R.string.input_picture,Toast.LENGTH_SHORT).show();
                return;
            }
            rp.addBodyParameter("img_url"+(i+1), new File(mPhotoList.get(i).getPhotoPath()));
        }
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The server's message is shown as a toast, and only error 0 finishes the
                // Activity. A reply that is not JSON is only printed.
                isRefresh = true;
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error = js.getInt("error");
                    String message = js.getString("message");
                    ToastUtil.show(mContext, message);
                    if (error == 0) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a transport failure the dialog is closed and ConfigErrorInfo reports the
                // error. The form stays as it was, so the user can submit again.
                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(mContext, e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the geocoder created in onCreate; it is not used again after the Activity is
        // destroyed.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
    }
}
