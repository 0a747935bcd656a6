/*
 * Shows a paged list of rental housing fetched as JSON over HTTP and lets the user narrow it with
 * a three-column drop-down filter. Each load, whether from resume, pull-to-refresh, load-more, a
 * filter choice or a returned activity result, goes through jsonsaleroom, which builds the URL
 * from the shared page number and filter id fields. On success, initjson parses the data into
 * housingEntity, and the isloadmore flag decides whether the rows replace or extend the list the
 * adapter shows. The filter menu is built once, from the options in the first successful response.
 * onCreateView must run before onResume, because loading reads the preferences and views it sets
 * up.
 */
package com.branetra.returntolife.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.SaleroomAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.HousingDao;
import com.branetra.returntolife.entity.HousingEntity;
import com.branetra.returntolife.ui.ChooseTypeActivity;
import com.branetra.returntolife.ui.HouseDetailActivity;
import com.branetra.returntolife.ui.HouseSerarchActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.DropMenu.FilterUrl;
import com.branetra.returntolife.wight.DropMenu.HouseDropMenuAdapter;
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
 * Serves as its own click listener for the toolbar icons and as the filter menu's done listener,
 * so both kinds of callback share the same paging and filter state.
 */
public class RentalHousFragment extends Fragment implements View.OnClickListener, OnFilterDoneListener {

    ImageView back;
    TextView textTitle;
    XListView saleroomListview;
    ImageView imSearch;
    private Context mContext;
    private HousingDao housingDao;
    /**
     * Rows currently shown by the adapter; a fresh load swaps in a new list object, and load-more
     * appends to whichever list is current.
     */
    private List<HousingEntity.DataBean.ListBean> list = new ArrayList<>();
    private SaleroomAdapter adapter;
    /**
     * Data from the most recent successful parse, holding the rows for this page and the option
     * lists used to build the filter menu.
     */
    private HousingEntity.DataBean housingEntity;
    /**
     * Taken from the host activity's intent; if the extra is absent this is null, and
     * String.valueOf then passes the text "null" on to ChooseTypeActivity.
     */
    private String catid;
    private String titleName = "";
    private String TAG = "SaleroomActivity";
    private LoadingDialog dialog;
    /**
     * Sent as the type path segment of every list request and handed to the search screen.
     */
    private String type = "1";
    private Intent intent;
    ImageView textTitleSave;
    private SharedPreferences MyPreferences;
    /**
     * Filter ids start at "0" and are sent as URL path segments until onFilterDone replaces them
     * with the current selection.
     */
    private String doormodelId = "0";
    private String pricerangeId = "0";
    private String street_id = "0";
    private DropDownMenu dropDownMenu;
    /**
     * Ensures the filter menu is built only after the first successful load; rebuilding it would
     * insert the leading entries into the option lists a second time.
     */
    private boolean isLive = false;
    /**
     * One-based page number sent with each request; it is reset to 1 for fresh loads, advanced for
     * load-more and moved back by one when a load-more fails.
     */
    private int page = 1; //当前页
    /**
     * When true, a successful response is appended to the list; when false, it replaces the list.
     */
    private boolean isloadmore = false;//加载更多
    View view;
    private LinearLayout llNoMsg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.house_fragment, container, false);
        mContext = getActivity();
        // Reads the category id from the host activity's intent, so this fragment depends on the
        // extra that activity was started with.
        this.catid = getActivity().getIntent().getStringExtra("catId");
        isloadmore = false;
        initview();
        MyPreferences = mContext.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back reads the list again from page 1, replacing it (not appending the last page).
        page = 1;
        isloadmore = false;
        jsonsaleroom(type, doormodelId, pricerangeId, street_id);
    }

    private void initview() {
        back = (ImageView) view.findViewById(R.id.img_back);
        back.setOnClickListener(this);
        imSearch = (ImageView) view.findViewById(R.id.im_search);
        imSearch.setOnClickListener(this);
        imSearch.setVisibility(View.VISIBLE);
        llNoMsg=(LinearLayout) view.findViewById(R.id.linear_nomsg);
        textTitle = (TextView) view.findViewById(R.id.text_title);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        saleroomListview = (XListView) view.findViewById(R.id.mFilterContentView);

        textTitle.setText("出租房源");
        textTitle.setTextColor(mContext.getResources().getColor(R.color.text_bg1));
        textTitleSave =(ImageView) view.findViewById(R.id.address_add);
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setOnClickListener(this);
        housingDao = new HousingDao();
        adapter = new SaleroomAdapter(mContext, list);
        saleroomListview.setAdapter(adapter);
        // Turns on the list footer, whose pull calls onLoadMore in the listener below.
        saleroomListview.setPullLoadEnable(true);
        saleroomListview.setXListViewListener(ixListViewListener);
        saleroomListview.setOnItemClickListener(onItemClickListener);
    }
    /**
     * Stops both the refresh header and the load-more footer, because either gesture may have
     * started the request that just finished.
     */
    private void onLoad() {
        saleroomListview.stopRefresh();
        saleroomListview.stopLoadMore();
        saleroomListview.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.address_add:
                // Adding a listing requires the login flag stored in shared preferences; without
                // it the user is sent to LoginActivity instead.
                boolean islogin = MyPreferences.getBoolean("islogin", false);
                if (!islogin) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    this.intent = new Intent(mContext, ChooseTypeActivity.class);
                    this.intent.putExtra("name", "housing");
                    this.intent.putExtra("CategoryID", String.valueOf(catid));
                    startActivity(this.intent);
                }
                break;
            case R.id.im_search:
                this.intent = new Intent(getActivity(), HouseSerarchActivity.class);
                this.intent.putExtra("type", this.type);
                startActivity(this.intent);
                break;
            default:
                break;
        }
    }
    /**
     * Builds a path-style URL from the arguments and the page field; for example, the defaults on
     * the first page give houseListUrl +
     * "/type/1/house_type_id/0/price_grade_id/0/user_id/<id>/street_id/0/page/1". A missing
     * user_id is concatenated as "null".
     */
    private void jsonsaleroom(String type, final String doormodelId, final String pricerangeId, String street_id) {
        // Any dialog already showing, including the one onFilterDone just opened, is dismissed
        // before being replaced, so no dialog is left showing without a reference.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(mContext, "正在加载...");
        dialog.show();
        String user_id = MyPreferences.getString("user_id", null);
        final String url = Config.houseListUrl + "/type/" + type + "/house_type_id/" + doormodelId + "/price_grade_id/" + pricerangeId +
                "/user_id/" + user_id + "/street_id/" + street_id + "/page/" + page;
        // A cache expiry of 0 keeps a repeated URL, such as a refresh of page 1, from being
        // answered out of the HTTP cache.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                onLoad();
                // initjson returns false on an error code, on empty data or on a parse failure; in
                // each case the list shown so far stays as it is.
                if (initjson(responseInfo.result)) {
                    if (!isLive) {
                        isLive = true;
                        initFilterDropDownView();
                    }
                    if (isloadmore) {
                        // An empty page during load-more only shows a toast; page stays at the
                        // advanced value.
                        if (housingEntity.getList() != null && housingEntity.getList().size() > 0) {
                            list.addAll(housingEntity.getList());
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(mContext, "没有更多数据");
                        }
                    } else {
                        if (housingEntity.getList() != null && housingEntity.getList().size() > 0) {
                            llNoMsg.setVisibility(View.GONE);
                            saleroomListview.setVisibility(View.VISIBLE);
                            // The adapter is handed the new list object, so later addAll calls
                            // extend the same list it displays.
                            list = housingEntity.getList();
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page swaps the list view for the "no message" layout.
                            list=housingEntity.getList();
                            if(list==null||list.size()==0){
                                list=new ArrayList<>();
                                saleroomListview.setVisibility(View.GONE);
                                llNoMsg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                onLoad();
                // Moving back one page lets the next load-more ask for the same page again; the
                // page > 1 check keeps the number at 1 or above.
                if (isloadmore && page > 1) {
                    page = page - 1;
                }
                ConfigErrorInfo.getError(mContext, error);
            }
        });
    }

    /**
     * Expects a JSON object with integer "error", string "message" and "data". Code 0 with
     * non-empty data is parsed into housingEntity. Code 0 with empty data, or a positive code
     * (whose message is toasted), shows the empty layout. A negative code, missing keys or bad
     * JSON return false and leave the screen unchanged.
     */
    private boolean initjson(String result) {
        boolean isResult = false;
        try {
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("error");
                String msg = jsonObject.getString("message");
                if (code == 0) {
                    String data = jsonObject.getString("data");
                    if (data==null||data.equals("")) {
                        saleroomListview.setVisibility(View.GONE);
                        llNoMsg.setVisibility(View.VISIBLE);
                    } else {
                        housingEntity = housingDao.mapperJson(data);
                        isResult = true;
                    }
                } else if (code > 0) {
                    ToastUtil.show(mContext, msg);
                    saleroomListview.setVisibility(View.GONE);
                    llNoMsg.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isResult;
    }
    /**
     * Ensures each option list exists, then puts a leading "全部" entry at index 0 of the region,
     * house-type and price lists. These are the lists inside housingEntity that the menu adapter
     * receives.
     */
    private void initFilterDropDownView() {
        String[] titleList={"附近", "户型", "价格"};
        final HousingEntity.DataBean.RegionsBean temp_regions = new HousingEntity.DataBean.RegionsBean("0", "全部");
        final HousingEntity.DataBean.HouseTypeBean temp_housetype = new HousingEntity.DataBean.HouseTypeBean("-99", "0", "0", "0", "全部");
        final HousingEntity.DataBean.PriceGradeBean temp_price = new HousingEntity.DataBean.PriceGradeBean(0, "全部");
        if(housingEntity.getRegions()==null){
            housingEntity.setRegions(new ArrayList<HousingEntity.DataBean.RegionsBean>());
        }
        if(housingEntity.getHouse_type()==null){
            housingEntity.setHouse_type(new ArrayList<HousingEntity.DataBean.HouseTypeBean>());
        }
        if(housingEntity.getPrice_grade()==null){
            housingEntity.setPrice_grade(new ArrayList<HousingEntity.DataBean.PriceGradeBean>());
        }
        housingEntity.getRegions().add(0,temp_regions);
        housingEntity.getHouse_type().add(0,temp_housetype);
        housingEntity.getPrice_grade().add(0,temp_price);

        dropDownMenu.setMenuAdapter(new HouseDropMenuAdapter(getActivity(), titleList, this, housingEntity));
    }
    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        isloadmore = false;
        page = 1;

        // For any position other than 3, the chosen title is written onto that column's header.
        if (position != 3) {
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }
        dropDownMenu.close();
        // Kept in the fields, so refresh, load-more and the reload on resume stay filtered.
        pricerangeId = FilterUrl.instance().singleId;
        street_id = FilterUrl.instance().doubleListId;
        doormodelId = FilterUrl.instance().singleId2;
        if (dialog != null) {
            dialog.dismiss();
        }
        // jsonsaleroom dismisses this dialog at once and shows its own loading dialog in its
        // place.
        dialog = new LoadingDialog(getActivity(), "请稍候正在检索...");
        dialog.show();
        jsonsaleroom(type, doormodelId, pricerangeId, street_id);
    }
    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        // Clearing the shared filter singleton keeps this screen's selection from carrying over to
        // the next screen that uses FilterUrl.
        FilterUrl.instance().clear();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with the current page and filters only for request code 1 with result code 0.
        if (resultCode == 0 && requestCode == 1) {
            jsonsaleroom(type, doormodelId, pricerangeId, street_id);
        }
    }
    /**
     * Pull-to-refresh starts again from page 1 and replaces the list, while load-more asks for the
     * next page and appends to it.
     */
    XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            isloadmore = false;
            jsonsaleroom(type, doormodelId, pricerangeId, street_id);
        }
        @Override
        public void onLoadMore() {
            page = page + 1;
            isloadmore = true;
            jsonsaleroom(type, doormodelId, pricerangeId, street_id);
        }
    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            // 列表带有刷新头部,位置需减一
            intent.putExtra("housingId", list.get(position - 1).getId());
            startActivity(intent);
        }
    };
}
