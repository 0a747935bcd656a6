/*
 * Shows a discovery page made of a top image, an auto-advancing ad gallery with indicator dots, a
 * horizontal recommend row and four lists for houses, flea-market items, services and goods.
 * onCreate binds the views, builds an adapter over each list field and starts a location request.
 * onResume starts the page request while nothing has been parsed yet. jsonfind puts lats and lngs
 * into the URL, initjson parses the reply into findEntity, and the success callback replaces each
 * list field and hands it to its adapter. The click listeners index into those same fields, so a
 * field and its adapter's data must stay the same list.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.FindAdapter;
import com.branetra.returntolife.adapter.FindFleaAdapter;
import com.branetra.returntolife.adapter.FindShopAdapter;
import com.branetra.returntolife.adapter.FindserviceAdapter;
import com.branetra.returntolife.adapter.GalleryFindAdapter;
import com.branetra.returntolife.adapter.RecommendAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.FindDao;
import com.branetra.returntolife.entity.FindEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.CustomGallery;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.MyScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FindActivity extends Activity {
    /**
     * Same object as this, kept as the Context for intents, dialogs, toasts and adapters.
     */
    private Activity instance;
    private FindDao findDao;
    @Bind(R.id.findtop_iv)
    ImageView findtopIv;
    @Bind(R.id.find_listview)
    CustomListView findListview;
    @Bind(R.id.find_listview_serve)
    CustomListView findListviewServe;
    @Bind(R.id.find_listview_shop)
    CustomListView findListviewShop;
    @Bind(R.id.find_listview_flea)
    CustomListView findListviewFlea;
    @Bind(R.id.find_gallery)
    CustomGallery findGallery;
    @Bind(R.id.ll_focus_indicator_container)
    LinearLayout llFocusIndicatorContainer;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.recylerview)
    RecyclerView recyclerViewRecommend;
    private LoadingDialog dialog;
    /**
     * Stays null until a reply has been parsed, and onResume uses that to decide whether to load.
     */
    private FindEntity.DataBean findEntity;
    private GalleryFindAdapter galleryAdapter;
    /**
     * Id of the indicator dot currently drawn as selected. Dot ids equal their index, so this is
     * also the image index.
     */
    private int preSelImgIndex = 0;
    private SharedPreferences MyPreferences;
    /**
     * Each of these lists is replaced by a new list on every successful load rather than filled in
     * place, and adapters receive the new list through updata.
     */
    private List<FindEntity.DataBean.HouseListBean> list;
    private List<FindEntity.DataBean.AdsBean> imgList;
    private List<FindEntity.DataBean.MarketListBean> fleaList;
    private List<FindEntity.DataBean.ServiceListBean> serveList;
    private List<FindEntity.DataBean.GoodsListBean> shopList;
    private FindAdapter adapter;
    private FindFleaAdapter FleaAdapter;
    private FindserviceAdapter ServeAdapter;
    private FindShopAdapter ShopAdapter;
    private String TAG = "FindActivity";
    private Context mContext = this;
    private LocationClient locationClient = null;
    /**
     * Both start at 0.0 and are written only by the location listener; their text forms become
     * part of the request URL.
     */
    private double lats, lngs;
    private List<FindEntity.DataBean.RecommendBean> recommendBeen;
    RecommendAdapter recommendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        ButterKnife.bind(this);
        instance = this;
        findDao = new FindDao();
        list = new ArrayList<>();
        imgList = new ArrayList<>();
        fleaList = new ArrayList<>();
        recommendBeen = new ArrayList<>();
        // Read again on each service-button click, so a login made later is seen without reopening
        // the activity.
        MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        initView();
        // The location arrives asynchronously, so the first request from onResume can still go out
        // with lats and lngs at 0.0; the page is asked for again once the first usable fix is stored.
        initLocations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading only while findEntity is null means that returning to this screen after a
        // successful load keeps the shown data instead of requesting again; a failed load leaves
        // it null, so the next resume retries.
        if (findEntity == null) {
            // jsonfind's callbacks dismiss whatever dialog this field holds at the time they run.
            dialog = new LoadingDialog(instance, "正在加载");
            dialog.show();
            jsonfind();
        }

        if (imgList != null) {
            // Paired with stopTimer in onPause, so the gallery advances only while the activity is
            // in the foreground.
            findGallery.startTimer();
        }
    }

    private void initView() {
        adapter = new FindAdapter(instance, list);
        findListview.setAdapter(adapter);
        findListview.setHaveScrollbar(false);
        findListview.setOnItemClickListener(onItemClickListener);

        //选中Gallery监听
        findGallery.setOnItemSelectedListener(selectedListener);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置为横向列表
        recyclerViewRecommend.setLayoutManager(linearLayoutManager);    //设置布局管理器
        recommendAdapter=new RecommendAdapter(this,recommendBeen);
        recyclerViewRecommend.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(recommendListener);

        FleaAdapter = new FindFleaAdapter(instance, fleaList);
        findListviewFlea.setAdapter(FleaAdapter);
        findListviewFlea.setHaveScrollbar(false);
        findListviewFlea.setOnItemClickListener(onFleaListener);

        ShopAdapter = new FindShopAdapter(instance, shopList);
        findListviewShop.setAdapter(ShopAdapter);
        findListviewShop.setHaveScrollbar(false);
        findListviewShop.setOnItemClickListener(onShopListener);

        // mListener lets each service row report a click on its own button along with the row
        // position, separately from the whole-row click.
        ServeAdapter = new FindserviceAdapter(instance, serveList, mListener);
        findListviewServe.setAdapter(ServeAdapter);
        findListviewServe.setHaveScrollbar(false);
        findListviewServe.setOnItemClickListener(onServeListener);
    }

    AdapterView.OnItemClickListener onServeListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int index, long id) {
            Intent intent = new Intent(instance, ServiceDetailActivity.class);
            intent.putExtra("id", serveList.get(index).getId());
            startActivity(intent);
        }
    };


    private FindserviceAdapter.MyClickListener mListener = new FindserviceAdapter.MyClickListener() {

        @Override
        public void myOnClick(int position, View v) {
            // The login flag defaults to false when it was never saved. A user who is not logged
            // in is sent to LoginActivity with request code 7 instead of to the booking screen.
            boolean islogin = MyPreferences.getBoolean("islogin", false);
            if (!islogin) {
                Intent intent = new Intent(instance, LoginActivity.class);
                startActivityForResult(intent, 7);
            } else {
                Intent intent = new Intent(FindActivity.this, ReservationServiceActivity.class);
                intent.putExtra("ServiceImg", serveList.get(position).getImg());
                intent.putExtra("title", serveList.get(position).getTitle());
                intent.putExtra("price", serveList.get(position).getPrice());
                // The type is passed as a String, so the receiver has to read this extra as a
                // string, not as a number.
                intent.putExtra("type", String.valueOf(serveList.get(position).getType()));
                intent.putExtra("service_id", serveList.get(position).getId());
                intent.putExtra("percent", serveList.get(position).getPercent());
                intent.putExtra("paying_amount", serveList.get(position).getPaying_amount());
                startActivity(intent);
            }
        }

    };
    AdapterView.OnItemClickListener onShopListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int index, long id) {
            Intent intent = new Intent(instance, ShopDetailActivity.class);
            // Goods rows and recommend rows both open ShopDetailActivity with the id under the key
            // "shopid".
            intent.putExtra("shopid", shopList.get(index).getId());
            startActivity(intent);

        }
    };
    AdapterView.OnItemClickListener onFleaListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int index, long id) {
            Intent intent = new Intent(instance, FleadetailActivity.class);
            intent.putExtra("id", fleaList.get(index).getId());
            startActivity(intent);

        }
    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(instance, HouseDetailActivity.class);
            intent.putExtra("housingId", list.get(position).getId());
            startActivity(intent);
        }
    };
    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Checking the size first avoids a modulo by zero before any ads have loaded. The
            // modulo maps a gallery position that can run past the image count back onto a dot;
            // for example, with 5 images position 12 gives 12 % 5 = 2, so dot 2 is highlighted and
            // the dot stored in preSelImgIndex is reset.
            if (imgList.size() > 0) {
                int selIndex = position % imgList.size();
                // Dots are found by id, which works because InitFocusIndicatorContainer gives the
                // dot for image i the id i.
                ImageView imgView = (ImageView) llFocusIndicatorContainer.findViewById(preSelImgIndex);
                imgView.setImageDrawable(instance.getResources()
                        .getDrawable(R.drawable.select));
                imgView = (ImageView) llFocusIndicatorContainer.findViewById(selIndex);
                imgView.setImageDrawable(instance.getResources().getDrawable(R.drawable.selected));
                preSelImgIndex = selIndex;
            }
        }


        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-advance while paused; onResume restarts it.
        findGallery.stopTimer();
    }

    /**
     * 初始化焦点图片容器
     */
    private void InitFocusIndicatorContainer() {
        // Clearing the old dots and resetting preSelImgIndex keeps a reload with fewer images from
        // leaving the highlight pointing at a dot id that no longer exists.
        llFocusIndicatorContainer.removeAllViews();
        preSelImgIndex = 0;
        for (int i = 0; i < imgList.size(); i++) {

            ImageView localImageView = new ImageView(instance);
            // The id equals the image index, which is what selectedListener relies on when it
            // calls findViewById with an index.
            localImageView.setId(i);
            ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
            localImageView.setScaleType(localScaleType);
            // LinearLayout.LayoutParams takes pixels, so each dot is 18 by 18 pixels with 4 pixels
            // of padding on every side, whatever the screen density.
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(18, 18);
            localImageView.setLayoutParams(localLayoutParams);
            localImageView.setPadding(4, 4, 4, 4);
            localImageView.setImageResource(R.drawable.select);

            llFocusIndicatorContainer.addView(localImageView);
        }
    }

    private void jsonfind() {
        // For example, a fix of 30.5, 114.3 gives findsUrl + "/lat/30.5/lng/114.3", while a
        // request sent before any fix carries "/lat/0.0/lng/0.0".
        String url = Config.findsUrl + "/lat/" + lats + "/lng/" + lngs;
        // A cache expiry of 0 makes every call reach the server, so a repeat request with the same
        // coordinates still returns fresh data.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);//禁止缓存
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before the staleness check, so it closes even when the
                // reply is then dropped.
                dialog.dismiss();
                // A reply for an older position is dropped: the page asked with the stored fix follows it.
                if (!url.equals(Config.findsUrl + "/lat/" + lats + "/lng/" + lngs)) return;
                // initjson sets findEntity only when it returns true; on false the screen keeps
                // its previous contents.
                if (initjson(responseInfo.result)) {
                    ImageLoader.getInstance().displayImage(Config.path + findEntity.getTop_img_url(), findtopIv);
                    // Each section is updated only when the reply contains it, so a missing
                    // section keeps what was shown before.
                    if (findEntity.getRecommend()!=null){
                        recommendBeen = findEntity.getRecommend();
                        recommendAdapter.updata(recommendBeen);
                    }

                    if (findEntity.getAds()!=null){
                        imgList = findEntity.getAds();
                        // The dots are rebuilt before the new gallery adapter is set, so the
                        // selection callback triggered by setAdapter finds dot ids that match the
                        // new image count.
                        InitFocusIndicatorContainer();
                        galleryAdapter = new GalleryFindAdapter(instance, imgList);
                        findGallery.setAdapter(galleryAdapter);
                        findGallery.setFocusable(true);
                    }

                    if (findEntity.getHouse_list() != null) {
                        list = findEntity.getHouse_list();
                        adapter.updata(list);
                        adapter.notifyDataSetChanged();
                    }
                    if (findEntity.getMarket_list() != null) {
                        fleaList = findEntity.getMarket_list();
                        FleaAdapter.updata(fleaList);
                        FleaAdapter.notifyDataSetChanged();
                    }
                    if (findEntity.getService_list() != null) {
                        serveList = findEntity.getService_list();
                        ServeAdapter.updata(serveList);
                        ServeAdapter.notifyDataSetChanged();
                    }
                    if (findEntity.getGoods_list() != null) {
                        shopList = findEntity.getGoods_list();
                        ShopAdapter.updata(shopList);
                        ShopAdapter.notifyDataSetChanged();
                    }
                    //滚动回顶部
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                // findEntity is left untouched, so a first load that fails is retried on the next
                // onResume.
                ConfigErrorInfo.getError(instance, error);
            }
        });

    }

    /**
     * Returns true only when "error" is 0 and "data" is a non-empty string, after parsing it into
     * findEntity. For example, {"error":0,"message":"","data":{...}} gives true, because getString
     * returns the object's JSON text. A positive error code shows the server's message as a toast
     * and returns false. A negative code returns false silently, as does a missing key or bad
     * JSON, where the exception is caught and printed.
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
                        if (data != null && !"".equals(data)) {
                            findEntity = findDao.mapperJson(data);
                            return true;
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


        return false;
    }

    /**
     * 初始化定位获取当前经纬度
     */
    private void initLocations() {
        // Uses the application context, so the client does not depend on this activity's context.
        locationClient = new LocationClient(getApplicationContext());     //声明LocationClient类实例并配置定位参数
        LocationClientOption locationOption = new LocationClientOption();

        locationOption.setOpenGps(true); //启用GPS定位
        // The fix is requested in the bd09ll coordinate type, and jsonfind sends those values
        // unchanged.
        locationOption.setCoorType("bd09ll"); //设置坐标类型
        locationOption.setProdName("ReturnToLife"); //设置定位的产品线
        locationOption.setIsNeedAddress(true); //设置是否返回地址信息（逆地理编码）


        //注册监听函数
        locationClient.setLocOption(locationOption);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Rejects fixes whose coordinates print in scientific notation. Java prints
                // doubles smaller than 10^-3 in magnitude that way: 0.0001 prints as "1.0E-4" and
                // is refused, while 30.5 prints as "30.5" and passes, and so does 0.0.
                if (location != null && !(location.getLongitude() + "").contains("E")
                        && !(location.getLatitude() + "").contains("E")) {

                    lats = location.getLatitude();
                    lngs = location.getLongitude();
                    // The first accepted fix stores the coordinates, requests the page for them
                    // and stops the client, so only one fix ever triggers a reload.
                    jsonfind();

                    if (locationClient != null && locationClient.isStarted()) {
                        locationClient.stop();
                    }
                } else {
                    // A rejected fix shows this toast and leaves the client running, so it may
                    // still deliver a usable fix later.
                    Toast.makeText(instance, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        locationClient.start(); //启动位置服务
        // requestLocation comes after start because the client has to be running to deliver a fix.
        locationClient.requestLocation(); //开始定位
    }

    RecommendAdapter.OnRecyclerViewItemClickListener recommendListener=new RecommendAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getApplicationContext(), ShopDetailActivity.class);
            // recommendBeen is replaced together with the adapter's data on each load, so the
            // position the adapter reports indexes the same list.
            intent.putExtra("shopid", recommendBeen.get(position).getId());
            startActivity(intent);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The client is still running here only when no usable fix arrived, since the listener
        // stops it after the first one.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }
}
