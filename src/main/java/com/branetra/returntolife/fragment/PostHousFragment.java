/*
 * Shows the current user's own listings of publish type "4" in a list, with a drop-down menu that
 * filters them by category and by price. onCreateView builds the views and calls initData, which
 * picks the user id and calls myPublishService. That request's callback parses the reply through
 * initjson into dataBean, builds the filter menu on the first successful load, and fills the list.
 * The adapter reports edit, delete and hide taps by row position; edit opens EditerHouseActivity
 * with fetched details, while delete and hide first ask for confirmation and then send a request
 * using the stored user id and key. onFilterDone and onResume both send the list request again,
 * and the cat_id and price_grade_id fields carry the chosen filter into every reload.
 */
package com.branetra.returntolife.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.MyPublishHouseAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MyPublishHouseDao;
import com.branetra.returntolife.dao.PublishHouseDetailsDao;
import com.branetra.returntolife.entity.MyPublishHouseEntity;
import com.branetra.returntolife.entity.PublishHouseDetailsEntity;
import com.branetra.returntolife.ui.EditerHouseActivity;
import com.branetra.returntolife.ui.HouseDetailActivity;
import com.branetra.returntolife.ui.LoginActivity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.DropMenu.FilterUrl;
import com.branetra.returntolife.wight.DropMenu.MyHouseDropMenuAdapter;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostHousFragment extends Fragment implements OnFilterDoneListener {
    View view;
    MyPublishHouseDao dao;
    DropDownMenu dropDownMenu;
    private LoadingDialog dialog;
    private Context mContext;
    ListView listView;
    MyPublishHouseAdapter myreleaseAdapter;
    private LinearLayout llNoMsg;
    /**
     * Replaced as a whole by each successful list response; the adapter's row positions index into
     * it.
     */
    List<MyPublishHouseEntity.DataBean.ListBean> list = new ArrayList<>();
    private String TAG = "result";
    /**
     * The last parsed list response; its category and price-grade lists also feed the filter menu.
     */
    MyPublishHouseEntity.DataBean dataBean;
    SharedPreferences MyPreferences;
    String user_id;
    MyPublishHouseEntity.DataBean.ListBean listBean;
    /**
     * Sent as publish_type in the list, details, delete and show-state requests.
     */
    private String PUBLICH_TYPE = "4";
    private boolean isLive = false;//是否第一次进来
    /**
     * Current category filter sent with each list request; onFilterDone overwrites it and "0" is
     * the starting value.
     */
    String cat_id = "0";
    Intent intent;
    String price_grade_id = "0";
    /**
     * Session key read from preferences just before a delete and sent with that request.
     */
    String key;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.framage, container, false);
        mContext = getContext();
        dao = new MyPublishHouseDao();
        listView = (ListView) view.findViewById(R.id.mFilterContentView);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        llNoMsg = (LinearLayout) view.findViewById(R.id.linear_nomsg);
        // Must be set before initData, which falls back to these preferences for the user id.
        MyPreferences = getActivity().getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The list request goes out before the adapter exists; its success callback uses
        // myreleaseAdapter, so it relies on that callback running after onCreateView has returned.
        initData();
        myreleaseAdapter = new MyPublishHouseAdapter(getActivity(), list);
        myreleaseAdapter.setlistenerEdit(consignclick);
        myreleaseAdapter.setlistenerDelete(consignclick);
        myreleaseAdapter.setlistenerHide(consignclick);
        return view;
    }

    /**
     * Fetches one listing's full details and opens the edit screen with them.
     */
    private void getDetails(int id, String publish_type, String user_id) {
        // Drops any loading dialog still showing so that only the new one stays referenced.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(mContext, "正在加载");
        dialog.show();
        // A cache expiry of 0 keeps the GET from being answered with a cached reply, and the other
        // requests here do the same.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        // For example, id 12, type "4" and user "7" give publish_detail +
        // "/id/12/publish_type/4/user_id/7".
        final String url = Config.publish_detail + "/id/" + id
                + "/publish_type/" + publish_type + "/user_id/" + user_id;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error =  js.optInt("error");
                    String data = js.optString("data");
                    // A non-zero error only closes the dialog; nothing is shown to the user.
                    if (error == 0){
                        PublishHouseDetailsEntity.DataBean entity = PublishHouseDetailsDao.mapperJson(data);
                        // The fragment may have been detached while the request was pending; in
                        // that case it returns without opening anything.
                        if (getActivity() == null) {
                            return;
                        }
                        intent = new Intent(getActivity(),EditerHouseActivity.class);
                        intent.putExtra("houseinfo",entity);
                        getActivity().startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks the server to set a listing's show flag to is_show, then reloads the list when it
     * succeeds.
     */
    private void HideMyPublish(final int id, String user_id, String key, String publish_type, int is_show) {
        String url = Config.change_show + "/user_id/" + user_id + "/key/" + key + "/id/" + id +
                "/publish_type/" + publish_type + "/is_show/" + is_show;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error = js.optInt("error");
                    // getString throws when "message" is absent, so such a reply is only logged
                    // and gets no toast.
                    String message = js.getString("message");
                    if (error == 0) {
                        // initData only sends a new request; the adapter is refreshed here with
                        // the current list, and again by that request's callback.
                        initData();
                        myreleaseAdapter.updata(list);
                        myreleaseAdapter.notifyDataSetChanged();
                    } else if (message.equals("请重新登录")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    ToastUtil.show(getContext(), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ConfigErrorInfo.getError(mContext, e);
            }
        });
    }

    /**
     * Deletes one listing on the server and, on success, removes the row at position locally
     * without a reload.
     */
    private void DeleteMyPublish(int id, String user_id, String key, String publish_type, final int position) {
        String url = Config.del_publish + "/user_id/" + user_id + "/key/" + key + "/id/" + id +
                "/publish_type/" + publish_type;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    // getInt throws when "error" is missing; that reply is only logged.
                    int error = js.getInt("error");
                    // Replies with a non-zero error show nothing, and the row stays in the list.
                    if (error == 0) {
                        list.remove(position);
                        myreleaseAdapter.updata(list);
                        String message = js.optString("message");
                        ToastUtil.show(getContext(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ConfigErrorInfo.getError(mContext, e);
            }
        });
    }


    private void initData() {
        // The fragment's arguments must be set; a missing or empty "userId" falls back to the
        // stored user id, which defaults to "".
        user_id = this.getArguments().getString("userId");
        if (user_id == null || user_id.equals("")) {
            user_id = MyPreferences.getString("user_id", "");
        }
        // This passes the cat_id and price_grade_id fields, which onFilterDone sets, so a reload
        // keeps the chosen filter.
        myPublishService(user_id, PUBLICH_TYPE, cat_id, price_grade_id);
    }


    /**
     * Loads the user's listings for the given type and filter ids, then shows either the list or
     * the empty view.
     */
    private void myPublishService(String user_id, String PUBLICH_TYPE, String cat_id, String price) {
        // For example, user "7", type "4", cat "0" and price "0" give myPublish +
        // "/user_id/7/publish_type/4/cat_id/0/price_grade_id/0".
        String url = Config.myPublish + "/user_id/" + user_id + "/publish_type/" + PUBLICH_TYPE + "/cat_id/"
                + cat_id + "/price_grade_id/" + price;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Closes the loading dialog that onFilterDone may have opened.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (initjson(responseInfo.result)) {
                    // The menu is built only from the first successful response, and later filter
                    // loads never rebuild it.
                    if (isLive == false) {

                        isLive = true;
                        initFilterDropDownView();
                    }
                    // A null list shows the empty view and leaves the list field holding the
                    // earlier rows.
                    if (dataBean.getList() != null) {
                        list = dataBean.getList();
                        // The adapter and click listener are attached again on every load; the
                        // adapter is then given the new list.
                        listView.setAdapter(myreleaseAdapter);
                        listView.setOnItemClickListener(onItemClickListener);
                        myreleaseAdapter.updata(list);
                        myreleaseAdapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                        llNoMsg.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        llNoMsg.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(mContext, e);
            }
        });

    }

    /**
     * Parses the list response into dataBean; returns true only when data was mapped.
     */
    private boolean initjson(String result) {
        boolean isInit = false;
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw when a key is missing, even when the code is 0,
                    // and initjson then returns false.
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        if ((data != null) || (!"".equals(data))) {
                            dataBean = dao.mapperJson(data);
                            isInit = true;
                        }
                    } else if (code > 0) {
                        ToastUtil.show(getActivity(), msg);
                        listView.setVisibility(View.GONE);
                        llNoMsg.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInit;
    }

    /**
     * Opens the detail screen, passing the tapped row's id as "housingId".
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            intent.putExtra("housingId", list.get(position).getId());
            startActivity(intent);
        }
    };
    /**
     * The three callbacks the adapter calls with the tapped row's position.
     */
    MyPublishHouseAdapter.OnClick consignclick = new MyPublishHouseAdapter.OnClick() {

        @Override
        public void onclicklisenteredit(int position) {
            int id = list.get(position).getId();
            // This replaces the shared user_id field, which onFilterDone sends later, with the
            // stored id, and the value can be null.
            user_id = MyPreferences.getString("user_id", null);//用户id
            getDetails(id, PUBLICH_TYPE, user_id);
        }

        @Override
        public void onclicklisenterdelete(final int position) {

            // Only the positive button sends the delete request; the negative handler is empty.
            new AlertDialog(mContext).builder().setMsg("确定要删除该发布吗？").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = list.get(position).getId();
                    user_id = MyPreferences.getString("user_id", null);
                    key = MyPreferences.getString("key", null);
                    String publish_type = PUBLICH_TYPE;
                    DeleteMyPublish(id, user_id, key, publish_type, position);
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }

        @Override
        public void onclicklisenterhide(final int position) {
            new AlertDialog(mContext).builder().setMsg("确定修改该条消息状态").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is passed to the adapter and the rows are redrawn before the
                    // request is sent.
                    myreleaseAdapter.setCurrentPosition(position);
                    myreleaseAdapter.notifyDataSetChanged();
                    int id = list.get(position).getId();
                    // These locals shadow the user_id and key fields, so unlike edit and delete,
                    // this path leaves those fields unchanged.
                    String user_id = MyPreferences.getString("user_id", null);
                    String key = MyPreferences.getString("key", null);
                    String publish_type = PUBLICH_TYPE;
                    // The current flag is toggled: a row with is_show 0 sends 1, and a row with
                    // any other value sends 0.
                    if (list.get(position).getIs_show() == 0) {
                        int is_show = 1;
                        HideMyPublish(id, user_id, key, publish_type, is_show);
                    } else {
                        int is_show = 0;
                        HideMyPublish(id, user_id, key, publish_type, is_show);
                    }
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    };

    /**
     * Builds the two-column filter menu (category, price) from dataBean and registers this
     * fragment as its listener.
     */
    private void initFilterDropDownView() {
        String titleList[] = {"类目", "价格"};
        MyPublishHouseEntity.DataBean.CatsBean temp_regions = new MyPublishHouseEntity.DataBean.CatsBean("0", "全部");
        MyPublishHouseEntity.DataBean.PriceGradeBean temp_price = new MyPublishHouseEntity.DataBean.PriceGradeBean("全部");
        // Missing lists are created so that an "all" entry can still be put in front.
        if (dataBean.getCats() == null) {
            dataBean.setCats(new ArrayList<MyPublishHouseEntity.DataBean.CatsBean>());
        }
        if (dataBean.getPrice_grade() == null) {
            dataBean.setPrice_grade(new ArrayList<MyPublishHouseEntity.DataBean.PriceGradeBean>());
        }
        // Puts an "all" entry at index 0 of both lists; because this runs only once, the entry is
        // never added twice.
        dataBean.getCats().add(0, temp_regions);
        dataBean.getPrice_grade().add(0, temp_price);
        MyHouseDropMenuAdapter cityMenuAdapter = new MyHouseDropMenuAdapter(getActivity(), titleList, this, dataBean);
        dropDownMenu.setMenuAdapter(cityMenuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared before reloading, so each time it is set causes one reload,
        // and that reload keeps the current filter.
        if (EditerHouseActivity.isRefresh){
            EditerHouseActivity.isRefresh=false;
       initData();
        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // Except for position 1, the column's indicator text is taken from FilterUrl's stored
        // position and title rather than from the arguments.
        if (position != 1) {
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position,
                    FilterUrl.instance().positionTitle);
        }
        dropDownMenu.close();
        if (dialog != null) {
            dialog.dismiss();
        }
        // The myPublishService callback closes this dialog on either success or failure.
        dialog = new LoadingDialog(getActivity(), "请稍候正在检索...");
        dialog.show();
        // The filter ids are read from FilterUrl rather than from urlValue, into the fields that
        // initData sends again on a reload.
        cat_id = FilterUrl.instance().singleId;
        price_grade_id = FilterUrl.instance().doubleListId;
        // Sends the current user_id field, which an edit or delete tap may have replaced with the
        // stored id.
        myPublishService(user_id, PUBLICH_TYPE, cat_id, price_grade_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // FilterUrl is a shared instance; clearing it keeps this fragment's selection from
        // carrying over to the next one.
        FilterUrl.instance().clear();
    }
}
