/*
 * Shows a paged, filterable list of services fetched from a server, in one of two modes picked by
 * the "name" intent extra. onCreate binds views, sets up the XListView and issues the first
 * request through getCarServiceList. Its callback parses the reply with initjson into
 * carServiceEntity, then either replaces or appends to list depending on isloadmore. The first
 * good reply also builds the drop-down filter menu, whose choices come back through onFilterDone
 * and are kept in price, cat and street_id so later refreshes and page loads reuse them.
 * Pull-to-refresh, load-more, filter changes and a return from ChooseTypeActivity all go through
 * the same request path, with page and isloadmore set first.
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

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.LifeserviceAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.CarDao;
import com.branetra.returntolife.entity.CarServiceEnity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.DropMenu.FilterUrl;
import com.branetra.returntolife.wight.DropMenu.ServiceDropMenuAdapter;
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
 * 生活服务
 */

public class LifeserviceActivity extends Activity implements OnFilterDoneListener {

    static private final int SUCCESS_SHAIXUAN = 1001;
    final String TAG = "LifeserviceActivity";
    @Bind(R.id.mFilterContentView)
    XListView lifesupermarketListview;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.address_add)
    ImageView textTitleSave;
    @Bind(R.id.linear_nomsg)
    LinearLayout linearNomsg;
    @Bind(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @Bind(R.id.im_search)
    ImageView Search;
    private LifeserviceAdapter adapter;
    /**
     * Either "automobileservice" or "lifehelper" selects the mode; any other value shows no title
     * and sends no request.
     */
    private String titleName = "";
    private CarServiceEnity.DataBean carServiceEntity;
    private String carServiceId;
    /**
     * Filter ids sent with every request; "0" matches the id of the "全部" entries that
     * initFilterDropDownView puts first in each menu.
     */
    private String price = "0";
    private String street_id = "0";
    private String cat = "0";
    private String user_id;
    private SharedPreferences MyPreferences;
    private List<CarServiceEnity.DataBean.PriceGradeBean> priceGradeBeanList;
    private List<CarServiceEnity.DataBean.ListBean> list;
    private CarDao carDao;
    private Activity instance;
    private LoadingDialog dialog;
    /**
     * Set on the first successful reply so the drop-down menu is built only once, even though
     * later replies replace carServiceEntity.
     */
    private boolean isLive = false;
    /**
     * 1-based page number in the URL; load-more raises it before the request and lowers it again
     * if that page comes back empty or fails.
     */
    private int page = 1;
    private String catId;
    /**
     * Chooses what onSuccess does with the reply: true appends to list, false replaces it.
     */
    private boolean isloadmore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifeservice);
        ButterKnife.bind(this);
        instance = this;
        titleName = getIntent().getStringExtra("name");
        carServiceId = getIntent().getStringExtra("intoId");
        catId = getIntent().getStringExtra("catId");
        list = new ArrayList<>();
        priceGradeBeanList = new ArrayList<>();
        carDao = new CarDao();
        isloadmore = false;
        initView();
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog stays up until the first reply or failure dismisses it.
        dialog = new LoadingDialog(instance, "正在提交");
        dialog.show();
        MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
        user_id = MyPreferences.getString("user_id", "");
        Search.setVisibility(View.VISIBLE);
        // In automobileservice mode the category comes from the "catId" extra and is stored in cat
        // so refresh and load-more keep it; lifehelper sends "0" here while cat keeps its default
        // "0".
        if (titleName.equals("automobileservice")) {
            textTitle.setText("汽车商品");
            cat = catId;
            getCarServiceList(price, cat, user_id, carServiceId, street_id, page);
        } else if (titleName.equals("lifehelper")) {
            textTitle.setText("生活帮手");
            getCarServiceList(price, "0", user_id, carServiceId, street_id, page);
        }
    }

    private void initView() {
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
        String user_rank = MyPreferences.getString("user_rank", "");
        // user_rank "1" hides the add icon and "2" shows it; any other value leaves the layout's
        // own visibility.
        if (user_rank.equals("1")) {
            textTitleSave.setVisibility(View.GONE);
        } else if (user_rank.equals("2")) {
            textTitleSave.setVisibility(View.VISIBLE);
        }
        // The adapter is handed list here; because onSuccess may swap list for a new object, it
        // always calls adapter.updata so the adapter sees the current one.
        adapter = new LifeserviceAdapter(instance, list, mListener);
        lifesupermarketListview.setAdapter(adapter);
        lifesupermarketListview.setPullLoadEnable(true);
        lifesupermarketListview.setXListViewListener(ixListViewListener);
        lifesupermarketListview.setOnItemClickListener(onItemClickListener);

    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position is offset by one for the list header
            Intent intent = new Intent(instance, ServiceDetailActivity.class);
            intent.putExtra("id", list.get(position - 1).getId());
            startActivity(intent);
        }
    };

    private LifeserviceAdapter.MyClickListener mListener = new LifeserviceAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            // Without login this opens LoginActivity under request code 7, which onActivityResult
            // does not reload for. With login it copies the tapped item's fields into the
            // reservation screen, with type turned into a String.
            boolean islogin = MyPreferences.getBoolean("islogin", false);
            if (!islogin) {
                Intent intent = new Intent(instance, LoginActivity.class);
                startActivityForResult(intent, 7);
            } else {
                Intent intent = new Intent(LifeserviceActivity.this, ReservationServiceActivity.class);
                intent.putExtra("ServiceImg", list.get(position).getImg());
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("price", list.get(position).getPrice());
                intent.putExtra("type", String.valueOf(list.get(position).getType()));
                intent.putExtra("service_id", list.get(position).getId());
                intent.putExtra("percent", list.get(position).getPercent());
                intent.putExtra("paying_amount", list.get(position).getPaying_amount());
                startActivity(intent);
            }

        }
    };

    @OnClick({R.id.relative_back, R.id.relative_map, R.id.im_search})
    public void onClick(View view) {
        boolean islogin = MyPreferences.getBoolean("islogin", false);
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            // Request code 1 is the only one onActivityResult reacts to, so returning from
            // ChooseTypeActivity reloads page 1.
            case R.id.relative_map:
                if (!islogin) {
                    Intent intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);
                } else {
                    Intent intent = new Intent(instance, ChooseTypeActivity.class);
                    intent.putExtra("name", "service");
                    intent.putExtra("CategoryID", carServiceId);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.im_search:
                // Search opens without a login check and passes only the into id.
                Intent intent = new Intent(instance, ServiceSerarchActivity.class);
                intent.putExtra("intoId", carServiceId);
                startActivity(intent);
                break;
        }
    }

    XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh starts over at page 1 in replace mode, keeping the current filter fields.
            page = 1;
            isloadmore = false;
            getCarServiceList(price, cat, user_id, carServiceId, street_id, page);
        }

        @Override
        public void onLoadMore() {
            // Page is raised before the request; onSuccess or onFailure lowers it again when
            // nothing new arrives. For example, an empty page 2 puts it back to 1, so the next
            // load-more asks for 2 again.
            page++;
            isloadmore = true;
            getCarServiceList(price, cat, user_id, carServiceId, street_id, page);
        }
    };


    private void onLoad() {
        // Both indicators are stopped because the same callback ends refreshes and page loads
        // alike.
        lifesupermarketListview.stopRefresh();
        lifesupermarketListview.stopLoadMore();
        lifesupermarketListview.setRefreshTime("刚刚");
    }


    public void getCarServiceList(String priceSection, String catid, String uid, String intoid,
                                  String street_id, int page) {
        // Every argument becomes a path segment. For example, price "0", cat "3", user "12", into
        // id "5", street "0" and page 2 give
        // ".../price_grade_id/0/cat_id/3/user_id/12/into_id/5/street_id/0/page/2"; an empty
        // user_id leaves an empty segment.
        String url = Config.getservicelistUrl + "/price_grade_id/" + priceSection + "/cat_id/" + catid
                + "/user_id/" + uid + "/into_id/" + intoid + "/street_id/" + street_id + "/page/" + page;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0L);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog and pull indicators are cleared before parsing, so they also end when
                // initjson returns false and nothing else changes.
                dialog.dismiss();
                onLoad();
                if (initjson(responseInfo.result)) {
                    if (!isLive) {
                        isLive = true;
                        initFilterDropDownView();
                    }
                    if (isloadmore) {
                        // An empty or missing page in load-more leaves the list as is, lowers page
                        // back and shows a toast.
                        if (carServiceEntity.getList() != null
                                && carServiceEntity.getList().size() > 0) {
                            list.addAll(carServiceEntity.getList());
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            LifeserviceActivity.this.page--;
                            ToastUtil.show(instance, "没有更多数据");
                        }
                    } else {
                        if (carServiceEntity.getList() != null && carServiceEntity.getList().size() > 0) {
                            linearNomsg.setVisibility(View.GONE);
                            lifesupermarketListview.setVisibility(View.VISIBLE);
                            // Replace mode swaps in the reply's list object and also keeps its
                            // price grades.
                            list = carServiceEntity.getList();
                            priceGradeBeanList = carServiceEntity.getPrice_grade();
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty result still clears the shown items, using a new empty list
                            // when the reply had none, and swaps the list view for the no-message
                            // panel.
                            list = carServiceEntity.getList();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                            lifesupermarketListview.setVisibility(View.GONE);
                            linearNomsg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                onLoad();
                // Only a failed load-more undoes the page increment; a failed refresh or filter
                // leaves page at 1.
                if (isloadmore) {
                    LifeserviceActivity.this.page--;
                }
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    private void initFilterDropDownView() {
        String[] titleList = {"附近", "类目", "价格"};
        // Each "全部" entry has id "0", the same as the default filter fields, and is inserted at
        // index 0 so it is the first choice in its menu. Null lists are replaced with empty ones
        // first so the insert never hits null.
        CarServiceEnity.DataBean.RegionsBean temp_regions = new CarServiceEnity.DataBean.RegionsBean("0", "全部");
        CarServiceEnity.DataBean.CatArrBean temp_catarr = new CarServiceEnity.DataBean.CatArrBean("0", "全部", "");
        CarServiceEnity.DataBean.PriceGradeBean temp_price = new CarServiceEnity.DataBean.PriceGradeBean("0", "全部");
        if (carServiceEntity.getRegions() == null) {
            carServiceEntity.setRegions(new ArrayList<CarServiceEnity.DataBean.RegionsBean>());
        }
        if (carServiceEntity.getCat_arr() == null) {
            carServiceEntity.setCat_arr(new ArrayList<CarServiceEnity.DataBean.CatArrBean>());
        }
        if (carServiceEntity.getPrice_grade() == null) {
            carServiceEntity.setPrice_grade(new ArrayList<CarServiceEnity.DataBean.PriceGradeBean>());
        }
        carServiceEntity.getRegions().add(0, temp_regions);
        carServiceEntity.getCat_arr().add(0, temp_catarr);
        carServiceEntity.getPrice_grade().add(0, temp_price);
        // The adapter gets this activity as its OnFilterDoneListener, which is how menu choices
        // reach onFilterDone.
        dropDownMenu.setMenuAdapter(new ServiceDropMenuAdapter(this, titleList, this, carServiceEntity));

    }

    /**
     * Returns true only when "error" is 0 and "data" is non-empty, after mapping data into
     * carServiceEntity. A positive error code shows the server message as a toast. A negative
     * code, a missing key or bad JSON returns false, and the exception is only printed.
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
                            carServiceEntity = carDao.mapperJson(data);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 (ChooseTypeActivity) reloads, and only when it returns result code 0, the
        // value of RESULT_CANCELED. The reload starts again from page 1 in replace mode.
        if (resultCode == 0) {
            if (requestCode == 1) {
                page = 1;
                isloadmore = false;
                if (titleName.equals("automobileservice")) {
                    // automobileservice reloads with the original catId, while lifehelper uses
                    // cat, which may hold a category chosen in the filter menu.
                    getCarServiceList(price, catId, user_id, carServiceId, street_id, page);
                } else if (titleName.equals("lifehelper")) {
                    getCarServiceList(price, cat, user_id, carServiceId, street_id, page);
                }
            }
        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // A filter change always starts a fresh first page in replace mode.
        isloadmore = false;
        page = 1;
        // Except for position 3, the menu tab text comes from FilterUrl's stored position and
        // title rather than from the parameters.
        if (position != 3)
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        dropDownMenu.close();
        // FilterUrl holds the chosen ids: singleId is the price grade, doubleListId2 the category
        // and doubleListId the region. They are kept in the fields so refresh and load-more send
        // them too.
        price = FilterUrl.instance().singleId;
        cat = FilterUrl.instance().doubleListId2;
        street_id = FilterUrl.instance().doubleListId;
        // Any dialog still showing is dismissed before a new one replaces the field, so the old
        // one is not left open.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(instance, "请稍候正在检索...");
        dialog.show();
        getCarServiceList(price, cat, user_id, carServiceId, street_id, page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the filter choices held by FilterUrl.instance(), which onFilterDone reads, when
        // this screen is destroyed.
        FilterUrl.instance().clear();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading dialog when the screen stops; a reply arriving later calls dismiss on
        // it again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
