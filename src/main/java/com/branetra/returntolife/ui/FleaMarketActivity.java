/*
 * Shows a paged flea-market list that the user can narrow with a three-tab drop-down filter.
 * onCreate binds the views, reads the stored user id and fires the first request. getFleaList
 * builds a GET URL from the category, price, street, user, entry id and page fields, and its
 * callback parses the reply through initjson into fleaEntity. The first successful reply also
 * builds the filter menu from that entity. Pull-to-refresh, a filter choice and a return from the
 * category chooser reset page to 1 and replace the list, while load-more raises page and appends.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import com.branetra.returntolife.adapter.FleaAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.FleaDao;
import com.branetra.returntolife.entity.FleaEnity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.DropMenu.DropMenuAdapter;
import com.branetra.returntolife.wight.DropMenu.FilterUrl;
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

public class FleaMarketActivity extends Activity implements OnFilterDoneListener{
    private String intoId;
    private SharedPreferences MyPreferences;
    private Activity instance;
    /**
     * cat_id, price and street_id hold the current filter and are resent by every later request;
     * they start as "0", the id carried by the menu's prepended "全部" entries.
     */
    private String cat_id = "0";
    /**
     * Set on the first successful parse, so initFilterDropDownView runs only once.
     */
    private boolean isLive = false;//判断是否是第一次加载数据
    private int page = 1;//翻页次数
    /**
     * Tells the response callback whether to append to list or replace it, and tells onFailure
     * whether to roll page back.
     */
    private boolean isloadmore = false;
    private String price = "0";
    private String street_id = "0";
    private LoadingDialog dialog;
    private final static int SUCCESS_SHAIXUAN = 1002;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.address_add)
    ImageView textTitleSave;
    @Bind(R.id.mFilterContentView)
    XListView listView;
    @Bind(R.id.linear_nomsg)
    LinearLayout linearNomsg;
    @Bind(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @Bind(R.id.im_search)
    ImageView Search;

    private static final String TAG = FleaMarketActivity.class.getSimpleName();
    private FleaAdapter adapter;
    /**
     * Backing data for the adapter, which item clicks also index into; it is replaced on refresh
     * and extended on load-more.
     */
    private List<FleaEnity.DataBean.ListBean> list;
    private FleaEnity.DataBean fleaEntity;
    private FleaDao fleaDao;
    private  String user_id;
    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // A filter choice restarts at page 1 in replace mode, then closes the menu and swaps any
        // showing loading dialog for a new one before requesting.
        isloadmore = false;
        page = 1;
        // For every position except 3, the tab caption shows the chosen title taken from the
        // FilterUrl state.
        if (position != 3) {
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }
        dropDownMenu.close();
        if(dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(instance, "请稍候正在检索...");
        dialog.show();
        // Kept in the fields so refresh and load-more send the same filter.
        cat_id = FilterUrl.instance().doubleListId2;
        price = FilterUrl.instance().singleId;
        street_id = FilterUrl.instance().doubleListId;
        getFleaList(cat_id,price,user_id,intoId,street_id);

    }

    /**
     * 重置params
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the selections held by FilterUrl.instance() when this screen goes away.
        FilterUrl.instance().clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleamarket);
        // Binding must precede initView, which reads the bound views.
        ButterKnife.bind(this);
        instance = this;
        list = new ArrayList<>();
        fleaDao = new FleaDao();
        // The intent's catId replaces the "0" default, while price and street_id keep "0" for the
        // first request.
        cat_id = getIntent().getStringExtra("catId");
        intoId = getIntent().getStringExtra("intoId");
        isloadmore = false;
        initView();
        // The dialog is created before the first request because both callbacks call
        // dialog.dismiss() without a null check.
        dialog = new LoadingDialog(instance,"正在加载");
        dialog.show();
        MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME,
                Activity.MODE_PRIVATE);
        // An absent user id goes out as an empty path segment: "/user_id/" + "" + "/into_id/"
        // gives "/user_id//into_id/".
        user_id = MyPreferences.getString("user_id","");
        getFleaList(cat_id,price,user_id,intoId,street_id);
    }

    private void initFilterDropDownView() {
        //init filter menu
        String[] titleList = new String[]{"附近", "类目", "价格"};
        // Each tab gets a "全部" entry with id 0 at index 0, so a reply with no regions still yields
        // a one-entry tab. Null lists are first replaced with empty ones so that the insert cannot
        // fail.
        FleaEnity.DataBean.RegionsBean temp_regions
                = new FleaEnity.DataBean.RegionsBean("0","全部");
        FleaEnity.DataBean.CatArrBean temp_catarr
                = new FleaEnity.DataBean.CatArrBean("0","全部","");
        FleaEnity.DataBean.PriceGradeBean temp_price
                = new FleaEnity.DataBean.PriceGradeBean(0,"全部");
        if(fleaEntity.getRegions() == null)
            fleaEntity.setRegions(new ArrayList<FleaEnity.DataBean.RegionsBean>());
        if(fleaEntity.getCat_arr() == null )
            fleaEntity.setCat_arr(new ArrayList<FleaEnity.DataBean.CatArrBean>());
        if(fleaEntity.getPrice_grade() == null)
            fleaEntity.setPrice_grade(new ArrayList<FleaEnity.DataBean.PriceGradeBean>());
        fleaEntity.getRegions().add(0, temp_regions);
        fleaEntity.getCat_arr().add(0,temp_catarr);
        fleaEntity.getPrice_grade().add(0, temp_price);
        //init dropdownview
        dropDownMenu.setMenuAdapter(new DropMenuAdapter(this, titleList, this, fleaEntity));
    }

    private void initView() {
        textTitle.setText("跳蚤市场");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.VISIBLE);
        Search.setVisibility(View.VISIBLE);
        // The adapter starts with the empty list, and later replacement lists are handed to it
        // through updata.
        adapter = new FleaAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(ixListViewListener);
        listView.setOnItemClickListener(onItemClickListener);
    }


    /**
     * Both indicators are stopped whichever gesture started the request, so the list leaves its
     * loading state after any reply or failure.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @OnClick({R.id.relative_back,R.id.relative_map,R.id.im_search})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_map:
                // Without a stored login flag, the login screen opens under request 7. Otherwise
                // the category chooser opens under request 1, which onActivityResult can answer
                // with a reload.
                boolean islogin = MyPreferences.getBoolean("islogin", false);
                if (!islogin) {
                    Intent intent = new Intent(instance, LoginActivity.class);
                    startActivityForResult(intent, 7);
                } else {
                    Intent intent = new Intent(instance, ChooseTypeActivity.class);
                    intent.putExtra("name","fleaMarket");
                    intent.putExtra("CategoryID",intoId);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.im_search:
                Intent intent = new Intent(instance,SerarchActivity.class);
                intent.putExtra("intoId",intoId);
                startActivity(intent);
                break;
        }

    }

    XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // Refresh restarts at page 1 in replace mode.
            page = 1;
            isloadmore = false;
            getFleaList(cat_id,price,user_id,intoId,street_id);
        }

        @Override
        public void onLoadMore() {
            // The increment comes before the request, so the URL asks for the next page, for
            // example page 2 after the first load.
            page ++ ;
            isloadmore =true;
            getFleaList(cat_id,price,user_id,intoId,street_id);
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(instance,FleadetailActivity.class);
            // Positions run one ahead of list indices, so tapping position 1 opens list.get(0).
            intent.putExtra("id",list.get(position - 1).getId());
            startActivity(intent);
        }
    };
    /**
     * 网络请求获取列表数据
     *
     */
    private void getFleaList(String cat_id,String price,String userId,String intoId,String street_id) {
        // For category 5 with no other filter on page 2, this gives marketListUrl followed by
        // "/cat_id/5/price_grade_id/0/user_id/…/into_id/…/street_id/0/page/2".
        String url = Config.marketListUrl + "/cat_id/" + cat_id
                + "/price_grade_id/" + price  + "/user_id/" + userId + "/into_id/" + intoId + "/street_id/" + street_id + "/page/"+page;
        Log.i(TAG,"跳蚤市场url  " + url);
        // A cache expiry of 0 makes each request fetch a fresh reply instead of reusing one cached
        // for the same URL.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog and the pull indicators are cleared first, so they go away
                        // even when initjson rejects the reply and nothing else changes.
                        dialog.dismiss();
                        onLoad();
                        if (initjson(responseInfo.result)) {
                            if (!isLive) {
                                isLive = true;
                                initFilterDropDownView();
                            }
                            // In append mode an empty page leaves list unchanged and only shows
                            // the no-more-data toast.
                            if (isloadmore) {
                                if (fleaEntity.getList() != null
                                        && fleaEntity.getList().size() > 0) {
                                    list.addAll(fleaEntity.getList());
                                    adapter.updata(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.show(instance, "没有更多数据");
                                }
                            } else {//没有加载更多
                                if (fleaEntity.getList() != null
                                        && fleaEntity.getList().size() > 0) {
                                    linearNomsg.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    // Replace mode adopts the reply's own list object as list, so
                                    // later load-more pages are appended to that object.
                                    list = fleaEntity.getList();
                                    adapter.updata(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty or missing result still resets the adapter to an
                                    // empty list, then hides the list view and shows the
                                    // no-results panel.
                                    list = fleaEntity.getList();
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    adapter.updata(list);
                                    adapter.notifyDataSetChanged();
                                    listView.setVisibility(View.GONE);
                                    linearNomsg.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                        onLoad();
                        // Rolling back undoes onLoadMore's increment, so after a failed request
                        // for page 3 the next load-more asks for page 3 again; page 1 is never
                        // lowered.
                        if (isloadmore && page > 1) {
                            page--;
                        }
                        ConfigErrorInfo.getError(instance, e);
                    }
                });
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private boolean initjson(String result) {
        // Returns true only when "error" is 0 and "data" is a non-empty string, storing the mapped
        // data in fleaEntity. A positive code shows the server message. A negative code, empty
        // data, a null result or any parse exception returns false, with only a stack trace
        // printed.
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        if (data != null && !"".equals(data)) {
                            fleaEntity = fleaDao.mapperJson(data);
                            return true;
                        }
                    } else if (code > 0) {
                        ToastUtil.show(instance, msg);
                        return false;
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
        // Only a RESULT_CANCELED reply goes on. Request 1, from the category chooser, then reloads
        // from page 1 in replace mode, and any other request code does nothing here.
        if(resultCode != RESULT_CANCELED){
            return;
        }
        switch (requestCode) {
            case 1:
                //更新 (from page 1, replacing the list)
                page = 1;
                isloadmore = false;
                getFleaList(cat_id,price,user_id,intoId,street_id);
                break;
            default:

                break;
        }
    }
}
