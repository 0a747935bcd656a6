/*
 * Shows a paged list of shops for one category, fetched over HTTP, with a drop-down filter for
 * region, category and price that is built from the first successful response. onCreate reads
 * name, catId and intoId from the intent, binds the views and requests page 1. Refresh, load more,
 * a filter choice and a return from the add screen each call jsonsupermarket with the current
 * filter fields and page. The response is parsed by initjson into dataBean, and the callback then
 * either appends rows or replaces the list, switching between the list and the empty view. page
 * and isloadmore are shared state: each caller sets them before the request, and the callback
 * reads them when the response arrives.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.LifeSupermarketAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.LifeSuperDao;
import com.branetra.returntolife.entity.LifeSuperEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.DropMenu.FilterUrl;
import com.branetra.returntolife.wight.DropMenu.MarketDropMenuAdapter;
import com.branetra.returntolife.wight.DropMenu.MarketOtherDropMenuAdapter;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.xlistview.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：生活超市
 */
public class LifesupermarketActivity extends Activity implements OnFilterDoneListener {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.address_add)
    ImageView textTitleSave;
    @Bind(R.id.mFilterContentView)
    XListView lifesupermarketListview;//生活超市列表

    @Bind(R.id.linear_nomsg)
    LinearLayout linearNomsg;//没有数据时页面
    @Bind(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @Bind(R.id.im_search)
    ImageView Search;
    /**
     * Replaced on each filter search; both callbacks dismiss whichever dialog is current when the
     * response arrives.
     */
    private LoadingDialog dialog;

    private String TAG = "LifesupermarketActivity";
    private LifeSupermarketAdapter adapter;
    private Activity instance;
    private LifeSuperDao lifeSuperDao;
    private List<LifeSuperEntity.DataBean.ListBean> list;//生活超市列表

    private String name;
    //请求参数
    private String catId = "0";//分类ID
    private String price = "0";//价格ID
    private String street_id = "0";//商区ID
    /**
     * Read from the intent; it is sent as into_id in every request, and "6" versus any other value
     * picks the filter menu adapter and where onFilterDone reads the category.
     */
    private String IntoId;

    private LifeSuperEntity.DataBean dataBean;//数据源
    /**
     * Set on the first parsed response, so the menu is built once, from that response's regions,
     * categories and price grades.
     */
    private boolean isLive = false;//筛选菜单是否已初始化
    /**
     * Starts at 1; load more increments it before its request, and the callback steps it back on
     * failure or on an empty page, so it tracks the last page actually shown.
     */
    private int page = 1;//页码
    /**
     * onLoadMore sets it to true and every other request path sets it to false; the callback reads
     * it to choose append or replace and whether to step page back.
     */
    private boolean isloadmore = false;
    private SharedPreferences MyPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifesupermarket);
        ButterKnife.bind(this);
        instance = this;
        // Initialises the shared FilterUrl state that onFilterDone later reads.
        FilterUrl.instance().InitFilterUrl();

        list = new ArrayList<>();
        lifeSuperDao = new LifeSuperDao();
        isloadmore = false;
        name = getIntent().getStringExtra("name");
        // Replaces the default "0"; this catId is also the id given to the category menu's leading
        // All entry.
        catId = getIntent().getStringExtra("catId");
        IntoId = getIntent().getStringExtra("intoId");
        // initView builds the adapter on list, so list has to be created first.
        initView();
        // The dialog has to exist before the request starts, because both callbacks dismiss it
        // unconditionally.
        dialog = new LoadingDialog(instance, "请稍候");
        dialog.show();
        jsonsupermarket(catId, price, IntoId, street_id, page);
    }

    private void initView() {
        textTitle.setText(name);
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        Search.setVisibility(View.VISIBLE);
        MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A user_rank of "1" hides the add button and "2" shows it; any other value, including the
        // empty default, keeps the layout's own visibility.
        String user_rank = MyPreferences.getString("user_rank", "");
        if (user_rank.equals("1")) {
            textTitleSave.setVisibility(View.GONE);
        } else if (user_rank.equals("2")) {
            textTitleSave.setVisibility(View.VISIBLE);
        }
        adapter = new LifeSupermarketAdapter(instance, list);
        lifesupermarketListview.setAdapter(adapter);
        lifesupermarketListview.setPullLoadEnable(true);
        lifesupermarketListview.setXListViewListener(ixListViewListener);
        lifesupermarketListview.setOnItemClickListener(onItemClickListener);
    }

    @OnClick({R.id.relative_back, R.id.address_add,R.id.im_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.address_add:
                // Without a login the login screen opens with request 7; when logged in,
                // ChooseTypeActivity opens with request 1, and onActivityResult reloads page 1 for
                // that request.
                boolean islogin = MyPreferences.getBoolean("islogin", false);
                if (!islogin) {
                    Intent intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);
                } else {
                    Intent intent = new Intent(instance, ChooseTypeActivity.class);
                    intent.putExtra("name", "lifeSupermarket");
                    intent.putExtra("CategoryID", IntoId);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.im_search:
                Intent intent = new Intent(instance,MarketSerarchActivity.class);
                intent.putExtra("intoId",IntoId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 停止刷新和加载
     */
    private void onLoad() {
        // Called first in both callbacks, so the pull header and footer stop spinning whatever the
        // outcome.
        lifesupermarketListview.stopRefresh();
        lifesupermarketListview.stopLoadMore();
        lifesupermarketListview.setRefreshTime("刚刚");
    }

    /**
     * 请求商家列表
     */
    private void jsonsupermarket(String catId, String price, String intoId, String street_id, int page) {
        // Preferences are read again here so each request uses the user_id stored at that moment.
        MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        // Example: user_id 12, catId 3, price 0, intoId 6, street_id 0 and page 2 give a path
        // ending "/user_id/12/cat_id/3/price_grade_id/0/into_id/6/street_id/0/page/2.html" after
        // Config.getbusinesslistUrl.
        String url = Config.getbusinesslistUrl + "/user_id/" + user_id + "/cat_id/" + catId + "/price_grade_id/" + price + "/into_id/" + intoId + "/street_id/" + street_id + "/page/" + page + ".html";

        // A cache expiry of 0 keeps a repeated GET for the same page from being answered out of
        // the xUtils cache, so refreshes fetch fresh data.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                onLoad();
                // On a false result the list, the empty view and dataBean keep their previous
                // state; a failed load more steps the page back.
                if (initjson(responseInfo.result)) {
                    // Later responses do not rebuild the menu, so its options stay those of the
                    // first successful load.
                    if (!isLive) {
                        isLive = true;
                        initFilterDropDownView();
                    }
                    if (isloadmore) {
                        // An empty page during load more steps the page back and toasts. Existing rows stay.
                        if (null != dataBean.getList() && dataBean.getList().size() > 0) {
                            list.addAll(dataBean.getList());
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Stepping back makes the next load more ask for this same page again.
                            LifesupermarketActivity.this.page--;
                            ToastUtil.show(instance, "没有更多数据");
                        }
                    } else {
                        if (null != dataBean.getList() && dataBean.getList().size() > 0) {
                            linearNomsg.setVisibility(View.GONE);
                            lifesupermarketListview.setVisibility(View.VISIBLE);
                            // list now refers to the response's own list, so later appends and
                            // clear() act on that object.
                            list = dataBean.getList();
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // The response list may be null; replacing it with an empty list keeps
                            // the adapter and later clear and addAll calls working.
                            list = dataBean.getList();
                            if (list == null) {
                                list = new ArrayList<LifeSuperEntity.DataBean.ListBean>();
                            }
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                            lifesupermarketListview.setVisibility(View.GONE);
                            linearNomsg.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (isloadmore) {
                    LifesupermarketActivity.this.page--;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                onLoad();
                if (isloadmore) {
                    // Undoes the increment from onLoadMore, so a retry requests the same page.
                    LifesupermarketActivity.this.page--;
                }
                ConfigErrorInfo.getError(instance, error);
            }
        });
    }

    /**
     * Returns true only when the JSON has error 0 and a non-empty data string, after mapping data
     * into dataBean. An error above 0 shows the message in a toast, and any other code or a parse
     * exception returns false without one. Example: error 2 with message "x" toasts "x" and
     * returns false; a body without a "message" key throws at getString and returns false even
     * when error is 0.
     */
    private boolean initjson(String result) {
        try {
            if (null != result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        // data is read with getString, so a nested object is passed on as its JSON
                        // text for mapperJson to parse.
                        if (null != data && !data.equals("")) {
                            dataBean = lifeSuperDao.mapperJson(data);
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
     * 初始化 tab菜单
     */
    private void initFilterDropDownView() {
        // Tab titles in menu order: region, category, price.
        String[] titleList = {"附近", "类目", "价格"};
        LifeSuperEntity.DataBean.RegionsBean temp_regions = new LifeSuperEntity.DataBean.RegionsBean("0", "全部");
        LifeSuperEntity.DataBean.CatArrBean temp_catarr = new LifeSuperEntity.DataBean.CatArrBean(catId, "全部", "");
        LifeSuperEntity.DataBean.PriceGradeBean temp_price = new LifeSuperEntity.DataBean.PriceGradeBean(0, "全部");
        // Missing lists are replaced with empty ones so the All entries below can be inserted at
        // index 0.
        if (null == dataBean.getRegions()) {
            dataBean.setRegions(new ArrayList<LifeSuperEntity.DataBean.RegionsBean>());
        }
        if (null == dataBean.getCat_arr()) {
            dataBean.setCat_arr(new ArrayList<LifeSuperEntity.DataBean.CatArrBean>());
        }
        if (null == dataBean.getPrice_grade()) {
            dataBean.setPrice_grade(new ArrayList<LifeSuperEntity.DataBean.PriceGradeBean>());
        }
        // Each menu gets a leading All entry: region id "0", price id 0, and category id catId, so
        // All in the category menu keeps the category passed in.
        dataBean.getRegions().add(0, temp_regions);
        dataBean.getCat_arr().add(0, temp_catarr);
        dataBean.getPrice_grade().add(0, temp_price);

        // The two adapters report the category in different FilterUrl fields, which onFilterDone
        // reads to match: doubleListId2 for "6", singleId2 otherwise.
        if (IntoId.equals("6")) {
            MarketDropMenuAdapter filterDropMenuAdapter = new MarketDropMenuAdapter(this, titleList, this, dataBean);
            dropDownMenu.setMenuAdapter(filterDropMenuAdapter);
        } else {
            MarketOtherDropMenuAdapter filterDropMenuAdapter = new MarketOtherDropMenuAdapter(this, titleList, this, dataBean);
            dropDownMenu.setMenuAdapter(filterDropMenuAdapter);
        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // Any new filter restarts at page 1 and replaces the list instead of appending.
        isloadmore = false;
        page = 1;
        if(position != 3){
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position,FilterUrl.instance().positionTitle);
        }
        dropDownMenu.close();
        // Values come from the shared FilterUrl state, not from the callback arguments.
        price = FilterUrl.instance().singleId;
        street_id = FilterUrl.instance().doubleListId;
        if (IntoId.equals("6")) {
            catId = FilterUrl.instance().doubleListId2;
        } else {
            // An empty or "0" selection keeps the current catId instead of overwriting it.
            String temp_catId = FilterUrl.instance().singleId2;
            if (!TextUtils.isEmpty(temp_catId) && !temp_catId.equals("0")) {
                catId = temp_catId;
            }
        }
        // The previous dialog is dismissed before it is replaced, so it is not left on screen with
        // no reference to close it.
        if (null != dialog) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(instance, "请稍候正在检索...");
        dialog.show();
        // The list is emptied right away, so old results are not shown while the filtered request
        // is pending.
        list.clear();
        adapter.notifyDataSetChanged();
        // The region is kept in street_id, so refresh and load more send it too.
        jsonsupermarket(catId, price, IntoId, street_id, page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is the value of Activity.RESULT_CANCELED. Only request 1, from ChooseTypeActivity,
        // triggers a reload; the login result (request 7) does nothing here.
        if (resultCode == 0) {
            if (requestCode == 1) {
                page = 1;
                isloadmore = false;
                jsonsupermarket(catId, price, IntoId, street_id, page);
            }
        }
    }

    //xlistview点击监听
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent i = new Intent(instance, ShopDetailActivity.class);
            // position is shifted down by one before indexing list, so the first row is assumed to
            // come before the data.
            i.putExtra("shopid", list.get(position - 1).getId());
            startActivity(i);
        }
    };

    /**
     * 下拉刷新和上拉加载
     */
    XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // A refresh always asks for page 1 and replaces the current rows.
            page = 1;
            isloadmore = false;
            jsonsupermarket(catId, price, IntoId, street_id, page);
        }

        @Override
        public void onLoadMore() {
            // The page is advanced before the request; the callback reverts it if the request
            // fails or returns no rows.
            page++;
            isloadmore = true;
            jsonsupermarket(catId, price, IntoId, street_id, page);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared FilterUrl state that this screen's filter wrote.
        FilterUrl.instance().clear();
    }
}
