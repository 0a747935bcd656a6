/*
 * Lets a user fill in a goods listing for the chosen category and post it to the server in one
 * multipart request. Photos come from a camera/album popup through GalleryFinal or from
 * PhotoActivity, and both paths park the list in the MyApplication singleton so onActivityResult
 * with request code 1 can read it back into mPhotoList. Attributes are edited in AddAttrActivity
 * and return through request code 0 as attrs plus a list of ids to delete. The release button
 * validates the fields in order, shows a loading dialog and calls jsonMsgRelease, whose response
 * decides whether this screen and ChooseTypeActivity close.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.AttrEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.BitmapUtil;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperreleaseActivity extends Activity {

    private String TAG = "SuperreleaseActivity";
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.relative_cemra)
    RelativeLayout relativeCemra;
    @Bind(R.id.edit_sale_title)
    EditText editSaleTitle;
    @Bind(R.id.text_sale_type)
    TextView textSaleType;
    @Bind(R.id.edit_sale_price)
    EditText editSalePrice;
    @Bind(R.id.edit_sale_ku)
    EditText editSaleKu;
    @Bind(R.id.edit_sale_weight)
    EditText editSaleWeight;
    @Bind(R.id.edit_remark)
    EditText editRemark;
    @Bind(R.id.tvisbaoyou)
    TextView tvisbaoyou;
    @Bind(R.id.pinkagecolse_iv)
    ImageView pinkagecolseIv;
    @Bind(R.id.pinkageopen_iv)
    ImageView pinkageopenIv;
    @Bind(R.id.im_avator)
    ImageView imAvator;
    @Bind(R.id.im_add_picture)
    ImageView imAddPicture;
    @Bind(R.id.im_add_pictures)
    ImageView imAddPictures;
    @Bind(R.id.shuxing_layout)
    LinearLayout shuxing_layout;

    /**
     * Set to this in onCreate and used as the Context inside listeners and callbacks, where a bare
     * this would refer to the anonymous class.
     */
    private Activity instance;
    private LocationClient locationClient = null;
    private String address = "";
    private LoadingDialog dialog;
    /**
     * Photos to upload; replaced wholesale by onActivityResult with request code 1, and the paths
     * inside it are rewritten to compressed or cached local files. Each entry becomes one img part
     * in jsonMsgRelease.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Request codes handed to GalleryFinal, whose results come back through
     * mOnHanlderResultCallback; onActivityResult here only acts on codes 0 and 1.
     */
    private final int REQUEST_CODE_GALLERY = 1403;
    private final int REQUEST_CODE_CAMERA = 1404;
    private Popwindow popWindow;
    /**
     * Click counter for the shipping toggle: its parity, not its value, picks the state, and it
     * starts odd so the first click switches ispinkageid to "1".
     */
    private int ispinkage = 1;
    /**
     * Sent as is_shipping and kept in step with ispinkage by the toggle case in onClick.
     */
    private String ispinkageid = "0";//是否包邮：0，包邮1
    private static final int THUMB_HEIGHT = 160;
    /**
     * Read from the "catId" and "cat" intent extras; catID is posted as cat_id, while cattype is
     * only displayed.
     */
    private String catID;
    private String cattype;
    @Bind(R.id.text_shuxing)
    TextView text_shuxing;
    /**
     * Attributes sent as goods_attr; passed to AddAttrActivity so editing starts from the current
     * set, and replaced by the list it returns.
     */
    private List<AttrEntity> attrs = new ArrayList<>();
    /**
     * Ids returned by AddAttrActivity for attributes to remove, sent comma-joined as
     * del_goods_attr.
     */
    private List<String> deletAttrs = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_release);
        // ButterKnife.bind must follow setContentView, because the generated binder looks up each
        // @Bind view in the inflated layout and throws if one is missing.
        ButterKnife.bind(this);

        instance = this;
        mPhotoList = new ArrayList<>();
        // Extras are read before initView, which shows cattype; a missing "cat" extra would
        // display the text null because of the string concatenation there.
        catID = getIntent().getStringExtra("catId");
        cattype = getIntent().getStringExtra("cat");
        initView();

    }

    private void initView() {
        textTitle.setText("商品发布");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setText("须知");
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));
        textSaleType.setText(""+cattype);

        int width = MyApplication.getWidth(instance);
        int height = MyApplication.getheight(instance);
        // The photo area spans the full width and a third of the screen height; on a 1080x1920
        // screen that is 1080x640.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height/3);
        relativeCemra.setLayoutParams(layoutParams);

        Utils.initImageLoader(instance);
        // The watcher trims the price to at most two decimals and fixes leading zeros while the
        // user types.
        editSalePrice.addTextChangedListener(textWatcher);
    }


    /**
     * Each click target in the layout arrives here through the generated binder, which debounces
     * repeat taps; the case on the view id picks the action.
     */
    @OnClick({R.id.btn_sale_release,R.id.im_add_picture,R.id.im_add_pictures,R.id.shuxing_layout,R.id.ispinkage_rl,R.id.relative_back,R.id.relative_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back://返回
                finish();
                break;
            case R.id.relative_map:
                Intent mIntent = new Intent(instance,ChargesActivity.class);
                mIntent.putExtra("chargesType","9");
                startActivity(mIntent);
                break;
            case R.id.im_add_picture:
                // A new popup is made per tap, and its buttons land in popOnClick, which dismisses
                // this same instance through the popWindow field.
                popWindow = new Popwindow(instance, popOnClick);
                popWindow.showAtLocation(instance.findViewById(R.id.text_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.im_add_pictures:
                // PhotoActivity reads the current list from the MyApplication singleton, so it is
                // stored there first; the edited list comes back through onActivityResult with
                // request code 1.
                MyApplication.getIntence(instance).setmPhotoList(mPhotoList);
                Intent intent = new Intent(instance, PhotoActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_sale_release://发布
                final String title = editSaleTitle.getText().toString().trim();
                final String desc = editRemark.getText().toString().trim();
                String goods_number = editSaleKu.getText().toString().trim();
                String goods_weight = editSaleWeight.getText().toString().trim();
                String price = editSalePrice.getText().toString().trim();
                // Checks run in field order and stop at the first failure with a toast. Each empty
                // check sits before its parse, since Double.valueOf and Integer.valueOf throw on
                // an empty string.
                if (title.equals("")) {
                    ToastUtil.show(instance,"请输入标题");
                    return;
                }
                if (desc.equals("")) {
                    ToastUtil.show(instance,"请输入商品描述");
                    return;
                }
                if (price.equals("")) {
                    ToastUtil.show(instance,"请输入商品价格");
                    return;
                }
                if (Double.valueOf(price)<0) {
                    ToastUtil.show(instance,"请输入正确的商品价格");
                    return;
                }
                if (goods_number.equals("")) {
                    ToastUtil.show(instance,"请输入库存数量");
                    return;
                }
                // Stock must be a whole number of at least 1, so 0 is refused, while a price of 0
                // passes because only values below 0 fail.
                if (Integer.valueOf(goods_number)<1) {
                    ToastUtil.show(instance,"请输入大于0的库存数量");
                    return;
                }
                if (goods_weight.equals("")) {
                    ToastUtil.show(instance,"请输入商品重量");
                    return;
                }
                // Zero and negative weights are rejected.
                if (Double.valueOf(goods_weight)<=0) {
                    ToastUtil.show(instance,"重量应大于0");
                    return;
                }

                if (mPhotoList.size() < 1) {
                    ToastUtil.show(instance,"至少传一张图片");
                    return;
                }

                // Utils.isFastDoubleClick is consulted only after every field has passed, so it
                // gates the submit itself rather than the validation toasts.
                if (Utils.isFastDoubleClick()) {
                    ToastUtil.show(instance,"亲 点的太快啦");
                    return;
                }
                // Any earlier dialog is dismissed before the field is overwritten, so no loading
                // dialog is left showing without a reference.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(instance, "正在提交");
                dialog.show();
                // Offline, the dialog just opened is closed again and nothing is sent; online, the
                // callbacks in jsonMsgRelease close it. The id argument is passed as "".
                if (Utils.isNetWorkConnected(this)){
                    jsonMsgRelease("",title, desc,catID, goods_number, goods_weight,ispinkageid, price);
                }else{
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(this,"当前网络不可用");
                }

                break;
            case R.id.ispinkage_rl://包邮
                // Starting at 1, the first tap makes the counter 2 (even) and shows the open icon
                // with ispinkageid "1"; the next tap makes it 3 and reverts to the closed icon and
                // "0".
                ispinkage = ispinkage + 1;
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
            case R.id.shuxing_layout://属性
                Intent intent1 = new Intent(instance,AddAttrActivity.class);
                // The list is passed even when empty so AddAttrActivity always receives a data
                // extra; request code 0 routes its answer to the attribute branch of
                // onActivityResult.
                if (attrs == null || attrs.size() ==0){
                    attrs = new ArrayList<>();
                }
                intent1.putExtra("data", (Serializable) attrs);
                startActivityForResult(intent1,0);
                break;
            default:
                break;
        }
    }


    /**
     * 压缩图片并且发布
     */
    private void compressPhotoSend(final String id,final String title,final String remark,final String cat_id,final String goods_number,final String goods_weight,final String is_shipping,final String price) {
        // Compresses local photos off the main thread, rewriting each entry's path in place, then
        // posts from onPostExecute on the main thread so the upload sees the new paths.
        AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {

                for (int i = 0; i < mPhotoList.size(); i++) {
                    // Paths starting with http are remote images; they are swapped for the file
                    // Universal Image Loader keeps in its disc cache, so each entry ends up as a
                    // local file for the multipart body.
                    if (!mPhotoList.get(i).getPhotoPath().startsWith("http")) {
                        String path = BitmapUtil.compressImageAndSave(instance, mPhotoList.get(i).getPhotoPath(), false);
                        mPhotoList.get(i).setPhotoPath(path);
                    } else {
                        File file = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(mPhotoList.get(i).getPhotoPath());
                        String path = file.getPath();
                        mPhotoList.get(i).setPhotoPath(path);
                    }

                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                jsonMsgRelease(id,title,remark,cat_id,goods_number,goods_weight,is_shipping,price);
                super.onPostExecute(o);
            }
        };
        // The single argument is not read by doInBackground.
        asyncTask.execute("");
    }


    /**
     * 发布
     */
    private void jsonMsgRelease(String id,String title,String desc,String cat_id,String goods_number,String goods_weight,String is_shipping,String price){
        // Credentials come from the app's private preferences, falling back to empty strings;
        // user_id goes into both the URL path and the body, key only into the body.
        SharedPreferences MyPreferences = instance.getSharedPreferences((Config.PREFERENCES_NAME), Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.editbusinessUrl +"/user_id/" + user_id;
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("id", id);
        rp.addBodyParameter("title", title);
        rp.addBodyParameter("desc", desc);
        rp.addBodyParameter("cat_id", cat_id);
        rp.addBodyParameter("goods_number", goods_number);
        rp.addBodyParameter("goods_weight", goods_weight);
        rp.addBodyParameter("is_shipping", is_shipping);
        rp.addBodyParameter("price", price);

        String str = "";

        // goods_attr holds id,value,price,number per attribute joined by |, with a blank id sent
        // as 0. For ("",red,5,2) and (7,blue,6,1) the loop builds |0,red,5,2|7,blue,6,1 and the
        // leading | is then cut.
        for (int j = 0;j<attrs.size();j++){
            AttrEntity attrEntity = attrs.get(j);
            String  goods_attr_id = attrEntity.getGoods_attr_id();
            if(TextUtils.isEmpty(goods_attr_id)){
                goods_attr_id = "0";
            }
            str = str +"|"+goods_attr_id+","+attrEntity.getAttr_value()+","
                    +attrEntity.getAttr_price()+","+attrEntity.getAttr_number();
        }
        if (str.startsWith("|")){
            str = str.substring(1,str.length());
        }
        rp.addBodyParameter("goods_attr", str);

        String str_del = "";
        // Deleted ids are comma-joined the same way: [3, 8] gives ,3,8 and then 3,8, and no ids
        // leaves the parameter empty.
        for (int k = 0 ;k<deletAttrs.size();k++){
            String s = deletAttrs.get(k);
            str_del = str_del +","+s;
        }
        if (str_del.startsWith(",")){
            str_del = str_del.substring(1,str_del.length());
        }
        rp.addBodyParameter("del_goods_attr", str_del);

        // Each photo becomes a file part named img1, img2 and so on, in list order.
        for (int i = 0; i < mPhotoList.size(); i++) {
            File file = new File(mPhotoList.get(i).getPhotoPath());
            if (file != null) {
                rp.addBodyParameter("img" + (i + 1), new File(mPhotoList.get(i).getPhotoPath()));
                Log.i(TAG, "图片张数 image: " + (i+1));
            }
        }
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null){
                    dialog.dismiss();
                }
                // Only a response that initjson accepts closes this screen and, if its static
                // instance is set, ChooseTypeActivity; any other outcome leaves the form filled so
                // the user can retry.
                boolean result = initjson(responseInfo.result);
                if (result){
                    finish();
                    if (ChooseTypeActivity.instance != null){
                        ChooseTypeActivity.instance.finish();
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null){
                    dialog.dismiss();
                }
                // Network and HTTP failures are turned into a user message by ConfigErrorInfo, and
                // the form stays as it was.
                ConfigErrorInfo.getError(instance,e);
            }
        });
    }

    /**
     * Returns true only when the response's error field is 0, and toasts the message either way.
     * optInt gives 0 when error is absent, so such a body counts as success, while unparsable text
     * prints the exception and returns false with no toast.
     */
    private boolean initjson(String responseInfo){
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(responseInfo);
            int error = jsonObject.optInt("error");
            String msg = jsonObject.optString("message");
            if (error == 0) {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                result = true;
            } else {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Handles the popup's camera and album buttons: it closes the popup, rebuilds and
     * re-initialises GalleryFinal's global config on every tap, then opens the camera or a
     * multi-select album capped at three photos with editing off. Both report back through
     * mOnHanlderResultCallback with their request code.
     */
    View.OnClickListener popOnClick = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            popWindow.dismiss();
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            ImageLoader imageLoader = new UILImageLoader();
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
            functionConfigBuilder.setMutiSelectMaxSize(3);
            functionConfigBuilder.setEnableEdit(false);
            FunctionConfig functionConfig = functionConfigBuilder.build();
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
            switch (v.getId()) {
                case R.id.window_person_head_camer:
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                    break;
                case R.id.window_person_head_album://打开相册
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces mPhotoList with the picked photos instead of appending, rewrites each path to a
     * compressed local file or a disc-cache file as compressPhotoSend does, then hands the list to
     * PhotoActivity through MyApplication; its result reaches onActivityResult with code 1. A null
     * result list changes nothing.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                for (int i = 0; i < mPhotoList.size(); i++) {
                    if (!mPhotoList.get(i).getPhotoPath().startsWith("http")){
                        String path = BitmapUtil.compressImageAndSave(instance, mPhotoList.get(i).getPhotoPath(), false);
                        mPhotoList.get(i).setPhotoPath(path);
                    }else{
                        File file = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(mPhotoList.get(i).getPhotoPath());
                        String path = file.getPath();
                        mPhotoList.get(i).setPhotoPath(path);
                    }

                }
                MyApplication.getIntence(instance).setmPhotoList(mPhotoList);

                Intent intent = new Intent(instance, PhotoActivity.class);
                startActivityForResult(intent, 1);

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The library's error text is shown as is, and the photo list is left untouched.
            Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes, keeping the current photos and
        // attributes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                mPhotoList = MyApplication.getIntence(instance).getmPhotoList();
                // With at least one photo the add button gives way to the thumbnail view and the
                // first photo is shown as the cover; an empty list restores the add button.
                if (mPhotoList.size() > 0) {
                    imAddPicture.setVisibility(View.GONE);
                    imAddPictures.setVisibility(View.VISIBLE);

                    Bitmap map = MyApplication.getLocalBitmap(mPhotoList.get(0).getPhotoPath());
                    imAvator.setImageBitmap(map);

                } else {
                    imAddPicture.setVisibility(View.VISIBLE);
                    imAddPictures.setVisibility(View.GONE);
                }
            }else if (requestCode == 0){
                // Both extras replace the previous lists, so AddAttrActivity's result is the whole
                // current state. The summary shown drops the ids: value,price,number per attribute
                // joined by |.
                attrs = (List<AttrEntity>) data.getSerializableExtra("data");
                deletAttrs = (List<String>) data.getSerializableExtra("deletAttrs");
                String str = "";
                for (int j = 0;j<attrs.size();j++){
                    AttrEntity attrEntity = attrs.get(j);
                    str = str +"|"+attrEntity.getAttr_value()+","+attrEntity.getAttr_price()+","+attrEntity.getAttr_number();
                }
                if (str.startsWith("|")){
                    str = str.substring(1,str.length());
                }
                text_shuxing.setText(str);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing in both onStop and onDestroy keeps a loading dialog from outliving the
        // visible window, for example when the screen is left while a request is running.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Calls to setText inside onTextChanged re-enter this watcher with the corrected text, so each
     * fix is checked once more on its own result.
     */
    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //删除."后面超过2位后的数据
            if (s.toString().contains(".")) {
                // Digits after the point are length minus 1 minus its index; for 12.345 that is
                // 6-1-2=3, so the text is cut at index 2+2+1 to 12.34 and the cursor moves to the
                // end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2+1);
                    editSalePrice.setText(s);
                    editSalePrice.setSelection(s.length());
                }
            }
            //如果"."在起始位置,则起始位置自动补0
            if (s.toString().trim().substring(0).equals(".")) {
                // Only a lone point reaches here: . becomes 0. with the cursor placed after the
                // point.
                s = "0" + s;
                editSalePrice.setText(s);
                editSalePrice.setSelection(2);
            }

            //如果起始位置为0,且第二位跟的不是".",则无法后续输入
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2)
                        .equals(".")) {
                    editSalePrice.setText(s
                            .subSequence(0, 1));
                    editSalePrice.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
