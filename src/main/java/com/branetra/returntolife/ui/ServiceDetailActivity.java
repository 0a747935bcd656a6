/*
 * Shows one service's details, loaded from the server by the id passed in the starting intent.
 * onCreate binds the views, sets up empty adapters and a loading dialog, and then
 * getServiceDetails sends a GET request. Its callback dismisses the dialog, parses the reply
 * through initjson into serviceDetailsEntity and, on success, fills the gallery, text fields,
 * rating bars, related list and comments. That entity is the state most later actions read:
 * onClick switches on the tapped view's id to expand the description, start navigation, open
 * comments, the poster's listings or booking, place a call, or toggle the favourite through
 * jsoncollect. Actions that need an account first check a login flag in shared preferences and
 * open the login screen when it is false.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.CommentListAdapter;
import com.branetra.returntolife.adapter.CustomAdapter;
import com.branetra.returntolife.adapter.GalleryShopDetailAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.ServiceDao;
import com.branetra.returntolife.entity.ServiceDetailsEnity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.CircleImageView;
import com.branetra.returntolife.wight.CustomGallery;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.MyScrollView;
import com.branetra.returntolife.wight.SpringProgressView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ServiceDetailActivity extends Activity{
    @Bind(R.id.im_sales_avator)
    CircleImageView imAvator;
    @Bind(R.id.im_more)
    ImageView imMore;
    @Bind(R.id.tv_details_name)
    TextView tvName;
    @Bind(R.id.tv_details_price)
    TextView tvPrice;
    @Bind(R.id.tv_details_time)
    TextView tvTime;
    @Bind(R.id.tv_sales_name)
    TextView tvSalesName;
    @Bind(R.id.tv_details_address)
    TextView tvAddress;
    @Bind(R.id.tv_details_comment)
    TextView tvComment;
    @Bind(R.id.tv_details_order)
    TextView tvOrder;
    @Bind(R.id.tv_details_attention)
    TextView tvAttention;
    @Bind(R.id.tv_details_intro)
    TextView tvIntro;
    @Bind(R.id.tvLook)
    TextView tvLook;
    @Bind(R.id.ll_intro)
    LinearLayout llIntro;
    /**
     * Receives the loaded entity once a request succeeds.
     */
    private MyApplication application;
    @Bind(R.id.spring_progress_view)
    SpringProgressView springProgressView;
    @Bind(R.id.spring_progress_view2)
    SpringProgressView springProgressView2;
    @Bind(R.id.spring_progress_view3)
    SpringProgressView springProgressView3;
    /**
     * Same object as this, used as the Context inside listeners and callbacks where this would
     * mean the anonymous class.
     */
    private Activity instance;

    /**
     * Copied from the entity in toSetData and passed to the booking screen; it stays 0 until a
     * load succeeds.
     */
    private int ServiceId;

    /**
     * Null until initjson parses a successful reply. Most onClick cases check it first, and
     * jsoncollect's callback updates its collect flag in place.
     */
    private ServiceDetailsEnity.DataBean serviceDetailsEntity;
    private ServiceDao serviceDao;
    /**
     * Starts empty and is replaced by the entity's image list on load, so the gallery counter
     * stays blank until images arrive.
     */
    private List<ServiceDetailsEnity.DataBean.ImgBean> imagelist;
    @Bind(R.id.shopdetail_gallery)
    CustomGallery shopdetailGallery;
    @Bind(R.id.text_detailnum)
    TextView textDetailnum;
    private LoadingDialog dialog;
    @Bind(R.id.myscrollview)
    MyScrollView myscrollview;
    @Bind(R.id.address_add)
    ImageView addressAdd;
    @Bind(R.id.tv_details_service_type)
    TextView tv_Type;
    @Bind(R.id.text_progress1)
    TextView textProgress1;
    @Bind(R.id.text_progress2)
    TextView textProgress2;
    @Bind(R.id.text_progress3)
    TextView textProgress3;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.custom_listview)
    CustomListView customListview;
    @Bind(R.id.comment_customListview)
    CustomListView commentCustomListview;
    /**
     * Replaced by the entity's related list on load, so item clicks index the same list the
     * adapter shows.
     */
    private List<ServiceDetailsEnity.DataBean.ListBean> listBeanList;
    private CustomAdapter adapter;
    private CommentListAdapter commenAdapter;
    private List<ServiceDetailsEnity.DataBean.CommentListBean> commenList;
    /**
     * Shared by the click cases that open another screen; each case assigns a fresh intent before
     * starting it.
     */
    private Intent intent;

    private static final int SHRINK_UP_STATE = 1; // 收缩状态
    /**
     * Each screen (also one opened from the related list) starts collapsed, as its text does.
     */
    private int mState = 1; // 收缩状态

    private static final int SPREAD_STATE = 2; // 展开状态
    /**
     * Collapsed descriptions are cut to this many lines, while the expanded state lifts the cap
     * entirely.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3; // 默认展示内容的最大占用行数


    /**
     * Order matters here. Views must be bound before initView touches them, and the dialog must
     * exist before initData starts the request whose callbacks dismiss it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);
        instance = this;
        application = (MyApplication) getApplicationContext();
        serviceDao = new ServiceDao();
        imagelist = new ArrayList<>();
        listBeanList=new ArrayList<>();
        commenList=new ArrayList<>();

        initView();
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        initData();
    }

    private void initData() {
            getServiceDetails();
    }

    /**
     * Adapters are built over the still-empty lists and refilled when the reply arrives. Each
     * rating bar gets a maximum of 100, so a score can be used directly as a percentage.
     */
    private void initView(){
        textTitle.setText("服务详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        shopdetailGallery.setOnItemSelectedListener(selectedListener);
        adapter=new CustomAdapter(instance,listBeanList);
        customListview.setHaveScrollbar(false);
        customListview.setAdapter(adapter);
        customListview.setOnItemClickListener(onItemClickListener);
        commenAdapter=new CommentListAdapter(instance,commenList);
        commentCustomListview.setHaveScrollbar(false);
        commentCustomListview.setAdapter(commenAdapter);
        springProgressView.setMaxCount(100);
        springProgressView2.setMaxCount(100);
        springProgressView3.setMaxCount(100);
    }

    /**
     * Handles every bound click. The login flag is read from preferences on each tap, so a login
     * made elsewhere takes effect without reloading this screen.
     */
    @OnClick({R.id.ll_intro, R.id.relative_daohang,R.id.relative_comment,R.id.ll_to_publish,
            R.id.ll_call_tel,R.id.ll_order,R.id.relative_back,R.id.address_add,R.id.im_sales_avator})


    public void onClick(View view){
        SharedPreferences spf = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        boolean islogin=spf.getBoolean("islogin", false);
        switch (view.getId()){
            case R.id.ll_intro:
                // Before the details load there is no text to expand, so the tap is ignored.
                if (serviceDetailsEntity == null) break;
                // Toggles between the two states. From expanded it caps the text at three lines,
                // swaps the arrow icon and label, and records collapsed; from collapsed it does
                // the reverse. Two taps therefore return the view to where it started.
                if (mState == SPREAD_STATE) { // 展开

                    // 状态回滚
                    tvIntro.setText(serviceDetailsEntity.getDesc());
                    tvIntro.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    // requestLayout makes the text view measure itself again with the new line
                    // limit.
                    tvIntro.requestLayout();
                      imMore.setImageResource(R.drawable.flea_detail_m);
                    mState = SHRINK_UP_STATE;
                    tvLook.setText("查看全部");
                } else if (mState == SHRINK_UP_STATE) { // 收起

                    tvIntro.setText(serviceDetailsEntity.getDesc());
                    // Integer.MAX_VALUE removes the line limit, so the whole description shows.
                    tvIntro.setMaxLines(Integer.MAX_VALUE);
                    tvIntro.requestLayout();
                    imMore.setImageResource(R.drawable.flea_detail_up);
                    mState = SPREAD_STATE;
                    tvLook.setText("点击收起");
                }
                break;
            case R.id.relative_daohang:
                // The current position comes from the application. If either coordinate is still
                // null no route can be built, and a toast reports the failure instead.
                if(MyApplication.getIntence(instance).getMcurrentlat()!=null&& MyApplication.getIntence(instance).getMcurrentlng()!=null) {

                    try {
                        String latitude=MyApplication.getIntence(instance).getMcurrentlat();
                        String lontitude=MyApplication.getIntence(instance).getMcurrentlng();
                        // This break leaves the switch from inside the try, so nothing is launched
                        // when the details are not loaded.
                        if (serviceDetailsEntity == null) break;
                        String lat=serviceDetailsEntity.getLat();
                        String lon=serviceDetailsEntity.getLng();
                        // Intent.getIntent parses an intent URI, here a driving route request from
                        // the current position to the service's coordinates. A malformed URI
                        // throws URISyntaxException, which ends the case without starting
                        // anything.
                        Intent intent = Intent.getIntent("intent://map/direction?" +
                                "origin=latlng:"+latitude+","+lontitude+"| name:我的位置" +    //起点
                                "&destination="+lat+","+lon+"" +   //终点  坐标格式为：维度，经度
                                "&mode=driving&" +          //导航路线方式
                                "region=重庆" +
                                "&src=示例机构|test#Intent;" +
                                "scheme=bdapp;package=com.baidu.BaiduMap;end");
                        // The route is launched only when the map app's package appears to be
                        // installed; otherwise a toast says it is missing.
                        if (isInstallByread("com.baidu.BaiduMap")) {
                            startActivity(intent); //启动调用
                        } else {
                            Toast.makeText(instance, "未安装百度地图", Toast.LENGTH_SHORT).show();
                        }
                    } catch (URISyntaxException e) {
                    }
                }else{
                       ToastUtil.show(instance,"定位失败");
                }
                break;

            case R.id.relative_comment:
                //评论列表
                if(serviceDetailsEntity!=null){
                    // The comment list screen receives the service id as a string plus the
                    // seller's phone, name and avatar URL; the avatar URL is prefixed with the
                    // image host path, as in toSetData.
                    intent=new Intent(instance,CommnetListActivity.class);
                    intent.putExtra("type","serviceDetail");
                    intent.putExtra("goodsId",String.valueOf(serviceDetailsEntity.getId()));
                    intent.putExtra("businessPhone",serviceDetailsEntity.getMobile());
                    intent.putExtra("businessImg",Config.path+serviceDetailsEntity.getUser_img());
                    intent.putExtra("businessName",serviceDetailsEntity.getNickname());
                    startActivity(intent);
                }
                break;

            case R.id.ll_to_publish:
                //跳转我的发布
                if (serviceDetailsEntity == null) break;
                // Opens the listings of the user who posted this service, passing the poster's id
                // and rank plus a fixed marker extra.
                intent=new Intent(instance,MyreleaseActivity.class);
                intent.putExtra("userId",serviceDetailsEntity.getUser_id());
                intent.putExtra("userRank",serviceDetailsEntity.getUser_rank());
                intent.putExtra("other","other");
                startActivity(intent);
                break;

            case R.id.ll_call_tel:
                //打电话
                if(!islogin){
                    // Without a login, the login screen opens in place of the call, started for a
                    // result with request code 7 and ismain set to false.
                    intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);//需要登录
                }else {
                    if (serviceDetailsEntity == null) break;
                    // A confirmation dialog shows the number first, and only its positive button
                    // dials.
                    new AlertDialog(instance).builder().setMsg(serviceDetailsEntity.getMobile())
                            .setPositiveButton("拨打", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_CALL places the call straight away instead of opening
                                    // the dialler, and it requires the phone-call permission.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                            .parse("tel:"+serviceDetailsEntity.getMobile()));
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }

                break;

            case R.id.ll_order:
                if(!islogin){
                    intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);//需要登录
                }else {
                    // Booking passes the first image, so it requires loaded details with at least
                    // one image; otherwise the tap does nothing.
                    if(serviceDetailsEntity!=null&&serviceDetailsEntity.getImg().size()>=1){
                        intent = new Intent(this,ReservationServiceActivity.class);
                        intent.putExtra("ServiceImg",serviceDetailsEntity.getImg().get(0).getImg());
                        intent.putExtra("title",serviceDetailsEntity.getTitle());
                        intent.putExtra("price",serviceDetailsEntity.getPrice());
                        intent.putExtra("type",String.valueOf(serviceDetailsEntity.getType()));
                        // toSetData copied ServiceId from the entity, so it matches getId of the
                        // loaded details.
                        intent.putExtra("service_id",ServiceId);
                        intent.putExtra("percent",serviceDetailsEntity.getPercent());
                        intent.putExtra("paying_amount",serviceDetailsEntity.getPaying_amount());
                        startActivity(intent);
                    }
                }
                break;

            case R.id.relative_back:
                //back
                finish();
                break;

            case R.id.address_add:
                //操作收藏
                if(!islogin){
                    intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);//需要登录
                }else {
                    // A collect flag of "0" means the service is not yet a favourite, so type 1
                    // asks the server to add it. Any other value sends type 2 to remove it.
                    if(serviceDetailsEntity.getIs_collect().equals("0")){
                        jsoncollect(String.valueOf(serviceDetailsEntity.getId()),"1");
                    }else{
                        jsoncollect(String.valueOf(serviceDetailsEntity.getId()), "2");
                    }

                }
                break;

        }
    }

    /**
     * Decides installation by whether the package's private data directory exists on the device,
     * not by asking the package manager.
     */
    private boolean isInstallByread(String packageName) {//判断有没有安装百度地图
        return new File("/data/data/" + packageName).exists();
    }



    /**
     * Index of the image shown last, already reduced modulo the image count.
     */
    private int preSelImgIndex = 0;

    /**
     * Tapping a related service opens another copy of this screen for that item's id, parsed from
     * its string form. The new screen loads its own details and starts collapsed.
     */
    AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {//listview点击事件
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(instance, ServiceDetailActivity.class);
            intent.putExtra("id", Integer.parseInt(listBeanList.get(i).getId()));
            startActivity(intent);
        }
    };


    private AdapterView.OnItemSelectedListener selectedListener  = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // The gallery position can exceed the image count, so it is reduced modulo the count.
            // With 3 images, position 7 gives index 1 and the label 2/3. Without images the
            // counter is left untouched.
            if(imagelist.size()>0){
                int i=position%imagelist.size();
                textDetailnum.setText((i+1)+"/"+imagelist.size());
                preSelImgIndex = i;
            }
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    } ;

    /**
     * Reads the id extra, which defaults to -1; when the extra is absent, no request is sent. The
     * path carries the stored user id, which is empty when none is stored, along with the service
     * id.
     */
    private void getServiceDetails() {
        SharedPreferences spf = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);

        String user_id = spf.getString("user_id", "");
        int id=getIntent().getIntExtra("id",-1);
        if (id!=-1) {
            String url = Config.getservicedetailUrl + "/user_id/" + user_id + "/id/" + id;
            if(id!=-1){
                // A cache expiry of zero stops the HTTP helper from answering with a cached reply,
                // so each visit fetches fresh details and a fresh collect state.
                HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0L);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is dismissed before parsing, so it closes whatever the reply
                        // holds.
                        dialog.dismiss();
                        boolean isOk=initjson(responseInfo.result);

                        // Nothing below runs unless initjson reported success; a server error
                        // leaves the screen in its empty state.
                        if(isOk&&serviceDetailsEntity!=null){
                            application.setServiceDetailsEntity(serviceDetailsEntity);
                            addressAdd.setVisibility(View.VISIBLE);
                            // The heart icon mirrors the server's collect flag: "0" gives the
                            // empty heart and any other value the filled one, matching
                            // jsoncollect.
                            if(serviceDetailsEntity.getIs_collect().equals("0")){
                                addressAdd.setImageResource(R.drawable.life_supermarket_love);
                            }else{
                                addressAdd.setImageResource(R.drawable.purse_love);
                            }

                            if (serviceDetailsEntity.getImg()!=null&&serviceDetailsEntity.getImg().size() > 0) {
                                // The gallery adapter takes plain image paths, so the path of each
                                // image entry is copied out in order.
                                imagelist=serviceDetailsEntity.getImg();
                                List<String> list=new ArrayList<>();
                                for (int i=0;i<imagelist.size();i++){
                                    list.add(imagelist.get(i).getImg());
                                }
                                GalleryShopDetailAdapter adapter = new GalleryShopDetailAdapter(instance, list);
                                shopdetailGallery.setAdapter(adapter);
                                shopdetailGallery.setFocusable(true);
                            }
                            toSetData(serviceDetailsEntity);
                            if(serviceDetailsEntity.getList()!=null&&serviceDetailsEntity.getList().size()>0){
                                // The list reference is swapped as well as the adapter's data,
                                // because item clicks look up ids in listBeanList.
                                listBeanList=serviceDetailsEntity.getList();
                                adapter.updata(serviceDetailsEntity.getList());
                                adapter.notifyDataSetChanged();
                            }
                            if(serviceDetailsEntity.getCommentListBean()!=null&&serviceDetailsEntity.getCommentListBean().size()>0){
                                commenList=serviceDetailsEntity.getCommentListBean();
                                commenAdapter.updata(commenList);
                                commenAdapter.notifyDataSetChanged();
                            }
                            // Posting the scroll lets it run after the new content has been laid
                            // out, so the page opens at the top even though the lists have grown.
                            myscrollview.post(new Runnable() {
                                @Override
                                public void run() {
                                    myscrollview.scrollTo(0, 0);
                                }
                            });

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(instance,error);
                    }
                });
            }

        }
    }


    /**
     * Copies the loaded fields into the views. Type 1 selects the first service label and any
     * other value the second, and a null price or address becomes an empty string.
     */
    private void toSetData(ServiceDetailsEnity.DataBean serviceDetailsEntity) {
        ImageLoader.getInstance().displayImage(Config.path+serviceDetailsEntity.getUser_img(), imAvator);
        tvName.setText(serviceDetailsEntity.getTitle());
        String time= DateUtils.getStrTime2(serviceDetailsEntity.getAdd_time());
        tvTime.setText(time);
        tvPrice.setText(serviceDetailsEntity.getPrice()==null?"":serviceDetailsEntity.getPrice());
        tvAddress.setText(serviceDetailsEntity.getAddress()==null?"":serviceDetailsEntity.getAddress());
        tv_Type.setText(serviceDetailsEntity.getType() == 1 ? "上门服务" : "到店服务");
        tvIntro.setText(serviceDetailsEntity.getDesc());
        // Concatenating with an empty string passes text, so setText never treats a count as a
        // string resource id.
        tvComment.setText(""+serviceDetailsEntity.getComment_num());
        tvOrder.setText(""+serviceDetailsEntity.getSale_num());
        tvAttention.setText(""+serviceDetailsEntity.getCollect_num());
        tvSalesName.setText(serviceDetailsEntity.getNickname());
        ServiceId=serviceDetailsEntity.getId();
        // With the maximum set to 100 in initView, a quality score of 85 fills 85 of 100 units and
        // its label reads 85%; the other two bars work the same way.
        springProgressView.setCurrentCount(serviceDetailsEntity.getQuality());
        springProgressView2.setCurrentCount(serviceDetailsEntity.getDoor_time());
        springProgressView3.setCurrentCount(serviceDetailsEntity.getAttitude());
        textProgress1.setText(serviceDetailsEntity.getQuality()+"%");
        textProgress2.setText(serviceDetailsEntity.getDoor_time()+"%");
        textProgress3.setText(serviceDetailsEntity.getAttitude()+"%");
    }


    /**
     * Returns true only when error is 0 and data is non-empty, after mapping data into
     * serviceDetailsEntity. A positive error shows the server message and returns false. A
     * negative error, empty data, null input, a missing key or any parse exception also returns
     * false, leaving the entity unchanged.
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
                        if (data != null && !data.equals("")) {
                            serviceDetailsEntity = serviceDao.mapperJson(data);
                            return  true;
                        }
                    } else if (code > 0) {
                        ToastUtil.show(instance,msg);
                    } else {
                        return  false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return  false;
    }

    /**
     * Sends the add or remove request built from the stored user id and key, the service id and
     * type 1 or 2, with collect_type fixed at 1. Only a reply with error 0 changes anything: type
     * 1 then shows the filled heart and sets the local flag to "1", and type 2 shows the empty
     * heart and sets "0". The next tap therefore sends the opposite type.
     */
    private void jsoncollect(String goods_id, final String type) {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key","");
        String url = Config.add_collectUrl + "/user_id/" + user_id + "/key/" + key + "/goods_id/" + goods_id + "/type/" + type + "/collect_type/1.html";
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0L);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    if (responseInfo.result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("error");
                            String msg = jsonObject.getString("message");
                            if (code == 0) {
                                if (type.equals("1")) {
                                    addressAdd.setImageResource(R.drawable.purse_love);
                                    serviceDetailsEntity.setIs_collect("1");
                                } else if (type.equals("2")) {
                                    serviceDetailsEntity.setIs_collect("0");
                                    addressAdd.setImageResource(R.drawable.life_supermarket_love);
                                }
                            } else if (code > 0) {
                                // A positive error code shows the server's message and leaves the
                                // icon and flag as they were.
                                ToastUtil.show(instance, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request changes neither the icon nor the flag, so tapping again retries
                // the same type.
                ConfigErrorInfo.getError(instance, error);
            }
        });

    }

}
