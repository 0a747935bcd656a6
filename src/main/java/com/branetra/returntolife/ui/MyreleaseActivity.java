/*
 * Shows a user's published listings as swipeable tab pages under a profile header. onCreate binds
 * the views, reads the intent extras in initView, shows a loading dialog and calls initData.
 * initData picks the tab set from the user rank: rank "1" gets two pages from setPersonFragment
 * and rank "2" gets four from setFragment. It then fetches the profile with a GET request. The
 * callback parses the reply through initjson into dataBean and fills the header. The tab strip and
 * the ViewPager are kept in step by listeners in both directions, and each page fragment receives
 * the same userId argument.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.ViewPagerAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MyPublishDao;
import com.branetra.returntolife.entity.MyPublishEntity;
import com.branetra.returntolife.fragment.PostFleaFragment;
import com.branetra.returntolife.fragment.PostHousFragment;
import com.branetra.returntolife.fragment.PostServiceFragment;
import com.branetra.returntolife.fragment.PostShopFragment;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.CircleImageView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.tabbar.ColumnHorizontalScrollView;
import com.branetra.returntolife.wight.tabbar.ScrollTabs;
import com.branetra.returntolife.wight.tabbar.TabCode;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyreleaseActivity extends FragmentActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.address_add)
    ImageView addressAdd;
    @Bind(R.id.layout_title_bg)
    RelativeLayout layoutTitleBg;
    @Bind(R.id.linear_release_right)
    LinearLayout linearReleaseRight;
    @Bind(R.id.img_info)
    CircleImageView imgInfo;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.rl_column)
    RelativeLayout rl_column;
    @Bind(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView view;
    @Bind(R.id.ahade_left)
    ImageView shade_left;
    @Bind(R.id.shade_right)
    ImageView shade_right;
    @Bind(R.id.st_tabs)
    ScrollTabs stTabs;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_register_time)
    TextView tvTime;
    @Bind(R.id.tv_status)
    TextView tvState;
    @Bind(R.id.im_rank)
    ImageView imRank;

    private Context mContext;
    /**
     * Holds the same object as this and is used as the Context for the dialog, intents and
     * resources.
     */
    private Activity instance;
    /**
     * Taken from the "userId" extra. initData falls back to the stored "user_id" preference when
     * the extra is null or empty.
     */
    private String user_id;
    /**
     * Read from the "userRank" extra and only consulted when viewing another user's listings.
     */
    String user_rank;
    /**
     * The value "other" means the listings of another user are shown. Any other value, or none,
     * means the current user's own listings.
     */
    String other = null;
    SharedPreferences MyPreferences;
    private LoadingDialog dialog;
    private ImageLoader imageLoader;
    private ArrayList<Fragment> fragments;
    private String title;
    /**
     * 屏幕宽度
     */
    private int mScreenWidth = 0;
    MyPublishDao dao;
    /**
     * Set by initjson on a successful reply and read in the request callback to fill the header.
     */
    MyPublishEntity.DataBean dataBean;
    private String TAG = "result";

    /**
     * setContentView must come before ButterKnife.bind so the views exist. initView must run
     * before initData, which depends on the extras and the bound views. The dialog must be created
     * before initData so the request callback can dismiss it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypost);
        mContext = this;
        ButterKnife.bind(this);
        instance = this;
        imageLoader = ImageLoader.getInstance();
        initView();
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        initData();

    }

    /**
     * Styles the header over the page: the title background becomes transparent and the right
     * panel's background alpha is set to 50 on the 0–255 scale. It also reads the four extras, any
     * of which may be null.
     */
    private void initView() {
        dao = new MyPublishDao();
        MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        imgBack.setImageResource(R.drawable.backs);
        layoutTitleBg.setBackgroundResource(R.color.transparent);
        linearReleaseRight.getBackground().setAlpha(50);
        textTitle.setTextColor(instance.getResources().getColor(R.color.white));

        user_id = getIntent().getStringExtra("userId");
        user_rank = getIntent().getStringExtra("userRank");
        other = getIntent().getStringExtra("other");
        title = getIntent().getStringExtra("name");
        addressAdd.setVisibility(View.VISIBLE);
        addressAdd.setImageResource(R.drawable.adds);
        imgInfo.setBorderWidth(3);
        // -1 is the ARGB int 0xFFFFFFFF, so the avatar border is opaque white.
        imgInfo.setBorderColor(-1);
    }

    /**
     * Builds four tabs and four fragments in the same order. Tab index i and page i must refer to
     * the same category, because both listeners pass the index straight across.
     */
    private void setFragment() {
        // A limit of 3 keeps all four pages alive next to the current one, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);//设置缓存的页面数量
        view.setParam(this, mScreenWidth, stTabs, shade_left,
                shade_right, rl_column);
        List<TabCode> lists = new ArrayList<>();

        TabCode tabCode1 = new TabCode(1000, "商品");
        TabCode tabCode2 = new TabCode(1001, "服务");
        TabCode tabCode3 = new TabCode(1002, "跳蚤");
        TabCode tabCode4 = new TabCode(1003, "房源");
        lists.add(tabCode1);
        lists.add(tabCode2);
        lists.add(tabCode3);
        lists.add(tabCode4);
        stTabs.setParams(this, lists);
        stTabs.setOnItemClickListener(new ScrollTabs.OnItemClickListener() {
            @Override
            public void onItemClick(int index, TabCode tc) {
                viewPager.setCurrentItem(index);
            }
        });
        fragments = new ArrayList<Fragment>();
        PostShopFragment postShopFragment = new PostShopFragment();
        fragments.add(postShopFragment);
        PostServiceFragment postServiceFragment = new PostServiceFragment();
        fragments.add(postServiceFragment);
        PostFleaFragment postFleaFragment = new PostFleaFragment();
        fragments.add(postFleaFragment);
        PostHousFragment postHousFragment = new PostHousFragment();
        fragments.add(postHousFragment);
        // initData calls this before its preference fallback, so here user_id is only the intent
        // extra. When it is null, the fragments get no arguments at all. The single Bundle is
        // shared by all four fragments.
        if (user_id != null) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", user_id);
            postShopFragment.setArguments(bundle);
            postServiceFragment.setArguments(bundle);
            postFleaFragment.setArguments(bundle);
            postHousFragment.setArguments(bundle);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setmFragments(fragments);
        // onPageSelected moves the tab cursor after a swipe. The tab click listener above covers
        // the opposite direction.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
                stTabs.changeTabCursor(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener is attached before the adapter and the first selection, so showing page 0
        // also goes through it.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * The back area finishes this screen. The add icon opens ReleaseActivity to create a new
     * listing.
     */
    @OnClick({R.id.relative_back, R.id.address_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.address_add:
                Intent intent = new Intent(instance, ReleaseActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Chooses the title and rank display, then requests the profile. For another user the rank
     * comes from the intent. For the current user it comes from the "user_rank" preference, which
     * defaults to "". A rank other than "1" or "2" sets up no tabs. For example, rank "2" shows
     * the business label and icon and builds four tabs.
     */
    private void initData() {
        MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        if (other != null && other.equals("other")) {
            textTitle.setText("TA的发布");
            if (this.user_rank.equals("1")) {
                tvState.setText("个人");
                imRank.setImageResource(R.drawable.info_white);
                setPersonFragment();
            } else if (this.user_rank.equals("2")) {
                tvState.setText("商家");
                imRank.setImageResource(R.drawable.flea_detail_business);
                setFragment();
            }
        } else {
            textTitle.setText("我的发布");
            String user_rank = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE)
                    .getString("user_rank", "");
            if (user_rank.equals("1")) {
                tvState.setText("个人");
                imRank.setImageResource(R.drawable.info_white);
                setPersonFragment();
            } else if (user_rank.equals("2")) {
                tvState.setText("商家");
                imRank.setImageResource(R.drawable.flea_detail_business);
                setFragment();
            }
        }
        // When no usable user id was passed, the current user's stored id is used, or "" if none
        // is stored.
        if (user_id == null || user_id.equals("")) {
            user_id = MyPreferences.getString("user_id", "");
        }
        String key = MyPreferences.getString("key", "");
        // The URL carries its parameters as path segments, for example Config.myPublish +
        // "/user_id/42/key/abc/publish_type/1". publish_type is always 1.
        String url = Config.myPublish + "/user_id/" + user_id + "/key/" + key + "/publish_type/1";
        // A cache expiry of 0 makes each GET go to the network instead of reusing a cached reply.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is dismissed first, whether or not the reply parses.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        boolean info = initjson(responseInfo.result);
                        if (info) {
                            if (dataBean != null) {
                                // The id from the reply is stored on the application object for
                                // other screens to read.
                                MyApplication.getIntence(instance).
                                        setShangId(dataBean.getUser_id());
                                if (dataBean.getUser_info() != null) {
                                    // The avatar URL is the server base path joined with the
                                    // relative image path from the reply.
                                    imageLoader.displayImage(Config.path + dataBean.getUser_info().getUser_img(), imgInfo);
                                    tvName.setText(dataBean.getUser_info().getNickname());
                                    String time = DateUtils.getStrTime2(dataBean.getUser_info().getAdd_time());
                                    // The registration label is only set when the date conversion
                                    // yields a non-empty string. Otherwise the layout's default
                                    // text stays.
                                    if (time != null && !"".equals(time)) {
                                        tvTime.setText("注册时间：" + time);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
        )
        ;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns true only when "error" is 0 and "data" has been mapped into dataBean; every other
     * path returns false. Example: {"error":0,"message":"","data":{...}} returns true. A positive
     * code whose message equals Config.RELOGIN opens LoginActivity and finishes this screen. Any
     * other positive code shows the message as a toast. A negative code does nothing. Any parse
     * exception is printed and yields false.
     */
    private boolean initjson(String result) {
        int code;
        String msg;
        JSONObject jsonObject;
        String data;
        try {
            if (result != null) {
                try {
                    jsonObject = new JSONObject(result);
                    code = jsonObject.getInt("error");
                    msg = jsonObject.getString("message");
                    if (code == 0) {
                        // getString returns a nested JSON object as its text, which the DAO then
                        // maps.
                        data = jsonObject.getString("data");
                        if (data != null || !"".equals(data)) {
                            dataBean = dao.mapperJson(data);
                            return true;
                        }
                    } else if (code > 0) {
                        if (msg.equals(Config.RELOGIN)) {
                            Intent intent = new Intent(this, LoginActivity.class);
                            startActivityForResult(intent, 7);
                            finish();
                        } else if (msg.equals(Config.RELOGIN)) {
                            Intent intent = new Intent(this, LoginActivity.class);
                            startActivityForResult(intent, 7);
                            finish();
                        } else {
                            ToastUtil.show(this, msg);
                        }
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
     * The two-tab variant has only the flea and housing categories. Index 0 maps to code 1002 and
     * index 1 to code 1003. Its offscreen limit of 2 keeps both pages alive.
     */
    private void setPersonFragment() {
        viewPager.setOffscreenPageLimit(2);//设置缓存的页面数量
        view.setParam(this, mScreenWidth, stTabs, shade_left,
                shade_right, rl_column);
        List<TabCode> lists = new ArrayList<>();
        TabCode tabCode3 = new TabCode(1002, "跳蚤");
        TabCode tabCode4 = new TabCode(1003, "房源");
        lists.add(tabCode3);
        lists.add(tabCode4);
        stTabs.setParams(this, lists);
        stTabs.setOnItemClickListener(new ScrollTabs.OnItemClickListener() {
            @Override
            public void onItemClick(int index, TabCode tc) {
                viewPager.setCurrentItem(index);
            }
        });
        fragments = new ArrayList<Fragment>();
        PostFleaFragment postFleaFragment = new PostFleaFragment();
        fragments.add(postFleaFragment);
        PostHousFragment postHousFragment = new PostHousFragment();
        fragments.add(postHousFragment);
        // As in setFragment, this is only the intent's user id, and without it the two fragments
        // get no arguments.
        if (user_id != null) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", user_id);
            postFleaFragment.setArguments(bundle);
            postHousFragment.setArguments(bundle);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setmFragments(fragments);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
                stTabs.changeTabCursor(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }


}
