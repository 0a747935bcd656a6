/*
 * Edits an existing second-hand listing passed in through the intent and submits it again.
 * onCreate binds the views, then initView sizes the header area and registers the geocoder, and
 * initData fills the form, the photo list and the category choices from the entity. Photos come
 * from a GalleryFinal picker or from PhotoActivity, which shares mPhotoList through the
 * application object, and areas come back from ChooseAreaActivity. On submit the fields are
 * validated and the address is geocoded; on success local photos are compressed in the background
 * and the form is POSTed as multipart data. The activity finishes when the JSON reply carries
 * error 0.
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

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.DialogItem;
import com.branetra.returntolife.entity.PublishFleaDetailsEntity;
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

public class EditerFleaActivity extends Activity
{
    /**
     * Holds the launching intent after initData and is then reused for every intent this activity
     * starts.
     */
    Intent intent;

    /**
     * Assigned in onCreate before initView, because initView and every listener use it as the
     * Context.
     */
    private Activity instance;

    /**
     * Request code for GalleryFinal, whose results arrive through mOnHanlderResultCallback rather
     * than onActivityResult; the codes 1 and 2 that onActivityResult handles are separate.
     */
    private static final int REQ_CODE = 1001;
    /**
     * Width and height bound, in pixels, for the preview thumbnail decoded from the first picked
     * photo.
     */
    private static final int THUMB_HEIGHT = 160;

    @Bind(R.id.btn_sale_release)Button btnSbmit;
    @Bind(R.id.edit_sale_title)EditText etTitle;
    @Bind(R.id.etIntro)EditText etIntro;
    @Bind(R.id.edit_sale_ceng)EditText etOldPrice;
    @Bind(R.id.edit_sale_money)EditText etSellPrice;
    @Bind(R.id.edit_flea_xj)EditText etDepreciation;
    @Bind(R.id.tv_cat)TextView tvCat;

    @Bind(R.id.im_avator)ImageView imAvator;
    @Bind(R.id.im_add_pictures)ImageView pictures;
    @Bind(R.id.im_add_picture)ImageView picture;

    @Bind(R.id.tvAddress)TextView tvAddress;
    @Bind(R.id.text_flea_release_address)TextView textFleaReleaseAddress;

    /*
    给出的需要提交的数据
     */
    String price;
    /**
     * These text fields are filled from the form only when submit is pressed, and then read again
     * after the asynchronous geocode and compression steps.
     */
    String old_price;
    String desc;
    String title;
    String address;

    private Popwindow popWindow;
    /**
     * Static flag set to true on every response that reaches onSuccess, before the error code is
     * looked at.
     */
    public  static boolean isRefresh = false;

    private String TAG = "result";

    private LocationClient locationClient = null;

    /**
     * Each entry's path is either an http URL (from the loaded entity or the image loader) or a
     * local file. The list object is swapped out in onActivityResult, and compressPhotoSend
     * rewrites the paths in place.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<>();

    private int SUCCESS_GET_OK = 0;

    /**
     * Holds the category name tapped in the dialog; the label shows it only when the dialog is
     * confirmed.
     */
    private String catType;

    String new_old;

    /**
     * Dialog entries are built once in initData from the entity's category list and stay empty
     * when there is no entity or no categories.
     */
    List<DialogItem> listItem = new ArrayList<>();

    @Bind(R.id.text_title)TextView textTitle;
    @Bind(R.id.text_title_save)TextView textTitleSave;
    @Bind(R.id.relative_cemra) RelativeLayout relativeCemra;

    /**
     * 传入的待编辑二手信息
     */
    PublishFleaDetailsEntity.DataBean entity;

    List<PublishFleaDetailsEntity.DataBean.CatListBean> catListBeen = new ArrayList<>();
    String streetName;

    /**
     * 图片下载工具
     */
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    int id;
    /**
     * Zero means no category chosen, and submit rejects any value of zero or below.
     */
    int cat_id = 0;

    private MyApplication application;

    /**
     * The name fields feed the geocode query, while the id fields record what the area picker
     * returned; of the ids, only streetId goes into the request.
     */
    private String mCurrentProviceName = "0";
    private String mCurrentCityName = "0";
    private String mCurrentDistrictName = "0";
    private String mCurrentProvice = "0";
    private String mCurrentCity = "0";
    private String mCurrentDistrict = "0";
    private String mCurrentStreet = "0";
    private GeoCoder mSearch = null;
    /**
     * Deepest area id picked. "0" means no usable area was chosen and blocks submit.
     */
    String streetId;

    /**
     * 地址解析回调，解析成功后压缩图片并提交
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener()
    {

        // Answers the forward geocode started by submit. On failure it closes the loading dialog
        // and shows a toast. On success it passes latitude and longitude as decimal strings, and
        // the dialog then stays open until the HTTP callback.
        public void onGetGeoCodeResult(GeoCodeResult result)
        {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
            {//详细地址有误时
                if (dialog != null)
                    dialog.dismiss();
                ToastUtil.show(instance, "没有检索到结果");
            } else
            {
                compressPhotoSend(String.valueOf(result.getLocation().latitude), String.valueOf(result.getLocation().longitude));
            }

        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
        {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
            {//详细地址有误时
                ToastUtil.show(instance, "没有检索到结果");
            }
        }

    };
    /**
     * A new loading dialog is created for each submit. It is closed by geocode failure or by
     * either HTTP callback.
     */
    private LoadingDialog dialog;

    /**
     * 弹出选择头像弹窗点击后处理事件
     */
    View.OnClickListener popOnClick = new View.OnClickListener()
    {

        // Runs when a choice is tapped in the photo popup. It rebuilds and re-installs
        // GalleryFinal's global config on every tap, then opens the camera or the multi-select
        // album with the same config and result callback.
        @Override
        public void onClick(View v)
        {
            // 隐藏弹出窗口
            popWindow.dismiss();
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            ImageLoader imageLoader = new UILImageLoader();

            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);

            // Caps the album at three picked photos; editing and cropping are turned off.
            functionConfigBuilder.setMutiSelectMaxSize(3);

            functionConfigBuilder.setEnableEdit(false);
            FunctionConfig functionConfig = functionConfigBuilder.build();
            ThemeConfig BLUE = new ThemeConfig.Builder().setTitleBarBgColor(instance.getResources().getColor(R.color.blue))
                    .setFabNornalColor(instance.getResources().getColor(R.color.blue))
                    .setFabPressedColor(Color.rgb(32, 37, 40))
                    .setCheckSelectedColor(instance.getResources().getColor(R.color.blue))
                    .setCropControlColor(instance.getResources().getColor(R.color.blue))
                    .build();
            CoreConfig coreConfig = new CoreConfig.Builder(instance, imageLoader, BLUE)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener)
                    .setNoAnimcation(false).build();
            // init must come before openCamera/openGalleryMuti, since those use the config
            // installed here.
            GalleryFinal.init(coreConfig);
            switch (v.getId())
            {
                case R.id.window_person_head_camer: // 拍照
                    GalleryFinal.openCamera(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;
                case R.id.window_person_head_album: // 相册选择图片
                    GalleryFinal.openGalleryMuti(REQ_CODE, functionConfig, mOnHanlderResultCallback);

                    break;
            }
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback()
    {

        // A non-null result replaces the whole list, including images loaded from the entity, and
        // shows the first photo as a 160x160-bounded thumbnail.
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList)
        {
            if (resultList != null)
            {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);

                Bitmap bmp = InfoCheckUtil.getImageThumbnail(mPhotoList.get(0).getPhotoPath(), THUMB_HEIGHT, THUMB_HEIGHT);
                Drawable ret = new BitmapDrawable(instance.getResources(), bmp);
                imAvator.setImageDrawable(ret);
            }
        }

        public void onHanlderFailure(int requestCode, String errorMsg)
        {
            Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * bind must run before initView and initData because both write to the bound views. instance
     * must be set before initView because it reads resources through instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_release);
        ButterKnife.bind(this);
        instance = this;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

        initView();
        initData();
    }

    /**
     * Without a "fleaMarkInfo" extra, the form, id and category keep their defaults and the
     * category dialog has no entries.
     */
    private void initData()
    {
        intent = getIntent();
        entity = (PublishFleaDetailsEntity.DataBean) getIntent().getSerializableExtra("fleaMarkInfo");
        if(entity != null)
        {
            id = entity.getId();
            cat_id = entity.getCat_id();
            streetId = entity.getStreet();
            // The area label is "province-city-streetName"; district is kept only in
            // mCurrentDistrictName, which the geocode query uses.
            tvAddress.setText(entity.getProvince()+"-"+entity.getCity()+"-"+entity.getStreet_name());
            etTitle.setText(entity.getTitle());
            etSellPrice.setText(entity.getPrice());
            textFleaReleaseAddress.setText(entity.getAddress());
            etIntro.setText(entity.getDesc());
            etDepreciation.setText(entity.getNew_old());
            etOldPrice.setText(entity.getOld_price());
            tvCat.setText(entity.getCat_parent()+"-"+entity.getCat_child());
            mCurrentProviceName = entity.getProvince();
            mCurrentCityName = entity.getCity();
            mCurrentDistrictName = entity.getDistrict();
            streetName = entity.getStreet_name();

            for(int i = 0;i < entity.getImg().size();i++)
            {
                PhotoInfo photoinfo = new PhotoInfo();
                // Each stored image name is prefixed with Config.path. Paths that then start with
                // "http" are later taken from the image loader's disk cache instead of being
                // compressed.
                photoinfo.setPhotoPath(Config.path + entity.getImg().get(i));
                mPhotoList.add(photoinfo);
            }

            // With photos present, the add view is hidden and the browse view shown, and the first
            // image is loaded asynchronously into the preview. Without photos the opposite view is
            // shown.
            if(mPhotoList.size() >0)
            {
                picture.setVisibility(View.GONE);
                pictures.setVisibility(View.VISIBLE);
                imageLoader.displayImage(mPhotoList.get(0).getPhotoPath(), imAvator);
            }
            else
            {
                picture.setVisibility(View.VISIBLE);
                pictures.setVisibility(View.GONE);
            }
            // The field is replaced by the entity's list, which may be null; the null and empty
            // checks keep listItem empty in that case.
            catListBeen = entity.getCat_list();
            if(catListBeen != null && catListBeen.size() > 0)
            {
                for(int i =0;i < catListBeen.size();i++)
                {
                    DialogItem item = new DialogItem(catListBeen.get(i).getId(),catListBeen.get(i).getType_name());
                    listItem.add(item);
                }
            }
        }


    }

    /**
     * Sets up the title bar, sizes the header area to full screen width and one third of screen
     * height (a 1920-pixel-high screen gives 640), and creates the geocoder that onDestroy
     * releases.
     */
    private void initView()
    {
        application = (MyApplication) getApplicationContext();
        textTitle.setText("跳蚤信息");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setText("须知");
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));

        int width = application.getWidth(instance);
        int height = application.getheight(instance);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height / 3);
        relativeCemra.setLayoutParams(layoutParams);
        /**
         * 初始化搜索模块，注册事件监听
         */
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * A single handler for every bound click, dispatched on the view id; each id here must also be
     * listed in the view binder.
     */
    @OnClick({R.id.btn_sale_release,R.id.ll_type,R.id.im_add_picture,R.id.tvAddress,R.id.relative_back,R.id.im_add_pictures,R.id.relative_map
    ,R.id.relative_location})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_map:
                // Starts ChargesActivity with a fixed "chargesType" extra and does not wait for a
                // result.
                intent = new Intent(instance, ChargesActivity.class);
                intent.putExtra("chargesType","12");
                startActivity(intent);
                break;
            case R.id.tvAddress:
                intent = new Intent(instance, ChooseAreaActivity.class);
                // The result arrives in onActivityResult under request code 2.
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_type:
                // Tapping an item sets catType and cat_id at once; the confirm button only copies
                // catType into the label, and cancel does nothing.
                new Dialog(instance).builder().setTitle("分类选择").setMsg(listItem)
                        .setOnitemClick(new AdapterView.OnItemClickListener()
                        {
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                    catType = listItem.get(position).getName();
                                    cat_id = listItem.get(position).getId();
                            }
                        }).setPositiveButton("确定", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                tvCat.setText(catType);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                            }
                        })
                        .setCancelColor(instance.getResources().getColor(R.color.dark_grey))
                        .setSureColor(instance.getResources().getColor(R.color.blue))
                        .show();
                break;
            case R.id.btn_sale_release:
                // Checks run in order: title, description, category, original price, sale price,
                // condition, area, address. The first one that fails shows its toast and the rest
                // are skipped.
                title = etTitle.getText().toString();
                desc = etIntro.getText().toString();
                address = textFleaReleaseAddress.getText().toString();
                old_price = etOldPrice.getText().toString();
                new_old = etDepreciation.getText().toString();
                price = etSellPrice.getText().toString();

                if(TextUtils.isEmpty(title))
                {
                    Toast.makeText(instance, R.string.input_title, Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(desc))
                {
                    Toast.makeText(instance, R.string.input_dec,Toast.LENGTH_SHORT).show();
                }
                else if(cat_id <= 0)
                {
                    ToastUtil.show(instance,"请选择分类");
                }
                else if(TextUtils.isEmpty(old_price))
                {
                    ToastUtil.show(instance,"请填写原价");
                }
                else if(TextUtils.isEmpty(price))
                {
                    ToastUtil.show(instance,"请填写售价");
                }
                else if(TextUtils.isEmpty(new_old))
                {
                    ToastUtil.show(instance,"填写新旧程度");
                }
                else if(streetId.equals("0"))
                {
                    ToastUtil.show(instance,"请选择区域");
                }
                else if(TextUtils.isEmpty(address))
                {
                    ToastUtil.show(instance,"请填写地理位置");
                }
                else
                {
                    // A time-based double-click guard on top of the binder's debouncing; a
                    // rejected click returns without showing the dialog.
                    if (Utils.isFastDoubleClick())
                    {
                        ToastUtil.show(instance,"亲 点的太快啦");
                        return;
                    }
                    else
                    {
                        dialog = new LoadingDialog(instance, "正在提交");
                        dialog.show();
                        // The query uses the province name as the city and joins the province,
                        // city, district and detail with no separator. For example, names "P",
                        // "C", "D" and detail "X" give the address "PCDX". The result arrives in
                        // listener.
                        mSearch.geocode(new GeoCodeOption().city(mCurrentProviceName).address(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName + address));
                    }
                }
                break;
            case R.id.im_add_picture:
                // Creates a new popup each time, anchored at the bottom centre, with popOnClick
                // handling its buttons.
                popWindow = new Popwindow(instance, popOnClick);
                popWindow.showAtLocation(instance.findViewById(R.id.text_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.im_add_pictures:
                // PhotoActivity reads the list from the application-level holder and returns with
                // request code 1, where the list is read back from that same holder.
                application.getIntence(instance).setmPhotoList(mPhotoList);
                intent = new Intent(instance, PhotoActivity.class);
                startActivityForResult(intent,1);
                break;
        }
    }

    /**
     * 判断图片与否，然后压缩发送
     */
    private void compressPhotoSend(final String lats,final String lngs)
    {
        // On a background thread, rewrites each photo path to a local file. Paths not starting
        // with "http" are compressed into a new file whose path replaces them, and http paths are
        // replaced by the image loader's disk-cache file for that URL. onPostExecute then runs on
        // the main thread and publishes, so every upload reads a local file.
        AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>()
        {
            @Override
            protected Object doInBackground(Object... params)
            {
                for(int i = 0 ;i < mPhotoList.size();i++)
                {
                    if(!mPhotoList.get(i).getPhotoPath().startsWith("http"))
                    {
                        String newPath = BitmapUtil.compressImageAndSave(instance, mPhotoList.get(i).getPhotoPath(), false);
                        mPhotoList.get(i).setPhotoPath(newPath);
                    }
                    else
                    {
                        String path = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(mPhotoList.get(i).getPhotoPath()).getPath();
                        mPhotoList.get(i).setPhotoPath(path);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o)
            {

                // Sends the field values captured when submit was pressed, plus the coordinates
                // from the geocode.
                publishFleaMarket(id,title, desc, cat_id, address, old_price, price,new_old,lats,lngs);
                super.onPostExecute(o);
            }
        };
        // The argument is ignored; execute just starts the task.
        asyncTask.execute("");
    }

    /**
     * 发布二手市场信息
     * @param id
     * @param title
     * @param desc
     * @param catid
     * @param address
     * @param oldPrice
     * @param sellPrice
     * @param depreciation
     * @param lats
     * @param lngs
     */
    private void publishFleaMarket(int id,String title, String desc, int catid, String address, String oldPrice, String sellPrice,String depreciation, String lats, String lngs)
    {
        // user_id and key come from the app's preferences and default to "" when missing. Each
        // listing field becomes a body parameter, and photos are added as files. A photo is
        // skipped when its file length is 0, which includes a missing file, but the numbering
        // still advances: three photos with the second missing send img_url1 and img_url3.
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        final String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.publishMarketUrl;
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("id",String.valueOf(id));
        rp.addBodyParameter("title", title);
        rp.addBodyParameter("desc", desc);
        rp.addBodyParameter("cat_id", String.valueOf(catid));
        rp.addBodyParameter("address", address);
        rp.addBodyParameter("old_price", oldPrice);
        rp.addBodyParameter("price", sellPrice);
        rp.addBodyParameter("new_old",depreciation);
        rp.addBodyParameter("lat", String.valueOf(lats));
        rp.addBodyParameter("lng", String.valueOf(lngs));
        rp.addBodyParameter("street",streetId);
        for(int i = 0;i < mPhotoList.size();i++)
        {
            File file = new File(mPhotoList.get(i).getPhotoPath());
            if(file.length() > 0)
            rp.addBodyParameter("img_url"+(i+1),new File(mPhotoList.get(i).getPhotoPath()));
        }
        // A cache expiry of 0 keeps xUtils from answering this request from its HTTP cache.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                isRefresh = true;
                if(dialog != null)
                    dialog.dismiss();
                // The dialog is already closed at this point. The server's message is shown
                // whatever the code, the screen finishes only on error 0, and a malformed body is
                // just logged.
                try
                {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error = js.getInt("error");
                    String message = js.getString("message");
                    ToastUtil.show(getApplicationContext(), message);
                    if (error == 0)
                    {
                        EditerFleaActivity.this.finish();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                // A network failure only closes the dialog; the form stays filled in for another
                // try.
                if(dialog != null)
                    dialog.dismiss();
            }
        });
    }


    /**
     * Releases the geocoder created in initView. Nulling it after destroy lets a repeated call
     * skip the release.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        //退出时销毁定位
        if (locationClient != null && locationClient.isStarted())
        {
            locationClient.stop();
            locationClient = null;
        }
        if (mSearch != null)
        {
            mSearch.destroy();
            mSearch = null;
        }
    }

    /**
     * Only RESULT_OK results are handled. Request 1 is the photo browser and request 2 is the area
     * picker; the GalleryFinal code does not arrive here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK)
        {
            if(requestCode ==1)
            {
                // 图片浏览返回
                mPhotoList = application.getIntence(instance).getmPhotoList();
                if (mPhotoList.size() > 0)
                {
                    picture.setVisibility(View.GONE);
                    pictures.setVisibility(View.VISIBLE);
                    // Remote images go through the image loader, while local files are decoded by
                    // the application helper.
                    if(mPhotoList.get(0).getPhotoPath().startsWith("http://"))
                    {
                        imageLoader.displayImage(mPhotoList.get(0).getPhotoPath(),imAvator);
                    }
                    else
                    {
                        Bitmap bitmap = application.getLocalBitmap(mPhotoList.get(0).getPhotoPath());
                        imAvator.setImageBitmap(bitmap);
                    }
                } else
                {
                    picture.setVisibility(View.VISIBLE);
                    pictures.setVisibility(View.GONE);
                }
            }
            if (requestCode == 2)
            {
                // 地区选择
                ArrayList<String> areaIdList = data.getStringArrayListExtra("areaId");
                if (areaIdList != null)
                {

                    if (areaIdList.size() > 3)
                    {
                        mCurrentStreet = areaIdList.get(3);
                        mCurrentDistrict = areaIdList.get(2);
                        mCurrentCity = areaIdList.get(1);
                        mCurrentProvice = areaIdList.get(0);
                        streetId = areaIdList.get(3);
                    } else if (areaIdList.size() > 2)
                    {
                        mCurrentDistrict = areaIdList.get(2);
                        mCurrentCity = areaIdList.get(1);
                        mCurrentProvice = areaIdList.get(0);
                        streetId = areaIdList.get(2);
                    } else if (areaIdList.size() > 1)
                    {
                        mCurrentCity = areaIdList.get(1);
                        mCurrentProvice = areaIdList.get(0);
                        streetId = areaIdList.get(1);
                    } else streetId = "0";


                }
                // 地区选择
                ArrayList<String> areaList = data.getStringArrayListExtra("area");
                if (areaList != null)
                {
                    if (areaList.size() > 3)
                    {
                        address = areaList.get(0)+"-"+areaList.get(1)+"-"+areaList.get(2)+"-"+areaList.get(3);
                        tvAddress.setText(address);
                        mCurrentProviceName = areaList.get(0);
                        mCurrentCityName = areaList.get(1);
                        mCurrentDistrictName = areaList.get(2);
                    }
                    else if (areaList.size() > 2)
                    {
                        address = areaList.get(0)+"-"+areaList.get(1)+"-"+areaList.get(2);
                        tvAddress.setText(address);
                        mCurrentProviceName = areaList.get(0);
                        mCurrentCityName = areaList.get(1);
                        mCurrentDistrictName = areaList.get(2);
                    }
                    else if (areaList.size() > 1)
                    {
                        address = areaList.get(0)+"-"+areaList.get(1);
                        tvAddress.setText(address);
                        mCurrentProviceName = areaList.get(0);
                        mCurrentCityName = areaList.get(1);
                    }
                    else tvAddress.setText("");
                    tvAddress.setTextColor(instance.getResources().getColor(R.color.dark_grey));
                }

            }
        }

    }
}
