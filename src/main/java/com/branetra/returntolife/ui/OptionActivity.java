/*
 * Feedback screen where the user picks a feedback type from a server-provided list, types content,
 * adds photos from the camera or gallery, and submits them as a multipart POST. onCreate reads the
 * mobile number and order id from the intent, then jsonGetOption fetches the types, which initjson
 * parses into optionEntity and which are copied into orientation for the type dialog. Chosen
 * photos collect in mPhotoList, which the grid adapter, the compression task and the upload all
 * share. Submitting needs a type, non-empty content and at least one photo; compressPhotoSend then
 * rewrites photo paths on a background thread before jsonOption posts and closes the screen on
 * success.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.branetra.returntolife.adapter.ChoosePhotoListoptionAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.DialogItem;
import com.branetra.returntolife.entity.OptionEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.BitmapUtil;
import com.branetra.returntolife.wight.Dialog;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */

public class OptionActivity extends Activity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.edit_option)
    EditText editOption;
    @Bind(R.id.ivoptions)
    ImageView ivoption;
    @Bind(R.id.tv_optiontype)
    TextView tvOptiontype;
    @Bind(R.id.gridview_option)
    MyGridView gridviewOption;

    /**
     * The same request code is passed to GalleryFinal for both camera and gallery; the result
     * callback does not check it.
     */
    private static final int REQ_CODE = 1001;
    /**
     * Shared list of chosen photos: the adapter is given this same list, the picker callback
     * appends to it, and compressPhotoSend rewrites each entry's path in place before upload.
     */
    private List<PhotoInfo> mPhotoList;
    private ChoosePhotoListoptionAdapter adapter;
    private Activity instance;
    private static final int THUMB_HEIGHT = 160;//缩略图高
    private Popwindow popWindow;
    /**
     * Built from optionEntity's data in the same order, so a position in the type dialog indexes
     * both lists.
     */
    private List<DialogItem> orientation;//选择意见反馈类型集合
    private OptionEntity optionEntity;
    private String moblie;
    /**
     * An empty string means no type has been chosen yet; the submit check depends on that.
     */
    private String optionType="";//意见反馈类型
    /**
     * Created on submit and dismissed in both upload callbacks.
     */
    private LoadingDialog dialog;
    private int order_id;
    private String TAG=OptionActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        ButterKnife.bind(this);
        instance=OptionActivity.this;
        mPhotoList=new ArrayList<PhotoInfo>();
        orientation=new ArrayList<>();
        optionEntity=new OptionEntity();
        moblie=getIntent().getStringExtra("moblie");
        // Defaults to 0 when the extra is missing; the value goes into both the type-list URL and
        // the upload body.
        order_id=getIntent().getIntExtra("order_id",0);
        initView();
        // The type list loads asynchronously, so until the response arrives the type dialog shows
        // whatever orientation holds at that moment, possibly nothing.
        jsonGetOption();
    }
    private void initView() {
        textTitle.setText("意见反馈");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        adapter = new ChoosePhotoListoptionAdapter(instance,mPhotoList);
        // Grid taps come back through adapteronClick, which opens the photo source popup.
        adapter.setlistener(adapteronClick);
        gridviewOption.setAdapter(adapter);
        Utils.initImageLoader(instance);
    }

    @OnClick({R.id.ivoptions,R.id.relative_optiontype,R.id.relative_back,R.id.btn_option})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_optiontype://选择类型
                new com.branetra.returntolife.wight.Dialog(instance).builder().setTitle("请选择反馈类型").setMsg(orientation).dismisssetOnitemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                      // The dialog position indexes optionEntity.getData() directly, which only
                      // lines up because orientation was filled from that list in the same order.
                      optionType=optionEntity.getData().get(position).getId();
                        tvOptiontype.setText(optionEntity.getData().get(position).getType_name());
                    }
                }).shows();
                break;
            case R.id.ivoptions://添加图片
                popWindow=new Popwindow(instance, popOnClick);
                popWindow.showAtLocation(instance.findViewById(R.id.text_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_option://提交反馈
                String optioncount=editOption.getText().toString().trim();
                // Checks run in order (type, then trimmed content, then photo count) and only the
                // first failure is shown; with no type and empty content, only the type prompt
                // appears.
                if (optionType.equals("")){
                    ToastUtil.show(instance, "请选择反馈类型");
                }else if (optioncount.equals("")){
                    ToastUtil.show(instance, "请输入反馈内容");
                }else if (mPhotoList.size()<1){
                    ToastUtil.show(instance, "至少上传一张反馈图片");
                }else{
                    dialog=new LoadingDialog(instance,"正在提交");
                    dialog.show();
                    // The loading dialog is not closed here; jsonOption's success or failure
                    // callback dismisses it.
                    compressPhotoSend(optioncount);
                }
                break;
        }
    }
    /**
     * 获取意见反馈类型
     */
    private void jsonGetOption() {
        // With order_id 5, the URL is Config.getoptionUrl followed by "/order_id/5.html".
        String optionurl=Config.getoptionUrl+"/order_id/"+order_id+".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(60L);
        httpUtils.send(HttpRequest.HttpMethod.GET, optionurl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (initjson(responseInfo.result)){
                    // Each type id string goes through Integer.valueOf for the DialogItem, so the
                    // server's ids are expected to be numeric; otherwise Integer.valueOf throws
                    // here.
                    if (optionEntity.getData()!=null&&optionEntity.getData().size()>0){
                        for (int i=0;i<optionEntity.getData().size();i++){
                            //遍历取出选择的意见反馈类型
                            DialogItem items=new DialogItem(Integer.valueOf(optionEntity.getData().get(i).getId()), optionEntity.getData().get(i).getType_name());
                            orientation.add(items);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ConfigErrorInfo.getError(instance,error);
            }
        });
    }
    /**
     * json解析
     * @return
     */
    private boolean initjson(String result) {
        // Returns true only when the JSON parses and "error" is 0, in which case optionEntity's
        // data is replaced; a nonzero error toasts the server message and a JSONException is
        // printed, both returning false.
        boolean getresult=false;
        try {
            JSONObject object=new JSONObject(result);
            // optInt yields 0 when "error" is absent, so a response without that key is treated as
            // success.
            int error=object.optInt("error");
            String message=object.optString("message");
            String data=object.optString("data");
            if (error==0){
                // "data" is read as a string and parsed again as an array, each element giving one
                // DataBean with its id and type_name.
                JSONArray jsonArray=new JSONArray(data);
                List<OptionEntity.DataBean> beanList=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonu=jsonArray.optJSONObject(i);
                    OptionEntity.DataBean bean=new OptionEntity.DataBean();
                    bean.setId(jsonu.optString("id"));
                    bean.setType_name(jsonu.optString("type_name"));
                    beanList.add(bean);
                }
                optionEntity.setData(beanList);
                getresult=true;
            }else{
                Toast.makeText(instance, message,Toast.LENGTH_SHORT).show();
                getresult=false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getresult;
    }

    /*gridView的点击事件*/
    ChoosePhotoListoptionAdapter.OnClick adapteronClick=new ChoosePhotoListoptionAdapter.OnClick() {
        @Override
        public void onclicklisenter(int position) {
            //点击添加按钮
            if (position==mPhotoList.size()){
                popWindow=new Popwindow(instance, popOnClick);
                popWindow.showAtLocation(instance.findViewById(R.id.text_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }


        }
    };
    /*popwindow点击监听*/
    View.OnClickListener popOnClick=new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            // The popup is dismissed first, then GalleryFinal's configuration is rebuilt and
            // re-initialised on every tap before the camera or gallery opens.
            popWindow.dismiss();
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            //图片加载库
            ImageLoader imageLoader = new UILImageLoader();
            //暂停滑动
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false,true);
            //设置多选最大图片数
            functionConfigBuilder.setMutiSelectMaxSize(3);
            //关闭图片编辑功能
            functionConfigBuilder.setEnableEdit(false);
            FunctionConfig functionConfig = functionConfigBuilder.build();

            //主题配置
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
            // A click from any other view configures GalleryFinal but opens nothing.
            switch (view.getId()) {
                case R.id.window_person_head_camer:
                    //打开相机
                    GalleryFinal.openCamera(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;
                case R.id.window_person_head_album:
                    //多选
                    GalleryFinal.openGalleryMuti(REQ_CODE, functionConfig, mOnHanlderResultCallback);
                    break;
            }
        }
    };
    /**
     * 公共回调函数，成功失败
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // New results are appended to earlier picks rather than replacing them, then the
            // adapter is refreshed with the same list.
            if (resultList != null) {
                mPhotoList.addAll(resultList);

                adapter.updateAp(mPhotoList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 图片压缩保存至本地,发送服务器
     */
    private void compressPhotoSend(final String optioncount) {
        AsyncTask<Object,Object,Object> asyncTask=new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                // Runs off the main thread and changes each PhotoInfo's path in place, so after
                // this loop every entry points at a local file.
                for (int i = 0; i < mPhotoList.size(); i++) {
                    // Local paths are compressed into a newly saved file; paths starting with
                    // "http" are mapped to the image loader's disk-cache file instead.
                    if (!mPhotoList.get(i).getPhotoPath().startsWith("http")) {
                        String newPath = BitmapUtil.compressImageAndSave(instance, mPhotoList.get(i).getPhotoPath(), false);
                        mPhotoList.get(i).setPhotoPath(newPath);
                    }else{
                        //网络图片取本地磁盘缓存路径
                        String path = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(mPhotoList.get(i).getPhotoPath()).getPath();
                        mPhotoList.get(i).setPhotoPath(path);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // onPostExecute runs on the main thread, so the upload starts only after every
                // path has been rewritten.
                jsonOption(moblie,optionType,optioncount,order_id);
                super.onPostExecute(result);
            }
        };
        // The argument is not used by doInBackground.
        asyncTask.execute("");
    }
    /**
     * 上传意见反馈
     */
    private void jsonOption(String mobile,String type_id,String content,int order_id) {
        // user_id comes from the app preferences and is an empty string if it was never stored.
        String user_id=instance.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE).getString("user_id","");
        String url=Config.optionUrl;//上传反馈地址

       RequestParams rp=new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("mobile", mobile);
        rp.addBodyParameter("type_id", type_id);
        rp.addBodyParameter("content", content);
        rp.addBodyParameter("order_id",String.valueOf(order_id));//订单id

        // Images are named img1, img2 and so on by list index, and a missing file is skipped
        // without renumbering; with the first and third files present, the fields are img1 and
        // img3.
        for (int i=0;i<mPhotoList.size();i++){
            File file=new File(mPhotoList.get(i).getPhotoPath());
            if (file!=null&&file.exists()){
                rp.addBodyParameter("img"+(i+1),new File(mPhotoList.get(i).getPhotoPath()));
            }
        }
         Log.e(TAG,"optionurl:"+url+"/user_id/"+user_id+"/mobile/"+mobile+"/type_id/"+type_id+"/content/"+content+"/order_id/"+order_id);
        //配置缓存
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading dialog is dismissed first on both success and failure, so it never
                // stays up after the response.
                if (dialog!=null){
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    int error=jsonObject.optInt("error");
                    String message=jsonObject.optString("message");
                    // Only error 0 closes the screen; otherwise the server message is toasted and
                    // the user stays on the form and can submit again.
                    if (error==0){
                        Toast.makeText(instance,message,Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(instance,message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response body that is not valid JSON shows a generic "submit failed,
                    // retry" toast.
                    ToastUtil.show(instance, "提交失败，请重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog!=null){
                    dialog.dismiss();
                }
                // Network failures are passed to ConfigErrorInfo for reporting, as in the
                // type-list request.
                ConfigErrorInfo.getError(instance,error);
            }
        });
    }

}
