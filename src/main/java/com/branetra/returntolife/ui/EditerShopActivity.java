/*
 * Edits an existing shop listing that arrives as the "serviceInfo" extra and posts the changes to
 * the server. onCreate binds the views, sizes the photo area and fills the form, the photo list,
 * the category choices, the shipping flag and the attribute summary from that entity. onClick then
 * handles editing. Photos come from GalleryFinal or from PhotoActivity, which gets the list
 * through the MyApplication singleton. Attributes come back from AddAttrActivity through
 * onActivityResult. On submit the fields are checked, an attribute string is built,
 * compressPhotoSend turns every photo into a local file, and jsonMsgRelease sends a multipart
 * POST. On success it sets isRefresh and closes the screen.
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
import android.util.Log;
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
import com.branetra.returntolife.dao.PublishShopDetailsDao;
import com.branetra.returntolife.entity.AttrEntity;
import com.branetra.returntolife.entity.DialogItem;
import com.branetra.returntolife.entity.PublishShopDetailsEntity;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述（编辑商品详情）
 *
 */
public class EditerShopActivity extends Activity {
    private String TAG = "EditerShopActivity";
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.edit_sale_title)
    EditText etTitle;
    @Bind(R.id.edit_remark)
    EditText etIntro;
    @Bind(R.id.text_sale_type)
    TextView tvType;
    @Bind(R.id.edit_sale_price)
    EditText etPrice;
    @Bind(R.id.edit_sale_ku)
    EditText etKu;
    @Bind(R.id.relative_cemra)
    RelativeLayout relativeCemra;
    @Bind(R.id.edit_sale_weight)
    EditText etWeight;
    @Bind(R.id.im_avator)
    ImageView imAvator;
    @Bind(R.id.im_add_picture)
    ImageView picture;
    @Bind(R.id.im_add_pictures)
    ImageView pictures;// 右上角图多图显示小图
    @Bind(R.id.btn_sale_release)
    Button btnSbmit;
    @Bind(R.id.pinkagecolse_iv)
    ImageView pinkagecolseIv;
    @Bind(R.id.pinkageopen_iv)
    ImageView pinkageopenIv;
    @Bind(R.id.tvisbaoyou)
    TextView tvisbaoyou;
    //********属性
    @Bind(R.id.shuxing_layout)
    LinearLayout shuxing_layout;//属性
    @Bind(R.id.text_shuxing)
    TextView text_shuxing;//属性
    /**
     * Starts as the entity's category and is replaced as soon as a row in the category dialog is
     * tapped. It is sent as a decimal string.
     */
    int cat_id;// 接口上传分类id
    private Popwindow popWindow;
    private SharedPreferences MyPreferences;
    private MyApplication application;
    /**
     * Static flag set in every onSuccess, even when the server reports an error code. Nothing in
     * this class sets it back to false.
     */
    public static boolean isRefresh = false;//刷新列表
    /**
     * Used for both the width and the height of the cover thumbnail, so a new selection shows at
     * 160 by 160.
     */
    private static final int THUMB_HEIGHT = 160;// 缩略展示图 的常量
    /**
     * Passed only to GalleryFinal, whose results arrive in mOnHanlderResultCallback. It is
     * separate from codes 0 and 1, which onActivityResult handles.
     */
    private static final int REQ_CODE = 1001;
    private LoadingDialog dialog; // 提示语句

    double Longitude;// 当前 的经度
    double Latitude;// 当前的纬度
    private String address;// 当前位置
    // *********定位
    private Context mContext;
    private LocationClient locationClient = null;

    private String title; // 标题
    private String price; // 价格
    private String desc; // 描述
    private String catType; // 分类
    /**
     * Mixes remote paths, which are Config.path plus an image name, with local file paths.
     * onActivityResult replaces the whole list, and compressPhotoSend rewrites its entries in
     * place.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<PhotoInfo>(); // 存放图片的集合
    Intent intent;

    private int SUCCESS_GET_OK = 0;
    List<String> list = new ArrayList<String>();
    private String goods_number;
    private String goods_weight;
    /**
     * Parity counter for the shipping toggle: even means free shipping and odd means not free. It
     * starts at 1 for the not-free case.
     */
    private int ispinkage = 1;
    /**
     * The "1" or "0" string sent as is_shipping. It changes together with ispinkage and the two
     * shipping icons.
     */
    private String ispinkageid = "0";//是否包邮
//********属性
    private String goods_attr;//属性
    /**
     * Category choices for the dialog, appended once in initDatas from the entity's cat_list.
     */
    private List<DialogItem> listItem = new ArrayList<>();
    PublishShopDetailsEntity.DataBean entity;
    private List<PublishShopDetailsEntity.DataBean.CatListBean> catListBeen = new ArrayList<>();
    private PublishShopDetailsDao publishShopDetailsDao;
    String id;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private List<AttrEntity> attrs = new ArrayList<>();//属性值
    /**
     * Ids of removed attributes as returned by AddAttrActivity. They are joined with commas into
     * del_goods_attr.
     */
    private List<String> deletAttrs = new ArrayList<>();//属性值
    private String del_goods_attr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the ids can be found. Binding must
        // run before initView and initData, which write to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_release);
        ButterKnife.bind(this);
        intent = getIntent();
        this.mContext = this;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        publishShopDetailsDao = new PublishShopDetailsDao();
        initView();
        initData();


    }

    private void initData() {
        intent = getIntent();
        // With no extra the form stays at its layout defaults and entity stays null.
        entity = (PublishShopDetailsEntity.DataBean) intent.getSerializableExtra("serviceInfo");
        if (entity != null) {
            initDatas();
        }
    }

    private void initDatas() {
        id = entity.getId();
        cat_id = entity.getCat_id();
        etTitle.setText(entity.getTitle());
        etPrice.setText(entity.getPrice());
        etIntro.setText(entity.getDesc());
        etKu.setText(entity.getGoods_number());
        etWeight.setText(entity.getGoods_weight());
        tvType.setText(entity.getCat_child());//分类
        // Each image name gets the Config.path prefix. At submit, paths that start with "http" are
        // downloaded rather than compressed.
        for (int i = 0; i < entity.getImg().size(); i++) {
            PhotoInfo photoinfo = new PhotoInfo();
            photoinfo.setPhotoPath(Config.path + entity.getImg().get(i));
            mPhotoList.add(photoinfo);
        }
        // The first photo becomes the cover. The add button is hidden and the thumbnail, which
        // opens PhotoActivity, is shown in its place.
        if (mPhotoList.size() > 0) {
            imageLoader.displayImage(mPhotoList.get(0).getPhotoPath(), imAvator);
            picture.setVisibility(View.GONE);
            pictures.setVisibility(View.VISIBLE);
        } else {
            picture.setVisibility(View.VISIBLE);
            pictures.setVisibility(View.GONE);
        }


        list = entity.getImg();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(0);
                imageLoader.displayImage(Config.path + path, imAvator);
            }
        }


        // Each category becomes a DialogItem holding its id and type name. The dialog returns
        // these two values as cat_id and catType.
        catListBeen = entity.getCat_list();
        if (catListBeen != null) {
            for (int i = 0; i < catListBeen.size(); i++) {
                DialogItem items = new DialogItem(catListBeen.get(i).getId(), catListBeen.get(i).getType_name());
                listItem.add(items);
            }
        }

        // 是否包邮 1 包邮 0否
        if (entity.getIs_shipping().equals("1")) {
            pinkagecolseIv.setVisibility(View.GONE);
            pinkageopenIv.setVisibility(View.VISIBLE);
            ispinkageid = "1";
            ispinkage = 0;
            tvisbaoyou.setText("包邮");
        } else {
            pinkagecolseIv.setVisibility(View.VISIBLE);
            pinkageopenIv.setVisibility(View.GONE);
            ispinkageid = "0";
            tvisbaoyou.setText("不包邮");
        }

        //属性数据列表
        attrs = entity.getGoods_attr();
        // A null list becomes empty because the submit loop, and the attribute screen through the
        // extra, use attrs without a null check.
        if (attrs == null) {
            attrs = new ArrayList<AttrEntity>();
        }

        String str = "";
        //处理属性内容
        for (int i = 0; i < attrs.size(); i++) {
            AttrEntity attrEntity = attrs.get(i);
            str = str + "|" + attrEntity.getAttr_value() + "," + attrEntity.getAttr_price() + "," + attrEntity.getAttr_number();
        }
        if(str.startsWith("|")){
            str = str.substring(1,str.length());
        }
        text_shuxing.setText(str);
    }

    private void initView() {
        application = (MyApplication) getApplicationContext();
        textTitle.setText("商品信息");
        textTitle.setTextColor(mContext.getResources().getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setText("须知");
        textTitleSave.setTextColor(mContext.getResources().getColor(R.color.blue));
        // The photo area spans the full screen width and one third of its height. On a 1080 by
        // 1920 screen that is 1080 by 640 (1920 / 3).
        int Mywidth = MyApplication.getWidth(this);
        int Myheight = MyApplication.getheight(this);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(Mywidth, Myheight / 3);
        relativeCemra.setLayoutParams(para);
    }

    @OnClick({R.id.btn_sale_release, R.id.im_add_picture, R.id.im_add_pictures, R.id.relative_map, R.id.ll_type, R.id.relative_back, R.id.ispinkage_rl,R.id.shuxing_layout})
    public void onClick(View view) {
        // Every view that the binder gives a listener ends up here. Ids with no case below do
        // nothing.
        switch (view.getId()) {
            case R.id.im_add_picture:// 添加封面图
                popWindow = new Popwindow(this, popOnClick);
                // The picker popup is anchored through the title view at the bottom center of the
                // window. Its buttons go to popOnClick.
                popWindow.showAtLocation(findViewById(R.id.text_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.im_add_pictures:
                // PhotoActivity reads this list from the MyApplication singleton. Request code 1
                // reads the edited list back in onActivityResult.
                MyApplication.getIntence(mContext).setmPhotoList(mPhotoList); // 图片的详情展示图片
                Intent intent = new Intent(mContext, PhotoActivity.class);// 跳转到图片展示和删除的页面
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_type:
                new Dialog(mContext).builder().setTitle("分类选择")
                        .setMsg(listItem).setOnitemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        catType = listItem.get(i).getName();
                        cat_id = listItem.get(i).getId();
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tvType.setText(catType);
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
            case R.id.btn_sale_release:  //*****
                id = entity.getId();
                // Each value is trimmed, so input made only of spaces counts as empty. Checks run
                // in this order (title, description, stock, weight, price), and the first empty
                // one shows a toast and stops the submit.
                title = etTitle.getText().toString().trim(); // 标题
                desc = etIntro.getText().toString().trim(); // 介绍
                goods_number = etKu.getText().toString().trim(); // 库存
                goods_weight = etWeight.getText().toString().trim(); // 重量
                price = etPrice.getText().toString().trim(); // 价格
                if (title.equals("")) {
                    ToastUtil.show(mContext, "请输入标题");
                    break;
                } else if (desc.equals("")) {
                    ToastUtil.show(mContext, "请输入商品描述");
                    break;
                } else if (TextUtils.isEmpty(goods_number)) {
                    ToastUtil.show(mContext, "请输入库存数量");
                    break;
                } else if (TextUtils.isEmpty(goods_weight)) {
                    ToastUtil.show(mContext, "请输入商品重量");
                    break;
                } else if (TextUtils.isEmpty(price)) {
                    ToastUtil.show(mContext, "请输入商品价格");
                    break;

                } else {
                    String str = "";


                    //处理属性内容
                    for (int i = 0; i < attrs.size(); i++) {
                        AttrEntity attrEntity = attrs.get(i);
                        String gobds_attr_id = attrEntity.getGoods_attr_id();
                        if (TextUtils.isEmpty(gobds_attr_id)) {
                            gobds_attr_id = "0";
                        }
                        str = str + "|" + gobds_attr_id + "," + attrEntity.getAttr_value() + "," + attrEntity.getAttr_price() + "," + attrEntity.getAttr_number();

                    }

                    if(str.startsWith("|")){
                        str = str.substring(1,str.length());
                    }

                    // A tap that the utility reports as repeated only shows a toast, so no second
                    // upload is started.
                    if (Utils.isFastDoubleClick()) {
                        ToastUtil.show(mContext, "亲 点的太快啦");
                        break;
                    } else {
                        final String finalStr = str;
                        compressPhotoSend(finalStr);
                    }
                }
                break;
            case R.id.ispinkage_rl:
                // Even values mean free shipping. initDatas sets the counter to match the loaded
                // value, so each tap flips the current state.
                ispinkage++;
                if (ispinkage % 2 == 0) {
                    pinkagecolseIv.setVisibility(View.GONE);
                    pinkageopenIv.setVisibility(View.VISIBLE);
                    ispinkageid = "1";
                    tvisbaoyou.setText("包邮");
                } else {
                    pinkagecolseIv.setVisibility(View.VISIBLE);
                    pinkageopenIv.setVisibility(View.GONE);
                    ispinkageid = "0";
                    tvisbaoyou.setText("不包邮");
                }
                break;
            case R.id.shuxing_layout:
                Intent intent1 = new Intent(this,AddAttrActivity.class);
                // An empty list is replaced by a fresh ArrayList before it is put in the intent as
                // Serializable. Request code 0 brings the edited list back.
                if(attrs == null || attrs.size() == 0){
                    attrs = new ArrayList<>();
                }
                intent1.putExtra("data", (Serializable) attrs);
                startActivityForResult(intent1,0);
                break;
            case R.id.relative_map:
                // Opens the charges screen without waiting for a result. Nothing from it flows
                // back into this form.
                Intent intent2 = new Intent(mContext, ChargesActivity.class);
                intent2.putExtra("chargesType", "9"); // 调出信息维护中的别名
                startActivity(intent2);
                break;
        }
    }

    /**
     * 选择图片弹窗的监听
     */
    View.OnClickListener popOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The GalleryFinal configuration is rebuilt on every tap, and init is called before
            // opening, so camera and album both use these settings. Multi-select is capped at 3
            // and editing is off.
            popWindow.dismiss();
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            ImageLoader imageLoader = new UILImageLoader();
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
            functionConfigBuilder.setMutiSelectMaxSize(3); // 多选个数
            functionConfigBuilder.setEnableEdit(false);
            FunctionConfig functionConfig = functionConfigBuilder.build();
            ThemeConfig BLUE = new ThemeConfig.Builder().setTitleBarBgColor(mContext.getResources().getColor(R.color.blue))
                    .setFabNornalColor(mContext.getResources().getColor(R.color.blue))
                    .setFabPressedColor(Color.rgb(32, 37, 40)).setCheckSelectedColor(mContext.getResources().getColor(R.color.blue))
                    .setCropControlColor(mContext.getResources().getColor(R.color.blue)).build();
            CoreConfig coreConfig = new CoreConfig.Builder(mContext, imageLoader, BLUE).setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener).setNoAnimcation(false).build();
            GalleryFinal.init(coreConfig);
            switch (v.getId()) {
                case R.id.window_person_head_camer:// 摄像机
                    // Camera and album use the same request code and callback. Each one replaces
                    // the whole photo list when it succeeds.
                    GalleryFinal.openCamera(REQ_CODE, functionConfig, mOnHanlderResultCallback); // 打开摄像机
                    break;
                case R.id.window_person_head_album:// 相册
                    GalleryFinal.openGalleryMuti(REQ_CODE, functionConfig, mOnHanlderResultCallback); // 多图选择
                    break;
                default:
                    break;
            }
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // The selection replaces every earlier photo, including the remote ones loaded from
            // the entity, so only the new photos are uploaded.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                // 默认把第一个设置为封面图
                Bitmap bmp = InfoCheckUtil.getImageThumbnail(mPhotoList.get(0).getPhotoPath(), THUMB_HEIGHT, THUMB_HEIGHT);
                Drawable ret = new BitmapDrawable(mContext.getResources(), bmp);
                imAvator.setImageDrawable(ret);
                picture.setVisibility(View.GONE);
                pictures.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 压缩 发布信息 将压缩信息等保存到本地
     */
    private void compressPhotoSend(final String str) {
        // On a background thread, turns every photo path into a local file path in mPhotoList
        // itself. Local files are compressed and saved, and "http" paths are swapped for their
        // disk cache file or a downloaded copy. onPostExecute then submits on the UI thread, using the fields read at
        // click time.
        AsyncTask asyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                for (int i = 0; i < mPhotoList.size(); i++) {
                    if (!mPhotoList.get(i).getPhotoPath().startsWith("http")) { // 说明是本地地址
                        String newPath = BitmapUtil.compressImageAndSave(mContext, mPhotoList.get(i).getPhotoPath(), false);
                        mPhotoList.get(i).setPhotoPath(newPath);
                    } else { // 网络地址
                        // The photo is loaded into the disk cache first, since a photo never shown
                        // with disk caching has no file there. If that fails, the file does not
                        // exist, and jsonMsgRelease skips it because its length is 0.
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(mPhotoList.get(i).getPhotoPath(), new DisplayImageOptions.Builder().cacheOnDisk(true).build());
                        // Asks the disk cache for the file that belongs to this URL and keeps its
                        // path in place of the URL.
                        String potoPath = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(mPhotoList.get(i).getPhotoPath()).getPath();
                        mPhotoList.get(i).setPhotoPath(potoPath);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object object) {
                // The form values were saved into fields at click time, but cat_id and ispinkageid
                // are read now, after the background work, so they reflect any change made in the
                // meantime.
                jsonMsgRelease( id, title, desc, cat_id, goods_number,goods_weight ,ispinkageid,price,str);
                super.onPostExecute(object);
            }
        };
        // doInBackground ignores its arguments; the empty string only satisfies execute.
        asyncTask.execute("");
    }

    /**
     * 发布信息的提交
     *
     * @param title     标题
     * @param remark    描述
     * @param cat_id    分类 id
     * @param goods_number    库存
     * @param price    价格
     * @param goods_weight    重量
     * @param is_baoyou    包邮 0否 1包邮
     */
    private void jsonMsgRelease(String id, String title, String remark, int cat_id, String goods_number,
                                String goods_weight, String is_baoyou,String price,final String str) {
        // 用户登录标识
        SharedPreferences MyPreferences = mContext.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Missing preferences give empty strings, which are still sent. user_id is also appended
        // to the URL path.
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.editbusinessUrl + "/user_id/" + user_id;
        final RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);// 用户id
        rp.addBodyParameter("key", key); // 用户登录密钥
        rp.addBodyParameter("id", id);
        rp.addBodyParameter("title", title); // 标题
        rp.addBodyParameter("desc", remark); // 介绍
        rp.addBodyParameter("cat_id", String.valueOf(cat_id)); // 分类
        rp.addBodyParameter("goods_number", goods_number); // 库存
        rp.addBodyParameter("goods_weight", goods_weight); // 重量
        rp.addBodyParameter("is_shipping", is_baoyou); // 0 不包邮 1包邮
        rp.addBodyParameter("price", price); // 价格
        rp.addBodyParameter("goods_attr", str);//属性数据

        // Joins the deleted ids with commas. For example, ["3","8"] gives ",3,8", trimmed to
        // "3,8". An empty list sends "".
        String str_del = "";
        //处理删除的属性
        for (int i = 0; i < deletAttrs.size(); i++) {
            String s = deletAttrs.get(i);
            str_del = str_del + "," + s;
        }
        if(str_del.startsWith(",")){
            str_del = str_del.substring(1,str_del.length());
        }
        rp.addBodyParameter("del_goods_attr", str_del); // 删除的属性

        // Parts are named by list position. A missing or empty file is skipped without
        // renumbering, so if the second of three files is empty, img1 and img3 are sent.
        for (int i = 0; i < mPhotoList.size(); i++) {
            File file = new File(mPhotoList.get(i).getPhotoPath());
            if (file.length() > 0) {
                rp.addBodyParameter("img" + (i + 1), new File(mPhotoList.get(i).getPhotoPath()));
            }
        }
        // Cache expiry 0 keeps HttpUtils from answering this request from its cache.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        // 开始上传
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is created here, and both onSuccess and onFailure dismiss it.
                dialog = new LoadingDialog(mContext, "正在提交");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                isRefresh = true;//刷新列表
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int error = obj.optInt("error");
                    String message = obj.optString("message");
                    // Only error 0 closes the screen and shows the server message. Any other code,
                    // or a body that is not JSON, leaves the form open with no message.
                    if (error == 0) {
                        //编辑成功
                        finish();
                        ToastUtil.show(mContext, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                // Network failures go to the shared error helper, and the form stays filled in for
                // another attempt.
                ConfigErrorInfo.getError(mContext, e);
            }
        });
    }

    /**
     * 定位
     */
    private void initLocations() {
        locationClient = new LocationClient(getApplicationContext());
        // 定位方式
        LocationClientOption option = new LocationClientOption();
        // Asks for bd09ll coordinates and a street address, with GPS allowed.
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setProdName("ReturnToLife"); // 设置产品线
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    // Double.toString uses E notation below 10^-3 and from 10^7 upward. A value
                    // near zero such as 0.0001 prints "1.0E-4" and counts as a failure, while
                    // exactly 0.0 prints "0.0" and passes.
                    if (("" + location.getLongitude()).contains("E") || ("" + location.getLatitude()).contains("E")) {
                        // 定位失败的话
                        Toast.makeText(mContext, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                    } else {
                        // 定位成功后
                        Longitude = location.getLongitude();
                        Latitude = location.getLatitude();
                        Log.v(TAG, "address : " + location.getAddrStr());
                        address = location.getAddrStr();
                        // Stopping after the first good fix keeps one location and stops further
                        // updates.
                        if (locationClient != null && locationClient.isStarted()) {
                            locationClient.stop();
                        }
                    }

                } else {
                    Toast.makeText(mContext, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The client has to be started before requestLocation asks for a fix.
        locationClient.start();
        // 请求定位
        locationClient.requestLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is stopped and released only while it is running. One that was stopped after
        // a fix stays referenced.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns change nothing. Code 1 comes from PhotoActivity and code 0
        // from AddAttrActivity.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Takes the list PhotoActivity left in the singleton, so deletions made there
                // apply to the next upload.
                mPhotoList = MyApplication.getIntence(mContext).getmPhotoList();
                if (mPhotoList.size() > 0) {
                    picture.setVisibility(View.GONE);
                    pictures.setVisibility(View.VISIBLE);
                    if(mPhotoList.get(0).getPhotoPath().startsWith("http://")){
                        imageLoader.displayImage(mPhotoList.get(0).getPhotoPath(), imAvator);
                    }else {
                        imAvator.setImageBitmap(MyApplication.getLocalBitmap(mPhotoList.get(0).getPhotoPath()));
                    }
                } else {
                    picture.setVisibility(View.VISIBLE);
                    pictures.setVisibility(View.GONE);
                }
            } else if(requestCode == 0){//属性数据返回
                // Both lists are replaced by what the attribute screen returns, and the summary is
                // rebuilt from them. It uses the same value,price,number format as initDatas,
                // without ids.
                attrs = (List<AttrEntity>) data.getSerializableExtra("data");
                deletAttrs = (List<String>) data.getSerializableExtra("deletAttrs");
                String str = "";
                //处理属性内容
                for (int i = 0; i < attrs.size(); i++) {
                    AttrEntity attrEntity = attrs.get(i);
                    str = str + "|" + attrEntity.getAttr_value() + "," + attrEntity.getAttr_price() + "," + attrEntity.getAttr_number();
                }
                if(str.startsWith("|")){
                    str = str.substring(1,str.length());
                }
                text_shuxing.setText(str);
            }
        }
    }


}
