/*
 * Shows a paged, filterable list of houses for sale and lets the user search, open a house, or go
 * on to add a listing. onCreateView asks for page 1, and jsonsaleroom sends a GET whose path
 * carries type, house type, price grade, user id, street id and page. initjson parses the reply
 * into housingEntity. The first good reply also builds the drop-down filter from that entity's
 * regions, house types and price grades. Filter choices, pull-to-refresh, load-more and the result
 * from ChooseTypeActivity all send the same request again, and the shared fields page and
 * isloadmore decide whether rows replace the list or are added to it.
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
 * 出售房源
 */

public class SellHouseFragment extends Fragment implements View.OnClickListener, OnFilterDoneListener {
    ImageView back;
    XListView saleroomListview;
    TextView textTitle;
    ImageView textTitleSave;

    private DropDownMenu dropDownMenu;

    /**
     * Rows the adapter shows and that onItemClick indexes into; a refresh swaps in the reference
     * from housingEntity, so this field and the adapter must always be updated together.
     */
    private List<HousingEntity.DataBean.ListBean> list = new ArrayList<>();
    View view;
    private SharedPreferences MyPreferences;
    private String titleName = "";

    private HousingDao housingDao;
    private HousingEntity.DataBean housingEntity;

    private Context mContext;

    private SaleroomAdapter adapter;

    private LoadingDialog dialog;
    private String TAG = "SaleroomActivity";
    /**
     * Sent as the type path segment of every list request and passed to the search screen.
     */
    private String type = "2";
    private String user_id; //用户ID
    private String catid;

    /**
     * These three start at "0", the same id the prepended "全部" region and price entries carry, and
     * are overwritten from FilterUrl in onFilterDone.
     */
    private String doormodelId = "0";  //户型
    private String pricerangeId = "0";//价格
    private String street_id = "0";//区域查询

    /**
     * Guards initFilterDropDownView so it runs once, because each call prepends "全部" entries to
     * the entity lists and a second call would duplicate them.
     */
    private boolean isLive = false;

    private LinearLayout llNoMsg;
    /**
     * Raised before a load-more request and lowered again when that request fails or comes back
     * empty, so it matches the last page actually shown.
     */
    private int page = 1;//加载更多数据的页码
    /**
     * Tells the shared callback whether the reply adds rows (load-more) or replaces them (first
     * load, refresh, filter, return).
     */
    private boolean isloadmore = false;

    ImageView imSearch;
    Intent intent;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.house_fragment, container, false);
        mContext = getActivity();
        // The category id comes from the hosting activity's intent and is only forwarded as
        // CategoryID to ChooseTypeActivity.
        catid = getActivity().getIntent().getStringExtra("catId");

        isloadmore = false;
        initview();
        // Dismissed in both request callbacks, and replaced by a new dialog when a filter is
        // applied.
        dialog = new LoadingDialog(mContext, "正在加载");
        dialog.show();

        MyPreferences = mContext.getSharedPreferences(Config.PREFERENCES_NAME, mContext.MODE_PRIVATE);
        // May be null when nothing is stored, and string concatenation then writes it into the URL
        // as the text null.
        user_id = MyPreferences.getString("user_id", null);

        jsonsaleroom(type, doormodelId, pricerangeId, user_id, street_id);
        return view;
    }

    private void initview() {
        back = (ImageView) view.findViewById(R.id.img_back);
        llNoMsg = (LinearLayout) view.findViewById(R.id.linear_nomsg);
        back.setOnClickListener(this);

        imSearch = (ImageView) view.findViewById(R.id.im_search);
        imSearch.setOnClickListener(this);
        imSearch.setVisibility(View.VISIBLE);

        textTitle = (TextView) view.findViewById(R.id.text_title);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        saleroomListview = (XListView) view.findViewById(R.id.mFilterContentView);

        textTitle.setText("出售房源");
        textTitle.setTextColor(mContext.getResources().getColor(R.color.text_bg1));
        textTitleSave = (ImageView) view.findViewById(R.id.address_add);
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setOnClickListener(this);


        housingDao = new HousingDao();
        adapter = new SaleroomAdapter(mContext, list);
        saleroomListview.setAdapter(adapter);
        // Turns on the load-more footer, whose callback is onLoadMore below.
        saleroomListview.setPullLoadEnable(true);

        //xListview刷新、加载
        saleroomListview.setXListViewListener(ixListViewListener);
        //listview条目点击事件
        saleroomListview.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.address_add:
                // Without the login flag the user goes to LoginActivity and no result is awaited;
                // with it, ChooseTypeActivity opens with request code 1, which onActivityResult
                // matches.
                boolean islogin = MyPreferences.getBoolean("islogin", false);

                if (!islogin) {
                    // This local intent shadows the field; the other branches reuse the field.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, ChooseTypeActivity.class);
                    intent.putExtra("name", "housing");
                    intent.putExtra("CategoryID", catid);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.im_search:
                intent=new Intent(getActivity(),HouseSerarchActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * 下拉上拉数据更新  停下
     */
    private void onLoad() {
        // Called from both callbacks so the pull and footer indicators stop whichever gesture
        // started the request.
        saleroomListview.stopRefresh();
        saleroomListview.stopLoadMore();
        saleroomListview.setRefreshTime("刚刚");
    }

    private void jsonsaleroom(final String type, String doormodelId, String pricerangeId, String user_id, String street_id) {
        // Example with the default filters, type 2, user id 15 and page 1: houseListUrl +
        // "/type/2/house_type_id/0/price_grade_id/0/user_id/15/street_id/0/page/1".
        String url = Config.houseListUrl + "/type/" + type + "/house_type_id/" + doormodelId + "/price_grade_id/" + pricerangeId + "/user_id/" + user_id + "/street_id/" + street_id + "/page/" + page;
        // A cache expiry of 0 keeps an earlier response for the same URL from being reused, so
        // refreshes reach the server.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                onLoad();
                // When the reply holds no usable data, only a load-more undoes its page increment;
                // a refresh leaves page at 1.
                if (initjson(responseInfo.result)) {
                    if (!isLive) {
                        isLive = true;
                        initFilterDropDownView();
                    }

                    if (isloadmore) {
                        // An empty load-more page rolls back, so with page raised to 3 and nothing
                        // returned it falls back to 2, and the next load-more asks for 3 again.
                        if (housingEntity.getList() != null && housingEntity.getList().size() > 0) {
                            list.addAll(housingEntity.getList());
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            page--;
                            ToastUtil.show(mContext, "没有更多数据");
                        }
                    } else {
                        if (housingEntity.getList() != null && housingEntity.getList().size() > 0) {
                            llNoMsg.setVisibility(View.GONE);
                            saleroomListview.setVisibility(View.VISIBLE);
                            list = housingEntity.getList();
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A null list becomes an empty one so that later addAll calls and the
                            // adapter never get null.
                            list = housingEntity.getList();
                            if(list==null){
                                list=new ArrayList<>();
                            }
                            adapter.updata(list);
                            adapter.notifyDataSetChanged();
                            saleroomListview.setVisibility(View.GONE);
                            llNoMsg.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (isloadmore) {
                    page--;
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null) {
                    dialog.dismiss();

                }
                onLoad();
                if (isloadmore) {
                    page--;
                }
                ConfigErrorInfo.getError(mContext, error);
            }
        });
    }

    /**
     * Returns true only when error is 0 and data is a non-empty string, and then stores the mapped
     * entity in housingEntity as a side effect. A positive code shows the server message and the
     * empty view. A negative code, malformed JSON or a missing key returns false and leaves the
     * views as they were.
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
                            housingEntity = housingDao.mapperJson(data);
                            return true;
                        } else {
                            saleroomListview.setVisibility(View.GONE);
                            llNoMsg.setVisibility(View.VISIBLE);
                            return false;
                        }

                    } else if (code > 0) {
                        ToastUtil.show(mContext, msg);

                        saleroomListview.setVisibility(View.GONE);
                        llNoMsg.setVisibility(View.VISIBLE);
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


    //筛选条件
    private void initFilterDropDownView() {

        String[] titleList = {"附近", "户型", "价格"};

        // These "全部" entries go in at index 0, so the first choice in each filter column selects
        // everything.
        HousingEntity.DataBean.RegionsBean temp_regions = new HousingEntity.DataBean.RegionsBean("0", "全部");
        HousingEntity.DataBean.HouseTypeBean temp_housetype = new HousingEntity.DataBean.HouseTypeBean("-99", "0", "0", "0", "全部");
        HousingEntity.DataBean.PriceGradeBean temp_price = new HousingEntity.DataBean.PriceGradeBean(0, "全部");

        // Missing lists are replaced with empty ones so the index-0 inserts below cannot throw.
        if (housingEntity.getRegions() == null) {
            housingEntity.setRegions(new ArrayList<HousingEntity.DataBean.RegionsBean>());
        }
        if (housingEntity.getHouse_type() == null) {
            housingEntity.setHouse_type(new ArrayList<HousingEntity.DataBean.HouseTypeBean>());
        }
        if (housingEntity.getPrice_grade() == null) {
            housingEntity.setPrice_grade(new ArrayList<HousingEntity.DataBean.PriceGradeBean>());
        }

        housingEntity.getRegions().add(0, temp_regions);
        housingEntity.getHouse_type().add(0, temp_housetype);
        housingEntity.getPrice_grade().add(0, temp_price);

        // Passing this as the listener routes every choice in the menu to onFilterDone.
        dropDownMenu.setMenuAdapter(new HouseDropMenuAdapter(getActivity(), titleList, this, housingEntity));
    }

    //筛选条件改变处理事件

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // A new filter always starts again from page 1 and replaces the list.
        isloadmore = false;
        page = 1;
        if (position != 3) {
            // For any position other than 3, the tab's indicator text is taken from the shared
            // FilterUrl selection.
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }
        dropDownMenu.close();

        // Price, region and house type come from the shared FilterUrl. They are kept in the fields,
        // so refresh and load-more ask for the same filtered list.
        pricerangeId = FilterUrl.instance().singleId;
        street_id = FilterUrl.instance().doubleListId;
        doormodelId = FilterUrl.instance().singleId2;

        if (dialog != null) {
            // The old dialog is dismissed before it is replaced, so the earlier dialog is not left
            // on screen.
            dialog.dismiss();
        }
        dialog = new LoadingDialog(getActivity(), "请稍候正在检索...");
        dialog.show();

        jsonsaleroom(type, doormodelId, pricerangeId, user_id, street_id);
    }

    //listview条目点击事件
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            // The adapter position is one above the list index, so the first row clicked, at
            // position 1, opens list.get(0).
            intent.putExtra("housingId", list.get(position - 1).getId());
            startActivity(intent);
        }
    };
    // xListview刷新、加载
    XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // A pull-to-refresh asks for page 1 again and replaces the list.
            page = 1;
            isloadmore = false;
            jsonsaleroom(type, doormodelId, pricerangeId, user_id, street_id);
        }

        @Override
        public void onLoadMore() {
            // The page goes up before the request; the callbacks lower it again if nothing new
            // arrives.
            page++;
            isloadmore = true;
            jsonsaleroom(type, doormodelId, pricerangeId, user_id, street_id);
        }
    };


    //数据传回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from ChooseTypeActivity with result code 0
        // (Activity.RESULT_CANCELED) reloads page 1, and the current filters stay as they are.
        if (resultCode == 0 && requestCode == 1) {
            page = 1;
            isloadmore = false;
            jsonsaleroom(type, doormodelId, pricerangeId, user_id, street_id);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // FilterUrl is a shared instance, so its selections are cleared here and do not carry over
        // to the next list screen.
        FilterUrl.instance().clear();

    }

    @Override
    public void onResume() {
        // Nothing reloads on resume; the list changes only through the request paths above.
        super.onResume();
    }

}
