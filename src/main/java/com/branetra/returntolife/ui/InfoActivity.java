/*
 * Shows and edits the signed-in user's profile. onCreate takes the InfoBean held by MyApplication
 * and fills the nickname, phone, sex and verification fields from it. The sex dialog and the
 * camera or gallery picker then update the shared sex and mPhotoList fields. The commit button
 * posts the edited text, the sex, the verification status and any picked picture file as a
 * multipart form, and initjson closes the screen when the server reports error 0. The loading
 * dialog is created on commit and dismissed by whichever request callback runs.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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

import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.DialogItem;
import com.branetra.returntolife.entity.MineEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.InfoCheckUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.CircleImageView;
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

public class InfoActivity extends Activity {
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.img_pic)
    CircleImageView imgPic;
    @Bind(R.id.edit_nickname)
    EditText editNickname;
    @Bind(R.id.edit_sex)
    TextView editSex;
    @Bind(R.id.edit_phone)
    TextView editPhone;
    @Bind(R.id.text_renzheng)
    TextView textRenzheng;
    private Activity instance;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private String TAG = "InfoActivity";
    /**
     * Request code handed to both picker calls; the result callback does not check it.
     */
    private static final int REQ_CODE = 1001;
    /**
     * Used as both width and height of the preview thumbnail, so the picked picture is shown at
     * 160 by 160.
     */
    private static final int THUMB_HEIGHT = 160;
    private Popwindow popWindow;
    private MineEntity.DataBean.InfoBean infoBean;
    /**
     * Sex code sent on commit: "0" or "1", set by initView or the sex dialog. It stays null when
     * neither has set it.
     */
    private String sex;

    /**
     * Photos from the last picker result; jsonInfo uploads them on commit.
     */
    private List<PhotoInfo> mPhotoList;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        instance = this;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        mPhotoList = new ArrayList<>();
        infoBean = new MineEntity.DataBean.InfoBean();
        // This replaces the bean created on the line above, so infoBean is whatever the
        // application holds and may be null. initView and jsonInfo both check for that.
        infoBean = MyApplication.getIntence(instance).getInfoBean();
        initView();
    }

    private void initView() {
        textTitle.setText("个人资料");
        imgPic.setBorderWidth(5);
        imgPic.setBorderColor(Color.WHITE);
        if (infoBean != null) {
            imageLoader.displayImage(Config.path + infoBean.getImg(), imgPic);
            editNickname.setText(infoBean.getNickname());
            editPhone.setText(infoBean.getMobile());
            // Sex 0 shows the male label and 1 the female one. Any other value leaves both the
            // label and the sex field as they were.
            if (infoBean.getSex() == 0) {
                editSex.setText("男");
                sex = "0";
            } else if (infoBean.getSex() == 1) {
                editSex.setText("女");
                sex = "1";
            }
            // Verification status 0 to 3 maps to the not-verified, pending, verified and rejected
            // labels; other values keep the layout's text.
            if (infoBean.getIs_renzheng() == 0)
                textRenzheng.setText("未认证");
            else if (infoBean.getIs_renzheng() == 1)
                textRenzheng.setText("申请中");
            else if (infoBean.getIs_renzheng() == 2)
                textRenzheng.setText("已认证");
            else if (infoBean.getIs_renzheng() == 3)
                textRenzheng.setText("已拒绝");
            Utils.initImageLoader(instance);
        }
    }

    @OnClick({R.id.relative_back, R.id.linear_head_pic, R.id.relative_sex, R.id.btn_info_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            // Opens the picture-source popup at the bottom centre of the window; its buttons are
            // handled by popOnClick.
            case R.id.linear_head_pic:
                // 实例化Popwindow
                popWindow = new Popwindow(instance, popOnClick);
                // 显示窗口
                popWindow.showAtLocation(instance.findViewById(R.id.text_title),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.relative_sex:
                List<DialogItem> orientation = new ArrayList<>();
                // sexi and sexs are parallel arrays, and the dialog row position indexes both.
                // Tapping row 1 stores sex "1" and shows the female label.
                final int[] sexi = {0, 1};
                final String sexs[] = {"男", "女"};
                for (int i = 0; i < sexi.length; i++) {
                    DialogItem item = new DialogItem(sexi[i], sexs[i]);
                    orientation.add(item);
                }
                new Dialog(instance).builder().setTitle("请选择性别").setMsg((List<DialogItem>) orientation).dismisssetOnitemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        sex = String.valueOf(sexi[position]);
                        editSex.setText(sexs[position]);
                    }
                }).shows();
                break;
            case R.id.btn_info_commit:
                String name = editNickname.getText().toString().trim();
                String phone = editPhone.getText().toString().trim();
                // The loading dialog is shown before the request starts, and either request
                // callback dismisses it.
                dialog = new LoadingDialog(instance, "正在提交");
                dialog.show();
                jsonInfo(name, phone, sex);
                break;
        }
    }

    private void jsonInfo(String nickname, String phone, String sex) {
        // 读取用户信息
        SharedPreferences MyPreferences = instance.getSharedPreferences(
                com.branetra.returntolife.config.Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // user_id and key default to empty strings when nothing is saved; they are sent as the
        // first two form fields.
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");

        String url = Config.editinfoUrl;

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("nickname", nickname);
        rp.addBodyParameter("mobile", phone);
        rp.addBodyParameter("sex", sex);
        // The current verification status is sent back only when the application had a profile
        // bean.
        if (infoBean != null) {
            rp.addBodyParameter("is_renzheng", infoBean.getIs_renzheng() + "");
        }

        for (int i = 0; i < mPhotoList.size(); i++) {
            File file = new File(mPhotoList.get(i).getPhotoPath());
            // File.length is 0 for a missing or empty file, so such paths are skipped. Each
            // remaining photo is added under the same img_id name.
            if (file.length() > 0) {
                rp.addBodyParameter("img_id", new File(mPhotoList.get(i)
                        .getPhotoPath()));
            }
        }
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        // initjson handles the outcome itself: it toasts the result and, on
                        // success, closes the screen.
                        initjson(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(instance, e);
                    }
                });
    }



    private boolean initjson(String result) {
        boolean is = false;
        JSONObject jsonObject = null;
        int code;
        String msg;
        try {
            jsonObject = new JSONObject(result);
            // optInt gives 0 when "error" is missing or not a number, so such a reply counts as
            // success. The server message is toasted in both branches.
            code = jsonObject.optInt("error");
            msg = jsonObject.optString("message");
            if (code == 0) {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                finish();
                is = true;
            } else {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object shows a generic submit-failure toast and returns
            // false.
            e.printStackTrace();
            Toast.makeText(instance, "提交失败", Toast.LENGTH_SHORT).show();
        }
        return is;
    }


    View.OnClickListener popOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup closes on any click. The GalleryFinal setup below runs before the id
            // switch, so a click on any other popup view still initialises GalleryFinal but opens
            // no picker.
            popWindow.dismiss();
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            ImageLoader imageLoader = new UILImageLoader();
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
            // Allows up to three photos in multi-select and turns editing off; the same config is
            // passed to both open calls.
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
            // GalleryFinal is initialised with this config on every click, before either picker is
            // opened.
            GalleryFinal.init(coreConfig);
            switch (v.getId()) {
                case R.id.window_person_head_camer: {// 相机
                    GalleryFinal.openCamera(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;
                }
                case R.id.window_person_head_album: {// 获取相册图片
                    GalleryFinal.openGallerySingle(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A non-null result replaces the previous picks, and the first photo is shown as a
            // 160-pixel thumbnail. Nothing is uploaded until commit.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                Bitmap bmp = InfoCheckUtil.getImageThumbnail(mPhotoList.get(0).getPhotoPath(), THUMB_HEIGHT, THUMB_HEIGHT);
                Drawable ret = new BitmapDrawable(instance.getResources(), bmp);
                imgPic.setImageDrawable(ret);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the picker's own error message.
            Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
