/*
 * Runs the app's home screen: it shows two auto-advancing image galleries with dot indicators, a
 * category grid, shipping and advertisement images, a list of "enjoy" entries and a weather panel.
 * onCreate binds the views, sizes the tiles, shows a loading dialog and starts a location request.
 * onResume fetches the home JSON as long as no parse has yet succeeded, and the success callback
 * replaces the shared lists and rebuilds the adapters and indicators from the parsed entity. The
 * first accepted location fix stores the coordinates on the application, requests weather for the
 * located city and reports the position to the server. Login-gated entries open LoginActivity with
 * request code 7, and a successful return reloads the home data.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.GalleryAdapter;
import com.branetra.returntolife.adapter.GalleryIndextopAdapter;
import com.branetra.returntolife.adapter.HpGrideViewAdapter;
import com.branetra.returntolife.adapter.IndexAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.IndexDao;
import com.branetra.returntolife.entity.IndexEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.CustomGallery;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.MyGridView;
import com.branetra.returntolife.wight.MyScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexsActivity extends Activity{
    @Bind(R.id.linear_song)
    LinearLayout linearSong;
    @Bind(R.id.linear_kuai)
    LinearLayout linearKuai;
    @Bind(R.id.linear_wai)
    LinearLayout linearWai;
    @Bind(R.id.linear_tuone)
    LinearLayout linearTuone;
    @Bind(R.id.linear_tutwo)
    LinearLayout linearTutwo;
    @Bind(R.id.linear_tuthree)
    LinearLayout linearTuthree;
    @Bind(R.id.linear_tufour)
    LinearLayout linearTufour;
    @Bind(R.id.text_du)
    TextView tvTemperature;
    @Bind(R.id.text_data)
    TextView tvDate;
    @Bind(R.id.text_nongli)
    TextView tvMoon;
    @Bind(R.id.tvsections)
    TextView tvsections;
    @Bind(R.id.text_ziliang)
    TextView tvQuality;
    @Bind(R.id.text_tianq)
    TextView tvInfo;

    @Bind(R.id.index_listview)
    CustomListView indexListview;

    @Bind(R.id.main_gallery)
    CustomGallery mainGallery;
    @Bind(R.id.ll_focus_indicator_container)
    LinearLayout llFocusIndicatorContainer;

    @Bind(R.id.citylog_iv)
    ImageView citylogIv;
    @Bind(R.id.cityfast_iv)
    ImageView cityfastIv;
    @Bind(R.id.outside_iv)
    ImageView outsideIv;
    @Bind(R.id.advone_iv)
    ImageView advoneIv;
    @Bind(R.id.advtwo_iv)
    ImageView advtwoIv;
    @Bind(R.id.advthree_iv)
    ImageView advthreeIv;
    @Bind(R.id.scrollView)
    MyScrollView myScrollView;
    @Bind(R.id.im_weather)
    ImageView imWeather;
    @Bind(R.id.advfour_iv)
    ImageView advfourIv;
    @Bind(R.id.index_top_gallery)
    CustomGallery indexTopGallery;
    @Bind(R.id.ll_focus_indicator_containertop)
    LinearLayout llFocusIndicatorContainertop;
    @Bind(R.id.linear_indexbg)
    LinearLayout linearIndexbg;
    @Bind(R.id.gridview)
    MyGridView gridView;


    /**
     * Shown in onCreate and dismissed only by the success or failure callback of jsonIndex.
     */
    private LoadingDialog dialog;
    /**
     * Index, and also view id, of the top indicator dot that is currently highlighted. It is reset
     * to 0 whenever the dots are rebuilt, so it always points at an existing dot.
     */
    private int preSelImgIndextop = 0;
    private int preSelImgIndex = 0;

    /**
     * Read by position in the grid click handler. It is replaced by the server's category list,
     * which is the same list handed to the grid adapter, so grid positions and list indices match.
     */
    List<IndexEntity.DataBean.CategoryBean> categoryBeanList;
    private List<IndexEntity.DataBean.TopImgUrlBean> topImgUrlBeenlist;
    private IndexDao indexDao;
    /**
     * Stays null until initjson parses a response successfully. onResume uses that null to decide
     * whether to fetch again.
     */
    private IndexEntity.DataBean indexEntity;

    private Activity instance;
    private ImageLoader imageLoader;

    private GalleryAdapter galleryAdapter;
    private GalleryIndextopAdapter galleryIndextopAdapter;
    private IndexAdapter adapter;
    private List<IndexEntity.DataBean.NewsBean> imgList;
    /**
     * Holds the login flag and the user_id read by the click handlers and by the request builders.
     */
    private SharedPreferences MyPreferences;

    private MyApplication application;
    private List<IndexEntity.DataBean.EnjoyBean> list;
    private String TAG = "IndexsActivity";

    /**
     * The lists are created before initView because the list adapter is built on list there. The
     * dialog is shown here and closed by the first home request, which onResume starts after
     * onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indexs);
        ButterKnife.bind(this);
        instance = this;
        topImgUrlBeenlist = new ArrayList<IndexEntity.DataBean.TopImgUrlBean>();
        categoryBeanList = new ArrayList<IndexEntity.DataBean.CategoryBean>();
        list= new ArrayList<IndexEntity.DataBean.EnjoyBean>();
        imgList=new ArrayList<IndexEntity.DataBean.NewsBean>();

        indexDao= new IndexDao();
        application = (MyApplication) getApplicationContext();
        imageLoader = ImageLoader.getInstance();
        MyPreferences= instance.getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        // Location is asynchronous: the listener fires later and then starts the weather request,
        // so the weather panel may fill before or after the home data.
        initLocations();
        initView();
    }

    /**
     * Both lists are created in onCreate and are only ever replaced with non-null lists, so both
     * gallery timers start on every resume. onPause stops them again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A failed or rejected home request leaves indexEntity null, so returning to this screen
        // retries the request.
        if (indexEntity == null) {
            jsonIndex();
        }
        if (imgList != null) {
            mainGallery.startTimer();
        }
        if (topImgUrlBeenlist != null) {
            indexTopGallery.startTimers();
        }

    }


    /**
     * Sizes the tiles from the screen width. Example: a width of 1080 px and demen_10dp resolving
     * to 30 px give (1080 - 30) / 3 = 350, and a height of 350 * 152 / 180 = 295 after integer
     * division.
     */
    private void initView() {
        indexTopGallery.setOnItemSelectedListener(topselectedListener);
        int width = MyApplication.getWidth(instance);
        int imgwidt = (width - getResources()
                .getDimensionPixelSize(R.dimen.demen_10dp)) / 3;

        // One LayoutParams instance is shared by the three tiles, so all three always get the same
        // size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgwidt, imgwidt * 152 / 180);
        linearSong.setLayoutParams(layoutParams);
        linearKuai.setLayoutParams(layoutParams);
        linearWai.setLayoutParams(layoutParams);
        // Same method for the four half-width tiles. If demen_0dp resolves to 0 px, a width of
        // 1080 gives 540 and a height of 540 * 160 / 359 = 240.
        int imgswidt = (width - getResources()
                .getDimensionPixelSize(R.dimen.demen_0dp)) / 2;
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(imgswidt, imgswidt*160/359);
        linearTuone.setLayoutParams(layoutParam);
        linearTutwo.setLayoutParams(layoutParam);
        linearTuthree.setLayoutParams(layoutParam);
        linearTufour.setLayoutParams(layoutParam);
        mainGallery.setOnItemSelectedListener(selectedListener);
        // The adapter starts on the empty list, and jsonIndex later refills it through updata.
        adapter = new IndexAdapter(instance, list);
        indexListview.setAdapter(adapter);
        indexListview.setHaveScrollbar(false);
        indexListview.setOnItemClickListener(itemClickListeners);
    }

    /**
     * Pausing stops both gallery timers so they do not advance while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        mainGallery.stopTimer();
        indexTopGallery.stopTimer();
    }

    @Override
    protected void onDestroy() {
        // The location callback already stops the client after its first accepted fix. This covers
        // the case where the activity is destroyed before any fix arrives.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }
    /**
     * GridView 的onItemLick响应事件
     */
    AdapterView.OnItemClickListener gridviewItemClickListener = new AdapterView.OnItemClickListener() {
        // Routes a grid tap by category. Any parentId above 0 opens LifesupermarketActivity with
        // the category's own id as both intoId and catId. A parentId of 0 is dispatched on the
        // fixed ids 8, 7, 6, 10 and 9, and any other id, or a negative parentId, does nothing.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int parentId = categoryBeanList.get(position).getParent_id();
            int categoryId = categoryBeanList.get(position).getId();
            if (parentId > 0) {
                Intent intent = new Intent(instance, LifesupermarketActivity.class);
                intent.putExtra("intoId", String.valueOf(categoryId));
                intent.putExtra("catId", String.valueOf(categoryId));
                intent.putExtra("name", categoryBeanList.get(position).getType_name());
                startActivity(intent);
            }else if (parentId == 0) {
                if(categoryId==8){
                    // Category 8 needs a login. Without one, the login screen opens under request
                    // code 7, and onActivityResult then reloads the home data.
                    boolean islogin = MyPreferences.getBoolean("islogin", false);
                    if (!islogin) {
                        Intent intent = new Intent(instance, LoginActivity.class);
                        intent.putExtra("ismain", false);
                        startActivityForResult(intent,7);
                    }else {
                        Intent intent = new Intent(instance, CityLogisticActivity.class);
                        startActivity(intent);
                    }


                }else if(categoryId==7){

                    Intent intent = new Intent(instance, SaleroomActivity.class);
                    intent.putExtra("name","house");
                    intent.putExtra("catId", String.valueOf(categoryId));
                    startActivity(intent);
                }else if(categoryId==6){
                    Intent intent = new Intent(instance, LifesupermarketActivity.class);
                    intent.putExtra("name", categoryBeanList.get(position).getType_name());
                    // For this top-level entry catId is "0", while intoId carries the category id,
                    // unlike the child-category branch above where both are equal.
                    intent.putExtra("catId","0");
                    intent.putExtra("intoId", String.valueOf(categoryId));
                    startActivity(intent);
                }else if(categoryId==10){
                    Intent intent = new Intent(instance, LifeserviceActivity.class);
                    intent.putExtra("name","lifehelper");
                    intent.putExtra("intoId", String.valueOf(categoryId));
                    intent.putExtra("catId","0");
                    startActivity(intent);
                }else if(categoryId==9){
                    Intent intent = new Intent(instance, FleaMarketActivity.class);
                    intent.putExtra("intoId", String.valueOf(categoryId));
                    intent.putExtra("catId","0");
                    startActivity(intent);
                }

            }
        }
    };

    /**
     * The login flag is read once per click. The three tiles are gated on it and route to
     * LoginActivity with request code 7 when it is false, while relative_novelty opens NewActivity
     * unconditionally.
     */
    @OnClick({R.id.linear_song, R.id.linear_kuai, R.id.linear_wai,R.id.relative_novelty})
    public void onClick(View view) {
        boolean islogin = MyPreferences.getBoolean("islogin", false);
        switch (view.getId()) {
            case R.id.linear_song:
                if (!islogin) {
                    Intent intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent,7);
                }else {
                    Intent intent = new Intent(instance, CityLogisticActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.linear_kuai:
                if (!islogin) {
                    Intent intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent,7);
                }else {
                    Intent intent = new Intent(instance, CityDistributionActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.linear_wai:
                if (!islogin) {
                    Intent intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent,7);
                }else {
                    Intent intent = new Intent(instance, OutsidelogisticActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.relative_novelty:
                Intent intent = new Intent(instance, NewActivity.class);
                startActivity(intent);
                break;
        }
    }

    private LocationClient locationClient = null;
    /**
     * The city of the last location fix; the weather is asked for it.
     */
    private String city="重庆市";
    private void initLocations() {
        locationClient = new LocationClient(getApplicationContext());
        // Asks for GPS, Baidu bd09ll coordinates and an address. The address is what makes
        // location.getCity() available in the callback.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");//百度地图 使用

        option.setProdName("ReturnToLife");//设置定位标识

        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // String concatenation formats a double in scientific notation when its magnitude
                // is non-zero and below 0.001, or 10^7 and above. So a coordinate such as 4.9E-324
                // contains "E" and the fix is dropped without stopping the client, which lets a
                // later fix still be accepted.
                if (location == null || ("" + location.getLongitude()).contains("E") || ("" + location.getLatitude()).contains("E")) {
                    return;
                } else {
                    // The city is replaced before getWeather runs, because getWeather reads the
                    // field rather than taking a parameter.
                    city= location.getCity();
                    // 天气按定位到的城市查询
                    getWeather();
                    // The coordinates are stored as strings on the application. The enjoy list is
                    // redrawn afterwards, but only once it has rows.
                    application.setMcurrentlat(String.valueOf(location.getLatitude()));
                    application.setMcurrentlng(String.valueOf(location.getLongitude()));
                    if (list != null && list.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                    updateaddress(location.getLatitude(), location.getLongitude());
                    // Stopping here means each creation of the activity accepts at most one usable
                    // fix, so weather and the position upload are each requested once per fix.
                    if (locationClient != null && locationClient.isStarted()) {
                        locationClient.stop();
                    }

                }

            }
        });
        // The client is started first and then asked for a location right away, rather than
        // waiting for its own schedule.
        locationClient.start();
        locationClient.requestLocation();

    }

    private AdapterView.OnItemSelectedListener topselectedListener = new AdapterView.OnItemSelectedListener() {
        // Moves the highlight to the dot for the selected image. Dots are found by view id, and
        // those ids equal list indices (set when the dots are built). Position is taken modulo the
        // list size, so position 7 with 3 images lights dot 1. The previous dot is reset first and
        // its index is then remembered. With an empty list nothing is touched.
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            if(topImgUrlBeenlist.size()>0){
                int i = position % topImgUrlBeenlist.size();
                ImageView imageViewTop1 = (ImageView) llFocusIndicatorContainertop.findViewById(preSelImgIndextop);
                imageViewTop1.setImageDrawable(instance.getResources().getDrawable(R.drawable.index_select));
                ImageView imageViewTopCur = (ImageView) llFocusIndicatorContainertop.findViewById(i);
                imageViewTopCur.setImageDrawable(instance.getResources().getDrawable(R.drawable.index_selected));
                preSelImgIndextop = i;
            }

        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        // Same highlight logic as the top gallery, using the news images, the lower indicator
        // container and preSelImgIndex.
        public void onItemSelected(AdapterView<?> parent, View v, int position,
                                   long id) {
            if(imgList.size()>0){
                int i = position % imgList.size();
                ImageView imageView1 = (ImageView) llFocusIndicatorContainer.findViewById(preSelImgIndex);
                imageView1.setImageDrawable(instance.getResources().getDrawable(R.drawable.index_select));
                ImageView imageViewCur = (ImageView) llFocusIndicatorContainer.findViewById(i);
                imageViewCur.setImageDrawable(instance.getResources().getDrawable(R.drawable.index_selected));
                preSelImgIndex = i;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * 焦点图的设置的Indicator
     * */
    private void InitFocusIndicatorContainertop() {
        // Removes the old dots and resets the remembered index together, so the selection listener
        // never looks up an id that no longer exists. The loop adds one 18 x 18 px dot per image,
        // with 4 px padding, and gives dot i the id i so findViewById(i) inside this container
        // finds it. Every dot starts unselected until the gallery reports a selection.
        llFocusIndicatorContainertop.removeAllViews();
        preSelImgIndextop = 0;

        for (int i = 0; i < topImgUrlBeenlist.size(); i++) {
            ImageView localImageView = new ImageView(instance);
            localImageView.setId(i);
            ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
            localImageView.setScaleType(localScaleType);

            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(18, 18);
            localImageView.setLayoutParams(localLayoutParams);
            localImageView.setPadding(4, 4, 4, 4);

            localImageView.setImageResource(R.drawable.index_select);
            llFocusIndicatorContainertop.addView(localImageView);
        }
    }

    /**
     * 焦点图的设置的Indicator
     */
    private void InitFocusIndicatorContainer() {
        // Same rebuild for the news gallery's dots, keyed to imgList and preSelImgIndex.
        llFocusIndicatorContainer.removeAllViews();
        preSelImgIndex = 0;
        for (int i = 0; i < imgList.size(); i++) {
            ImageView localImageView = new ImageView(instance);
            localImageView.setId(i);
            ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
            localImageView.setScaleType(localScaleType);

            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(18, 18);
            localImageView.setLayoutParams(localLayoutParams);
            localImageView.setPadding(4, 4, 4, 4);
            localImageView.setImageResource(R.drawable.index_select);
            llFocusIndicatorContainer.addView(localImageView);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The position is reduced modulo the list size, the same mapping the selection
            // listener uses. The page address passed on is Config.path followed by the news
            // entry's relative url.
            Intent intent = new Intent(instance, NewDetailActivity.class);
            intent.putExtra("weburl", Config.path +imgList.get(position % imgList.size()).getUrl());
            startActivity(intent);
        }
    };

    /**
     * Taps on the enjoy list rows are received here and produce no action.
     */
    private AdapterView.OnItemClickListener itemClickListeners = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        }
    };
    /**
     * 解析
     */
    private void jsonIndex() {
        // An absent user_id becomes an empty path segment. The cache expiry of 0 makes the
        // response count as stale at once, so each call goes to the server.
        String user_id = MyPreferences.getString("user_id", "");

        String url =Config.indexUrl+"/user_id/"+user_id+".html" ;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is closed before parsing, so it disappears even when the
                        // response is rejected.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Every step below runs only after initjson returns true, which also means
                        // indexEntity has just been set.
                        if (initjson(responseInfo.result)) {
                            // cart_num arrives as a string and is parsed to decide whether
                            // MainActivity's shared badge is shown with that count or hidden.
                            if (Integer.valueOf(indexEntity.getCart_num()) > 0) {
                                MainActivity.cartNum.setVisibility(View.VISIBLE);
                                MainActivity.cartNum.setText(indexEntity.getCart_num());
                            } else {
                                MainActivity.cartNum.setVisibility(View.GONE);
                            }
                            // Indicators are rebuilt before the new adapter is set, so the dots
                            // exist when the gallery first reports a selection.
                            if (indexEntity.getTop_img_url() != null) {
                                topImgUrlBeenlist = indexEntity.getTop_img_url();
                                InitFocusIndicatorContainertop();
                                galleryIndextopAdapter = new GalleryIndextopAdapter(instance, topImgUrlBeenlist);
                                indexTopGallery.setAdapter(galleryIndextopAdapter);
                                indexTopGallery.setFocusable(true);
                            }
                            // Shipping images fill three fixed slots in order. Missing entries
                            // leave a slot unchanged and entries past the third are ignored.
                            if (indexEntity.getShippingImg().size() > 0) {
                                imageLoader.displayImage(Config.path + indexEntity.getShippingImg().get(0), citylogIv);
                            }
                            if (indexEntity.getShippingImg().size() > 1) {
                                imageLoader.displayImage(Config.path + indexEntity.getShippingImg().get(1), cityfastIv);
                            }
                            if (indexEntity.getShippingImg().size() > 2) {
                                imageLoader.displayImage(Config.path + indexEntity.getShippingImg().get(2), outsideIv);
                            }
                            // The click listener is attached together with the first non-empty
                            // category list, so grid taps always index the list that backs the
                            // adapter.
                            if (indexEntity.getCategory().size() > 0) {
                                categoryBeanList = indexEntity.getCategory();
                                gridView.setAdapter(new HpGrideViewAdapter(IndexsActivity.this, categoryBeanList));
                                //设置监听事件
                                gridView.setOnItemClickListener(gridviewItemClickListener);
                            }
                            if (indexEntity.getNews() != null) {
                                imgList = indexEntity.getNews();
                                InitFocusIndicatorContainer();
                                galleryAdapter = new GalleryAdapter(instance, imgList);
                                mainGallery.setAdapter(galleryAdapter);
                                mainGallery.setFocusable(true);
                                mainGallery.setOnItemClickListener(itemClickListener);
                            }
                            // Advertisements fill up to four fixed image slots in order, using
                            // each entry's img path under Config.path.
                            if (indexEntity.getAds().size() > 0) {
                                imageLoader.displayImage(Config.path + indexEntity.getAds().get(0).getImg(), advoneIv);
                            }
                            if (indexEntity.getAds().size() > 1) {
                                imageLoader.displayImage(Config.path + indexEntity.getAds().get(1).getImg(), advtwoIv);
                            }
                            if (indexEntity.getAds().size() > 2) {
                                imageLoader.displayImage(Config.path + indexEntity.getAds().get(2).getImg(), advthreeIv);
                            }
                            if (indexEntity.getAds().size() > 3) {
                                imageLoader.displayImage(Config.path + indexEntity.getAds().get(3).getImg(), advfourIv);
                            }
                            if (indexEntity.getEnjoy() != null) {
                                list = indexEntity.getEnjoy();
                                // The adapter receives the new list through updata and is then
                                // notified, because it was built on the empty list from onCreate.
                                adapter.updata(list);
                                adapter.notifyDataSetChanged();
                            }
                            // Posted, so the scroll to the top runs after the view changes queued
                            // above, rather than before the new content is laid out.
                            myScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    myScrollView.scrollTo(0, 0);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The error goes to the shared error reporter, and indexEntity stays null
                        // so the next onResume fetches again.
                        ConfigErrorInfo.getError(instance,error);

                    }
                });
    }
    /**
     * 解析首页数据
     */
    private boolean initjson(String result) {

        // Returns true only when the error field is 0 and data is a non-empty string that
        // mapperJson converts. For example, {"error":0,"message":"","data":{...}} stores the
        // mapped entity and returns true. A positive error code shows the message as a toast and
        // returns false, and a negative one returns false silently. Any parse or mapping exception
        // is printed and also gives false, with indexEntity left unchanged.
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        // getString also returns a nested object as its JSON text, which is what
                        // gets handed to the mapper.
                        String data = jsonObject.getString("data");
                        if (data != null && !data.equals("")) {

                            indexEntity = indexDao.mapperJson(data);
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
     * 获取天气信息
     */
    private void getWeather() {

        // 聚合天气
        String url = Config.weather;
        final String APPKEY = "YOUR_JUHE_APP_KEY";
        String txt =city;
        // The request carries the current city, the key and dtype=json, encoded by Utils.urlencode
        // and appended directly to Config.weather.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityname", txt);
        params.put("key", APPKEY);
        params.put("dtype", "json");

        String strUrl = url + Utils.urlencode(params);
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                strUrl,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        // Fills the panel only when reason equals "successed!". Any other reason
                        // leaves every weather view unchanged.
                        try {
                            JSONObject js = new JSONObject(responseInfo.result);
                            String reason = js.optString("reason");
                            if (reason.equals("successed!") && reason != null) {
                                JSONObject result = js.optJSONObject("result");
                                JSONObject data = result.optJSONObject("data");
                                JSONObject  realtime = data.optJSONObject("realtime");
                                String date = realtime.optString("date");
                                String moon = realtime.optString("moon");
                                JSONObject  weather = realtime.optJSONObject("weather");
                                String temperature = weather.optString("temperature");
                                String humidity = weather.optString("humidity");
                                String info = weather.optString("info");
                                List<String> day = new ArrayList<String>();
                                List<String> night = new ArrayList<String>();
                                JSONArray array = data.optJSONArray("weather");
                                // The day and night arrays of every forecast entry are appended in
                                // order to two flat lists. Index 2 below therefore reads the third
                                // collected value, counting from the first forecast entry.
                                for (int i =0;i<array.length();i++){
                                    JSONObject obj = array.getJSONObject(i);
                                    JSONObject infos = obj.getJSONObject("info");
                                    JSONArray dayArry = infos.optJSONArray("day");
                                    for (int j =0;j<dayArry.length();j++){
                                        day.add(dayArry.getString(j));
                                    }
                                    JSONArray nightArray = infos.getJSONArray("night");
                                    for (int x = 0;x<nightArray.length();x++){
                                        night.add(nightArray.getString(x));
                                    }

                                }
                                // Maps the realtime description to an icon. Several descriptions
                                // share one icon, and a description that is not listed leaves the
                                // previous icon in place.
                                if(info.equals("晴")){
                                    imWeather.setImageResource(R.mipmap.sunshine);
                                }else if(info.equals("多云")){
                                    imWeather.setImageResource(R.mipmap.cloudy);
                                }else if(info.equals("阴")){
                                    imWeather.setImageResource(R.mipmap.cloudy);
                                }else if(info.equals("阵雨")){
                                    imWeather.setImageResource(R.mipmap.zhenyu);
                                }else if(info.equals("雷阵雨")){
                                    imWeather.setImageResource(R.mipmap.leizhenyu);
                                }else if(info.equals("小雪")){
                                    imWeather.setImageResource(R.mipmap.xiaoxue);
                                }else if(info.equals("小雨")){
                                    imWeather.setImageResource(R.mipmap.xiaoyu);
                                }else if(info.equals("中雨")){
                                    imWeather.setImageResource(R.mipmap.xiaoyu);
                                }else if(info.equals("大雨")){
                                    imWeather.setImageResource(R.mipmap.dayu);
                                }else if(info.equals("暴雨")){
                                    imWeather.setImageResource(R.mipmap.baoyu);
                                }else if(info.equals("大暴雨")){
                                    imWeather.setImageResource(R.mipmap.baoyu);
                                }else if(info.equals("特大暴雨")){
                                    imWeather.setImageResource(R.mipmap.tedadaoyu);
                                }else if(info.equals("阵雪")){
                                    imWeather.setImageResource(R.mipmap.zhenxue);
                                }else if(info.equals("小雪")){
                                    imWeather.setImageResource(R.mipmap.xiaoxue);
                                }else if(info.equals("暴雪")){
                                    imWeather.setImageResource(R.mipmap.daxue);
                                }else if(info.equals("雾")){
                                    imWeather.setImageResource(R.mipmap.wu);
                                }else if(info.equals("大雪")){
                                    imWeather.setImageResource(R.mipmap.daxue);
                                }else if(info.equals("冰雹")){
                                    imWeather.setImageResource(R.mipmap.bingbao);
                                }else if(info.equals("雷阵雨伴有冰雹")){
                                    imWeather.setImageResource(R.mipmap.leizhenyu);
                                }else if(info.equals("雨夹雪")){
                                    imWeather.setImageResource(R.mipmap.yujiaxue);
                                }else if(info.equals("冻雨")){
                                    imWeather.setImageResource(R.mipmap.dongyu);
                                }else if(info.equals("沙尘暴")){
                                    imWeather.setImageResource(R.mipmap.shachenbao);
                                }else if(info.equals("小雨-中雨")){
                                    imWeather.setImageResource(R.mipmap.xiaoyu);
                                }else if(info.equals("中雨-大雨")){
                                    imWeather.setImageResource(R.mipmap.dayu);
                                }else if(info.equals("大雨-暴雨")){
                                    imWeather.setImageResource(R.mipmap.baoyu);
                                }else if(info.equals("暴雨-大暴雨")){
                                    imWeather.setImageResource(R.mipmap.baoyu_tedabaoyu);
                                }else if(info.equals("小雪到中雪")){
                                    imWeather.setImageResource(R.mipmap.xiaoxue);
                                }else if(info.equals("中雪-大雪")){
                                    imWeather.setImageResource(R.mipmap.daxue);
                                }else if(info.equals("大雪-暴雪")){
                                    imWeather.setImageResource(R.mipmap.daxue);
                                }else if(info.equals("浮尘")){
                                    imWeather.setImageResource(R.mipmap.fuchen);
                                }else if(info.equals("扬沙")){
                                    imWeather.setImageResource(R.mipmap.yangsha);
                                }else if(info.equals("强沙尘暴")){
                                    imWeather.setImageResource(R.mipmap.shachenbao);
                                }else if(info.equals("霾")){
                                    imWeather.setImageResource(R.mipmap.mai);
                                }
                                // Builds "night/day℃" from the third collected night and day
                                // values. For example, "18" and "25" give "18/25℃".
                                String section = night.get(2)+"/"+day.get(2)+"℃";
                                tvsections.setText(section);
                                tvTemperature.setText(temperature);
                                tvInfo.setText(info);
                                // The quality text is the fixed prefix "良 " followed by the
                                // humidity value.
                                tvQuality.setText("良 "+humidity);
                                tvDate.setText(date);
                                tvMoon.setText( moon);
                            }
                        } catch (JSONException e) {

                            // A JSONException is printed, and the views keep whatever they showed
                            // before.
                            e.printStackTrace();
                        }
                    }
                    // A failed weather request is ignored, and the panel keeps its previous
                    // contents.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    private void updateaddress(double lat, double lng) {
        // Reads the user_id and key again from the same preferences file and sends the position as
        // path segments. The doubles use their default string form.
        SharedPreferences MyPreferences = getSharedPreferences(
                Config.PREFERENCES_NAME, MODE_PRIVATE);
        final String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");

        String url =Config.current_positionUrl+"/user_id/"+user_id+"/key/"+key+"/lat/" +lat+"/lng/"+lng+".html" ;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {
                    // The server's reply to the position upload is not read, and a failure is
                    // ignored as well, so nothing on screen depends on this call.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                       }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen opened with request code 7 reloads the
        // home data, which refreshes state such as the cart count. Any other result is ignored.
        if (resultCode==RESULT_OK&&requestCode ==7) {
          jsonIndex();
        }
    }
}
