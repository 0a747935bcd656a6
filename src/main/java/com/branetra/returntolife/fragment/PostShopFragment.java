/*
 * Shows the current user's published goods in a list that can be filtered by category and price
 * through a drop-down menu. Each change of data is a GET request whose path carries the
 * parameters; its callback parses the JSON reply and updates the list, the empty-state view or the
 * menu. Row buttons open a confirm dialog (delete, hide) or fetch details and open the editor. The
 * filter ids, the row list and the parsed reply are kept in fields shared by the callbacks, so a
 * reload after a hide, an edit or a filter change repeats the current selection. The filter menu
 * is built once, from the first successful reply.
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
import com.branetra.returntolife.adapter.MyreleaseAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MyPublishDao;
import com.branetra.returntolife.dao.PublishShopDetailsDao;
import com.branetra.returntolife.entity.MyPublishEntity;
import com.branetra.returntolife.entity.PublishShopDetailsEntity;
import com.branetra.returntolife.ui.EditerShopActivity;
import com.branetra.returntolife.ui.ShopDetailActivity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.DropMenu.FilterUrl;
import com.branetra.returntolife.wight.DropMenu.MyShopDropMenuAdapter;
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

public class PostShopFragment extends Fragment implements OnFilterDoneListener {
    private View view;
    /**
     * Rows shown by the adapter; click, delete and hide handlers index into it by position, and a
     * successful load replaces it with the server's list.
     */
    private List<MyPublishEntity.DataBean.ListBean> list = new ArrayList<>();
    private MyreleaseAdapter myreleaseAdapter;
    private Context mContext;
    private MyPublishDao dao;
    /**
     * Parsed "data" of the last successful list reply, holding the rows and the category and price
     * options for the menu.
     */
    private MyPublishEntity.DataBean dataBean;
    private String TAG = "result";
    private PublishShopDetailsDao publishShopDetailsDao;
    private LinearLayout llNoMsg;
    DropDownMenu dropDownMenu;
    private ListView listView;
    private LoadingDialog dialog;
    /**
     * Publish type sent with every request; the javadoc below gives 1 as goods.
     */
    private String PUBLICH_TYPE = "1";
    private SharedPreferences MyPreferences;
    private Intent intent;
    PublishShopDetailsEntity.DataBean entity;
    String user_id;
    //类目id，默认显示全部
    String cat_id= "0";
    // 价格区间
    String price_grade_id = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData is called here before the adapter exists, but the request completes later, and
        // its success callback is what uses myreleaseAdapter, which is assigned synchronously
        // below.
        view = inflater.inflate(R.layout.framage, container, false);
        mContext = getContext();
        dao = new MyPublishDao();
        llNoMsg = (LinearLayout) view.findViewById(R.id.linear_nomsg);
        listView = (ListView) view.findViewById(R.id.mFilterContentView);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        publishShopDetailsDao = new PublishShopDetailsDao();
        MyPreferences = getActivity().getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        initData();
        myreleaseAdapter = new MyreleaseAdapter(getActivity(), list);
        // One listener object serves edit, delete and hide; the adapter decides which of its three
        // methods to call.
        myreleaseAdapter.setlistenerEdit(consignclick);
        myreleaseAdapter.setlistenerDelete(consignclick);
        myreleaseAdapter.setlistenerHide(consignclick);
        initData();
        return view;
    }

    //商品信息点击事件
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            // Passes the server id of the tapped row, not its position, as the "shopid" extra.
            intent.putExtra("shopid", list.get(position).getId());
            startActivity(intent);
        }
    };

    MyreleaseAdapter.OnClick consignclick = new MyreleaseAdapter.OnClick() {
        @Override
        public void onclicklisenteredit(int position) {
            int id = list.get(position).getId();
            getDetails(id, PUBLICH_TYPE, user_id);
        }
        @Override
        public void onclicklisenterdelete(final int position) {
            new AlertDialog(mContext).builder()
                    .setMsg("确定要删除该发布吗？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position is captured when the row button is tapped, so it must still
                            // match the list when the user confirms.
                            int id = list.get(position).getId();
                            String user_id = MyPreferences.getString("user_id", null);
                            String key = MyPreferences.getString("key", null);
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
            new AlertDialog(mContext).builder()
                    .setMsg("确定要隐藏此商品信息吗？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = list.get(position).getId();
                            String user_id = MyPreferences.getString("user_id", null);
                            String key = MyPreferences.getString("key", null);
                            String publish_type = PUBLICH_TYPE;
                            // Sends the opposite of the row's current flag: a row with is_show 0
                            // sends 1, any other value sends 0.
                            if(list.get(position).getIs_show() == 0){
                                int is_show = 1;
                                HideMyPublish(id, user_id, key, publish_type, is_show);
                            }
                            else{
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
     * Loads one published item and opens EditerShopActivity with it as the "serviceInfo" extra.
     */
    private void getDetails(int id, String publich_type, String user_id) {
        // Closes any loading dialog still open, so only the newest one is shown and the field
        // keeps a reference to it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(mContext, "正在加载");
        dialog.show();
        // A cache expiry of 0 keeps xUtils from answering the GET from its cache, so the editor
        // gets current data.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        // Parameters are path segments; for example id 42, type "1" and user "7" give
        // publish_detail + "/id/42/publish_type/1/user_id/7".
        String url = Config.publish_detail + "/id/" + id + "/publish_type/" + publich_type + "/user_id/" + user_id;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error = js.optInt("error");
                    String message = js.optString("message");
                    String data = js.optString("data");
                    if (error == 0) {
                        entity = publishShopDetailsDao.mapperJson(data);
                        // The reply can arrive after the fragment has left its activity; with no
                        // activity there is nothing to start, so the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        intent = new Intent(getActivity(), EditerShopActivity.class);
                        intent.putExtra("serviceInfo", entity);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(getActivity(), message);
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
                // On a network failure the dialog is closed first, then the error is handed to
                // ConfigErrorInfo to report.
                ConfigErrorInfo.getError(mContext, e);
            }
        });
    }

    private void HideMyPublish(int id, String user_id, String key, String publish_type, int is_show) {
        // Sends user, key, id, type and the new is_show value as path segments, for example
        // ".../is_show/1".
        String url = Config.change_show + "/user_id/" + user_id + "/key/" + key + "/id/" + id + "/publish_type/" + publish_type + "/is_show/" + is_show;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error = js.optInt("error");
                    if (error == 0) {
                        // After a successful toggle the whole list is requested again with the
                        // current filter, rather than the row being patched locally.
                        initData();
                        myreleaseAdapter.updata(list);
                        myreleaseAdapter.notifyDataSetChanged();
                    }
                    // The server message is toasted whatever the error code; getString throws when
                    // "message" is missing, which lands in the catch below.
                    String message = js.getString("message");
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
     * Deletes one published item and, on success, removes its row locally without reloading from
     * the server.
     */
    private void DeleteMyPublish(int id, String user_id, String key, String publish_type, final int pisition) {
        String url = Config.del_publish + "/user_id/" + user_id + "/key/" + key + "/id/" + id + "/publish_type/" + publish_type;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    // getInt throws when "error" is absent, so such a reply is only printed and no
                    // row is removed.
                    int error = js.getInt("error");

                    if (error == 0) {
                        // Removes by the position captured at tap time; the list the adapter shows
                        // is the same one edited here.
                        list.remove(pisition);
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

    /**
     * Requests the list again for the current user and filter; getArguments must be non-null, as
     * it is read without a check.
     */
    private void initData() {
        user_id = getArguments().getString("userId");
        // An empty or missing "userId" argument falls back to the stored "user_id", and to "" when
        // none is stored.
        if(null==user_id||user_id.equals("")){
            user_id = MyPreferences.getString("user_id","");
        }
        MyPreferences.getString("key", "");
        myPublishService(user_id,PUBLICH_TYPE, cat_id, price_grade_id);
    }

    /**
     * 获取发布的商品信息 ，
     * @param user_id 用户id
     * @param PUBLICH_TYPE   发布类型，1:商品
     * @param cat_id 类目id
     * @param price_grade_id  价格区间
     */
    private void myPublishService(String user_id, String PUBLICH_TYPE, String cat_id, String price_grade_id) {
        // Builds a path such as myPublish + "/user_id/7/publish_type/1/cat_id/0/price_grade_id/0"
        // for the unfiltered list.
        String url = Config.myPublish + "/user_id/" + user_id + "/publish_type/" + PUBLICH_TYPE + "/cat_id/" + cat_id + "/price_grade_id/" + price_grade_id;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // initjson returns true only for error 0 with non-empty data; in its other cases
                // it has already updated the views or done nothing.
                if (initjson(responseInfo.result)) {
                    // The drop-down is set up from the first successful reply only, since its
                    // category and price options come from that reply.
                    if (!isLive) {
                        isLive = true;
                        initFilterDropDownView();
                    }
                    // A null row list shows the empty-state view; a non-null list, even an empty
                    // one, is shown in the ListView.
                    if (dataBean.getList() != null) {
                        llNoMsg.setVisibility(View.GONE);
                        // The field now points at the server's list, so the click, delete and hide
                        // handlers index the rows the adapter displays.
                        list = dataBean.getList();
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
     * Parses the reply envelope and stores its "data" in dataBean; returns whether that happened.
     */
    private boolean initjson(String result) {
        boolean flag = false;
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    // Error 0 with empty data shows the empty view; error above 0 also toasts the
                    // message; a negative code changes nothing and returns false.
                    if (code == 0) {
                        String data = jsonObject.getString("data");

                        if (data == null || "".equals(data)) {
                            listView.setVisibility(View.GONE);
                            llNoMsg.setVisibility(View.VISIBLE);
                        } else {
                            dataBean = dao.mapperJson(data);
                            flag = true;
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
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // EditerShopActivity sets this static flag; clearing it before reloading means each edit
        // causes one reload here.
        if (EditerShopActivity.isRefresh) {
            EditerShopActivity.isRefresh = false;
            initData();
        }
    }

    /**
     * Set to true once the filter menu has been built, so later list replies do not add the "全部"
     * entries again.
     */
    private boolean isLive = false;

    private void initFilterDropDownView() {
        // Two menu columns, category then price, matching the two option lists passed to
        // MyShopDropMenuAdapter.
        String titleList[] = {"类目", "价格"};
        MyPublishEntity.DataBean.CatsBean temp_regions = new MyPublishEntity.DataBean.CatsBean("0","全部");
        MyPublishEntity.DataBean.PriceGradeBean temp_price = new MyPublishEntity.DataBean.PriceGradeBean(0,"全部");

        // Option lists missing from the reply are replaced with empty ones so the "全部" entries
        // below can still be inserted.
        if (dataBean.getCatsBeen() == null) {
            dataBean.setCatsBeen(new ArrayList<>());
        }

        if (dataBean.getPrice_grade() == null) {
            dataBean.setPrice_grade(new ArrayList<>());
        }

        // Puts "全部" with id 0 first in both lists; 0 is the default for cat_id and price_grade_id,
        // meaning no filter.
        dataBean.getCatsBeen().add(0,temp_regions);
        dataBean.getPrice_grade().add(0,temp_price);

        dropDownMenu.setMenuAdapter(new MyShopDropMenuAdapter(getActivity(), titleList, this, dataBean));
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // For any column other than 1 the column header is set to the chosen title stored in
        // FilterUrl.
        if (position != 1) {
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }
        dropDownMenu.close();
        if (dialog != null) {
            dialog.dismiss();
        }
        // This dialog is closed by the success or failure callback of the list request started
        // below.
        dialog = new LoadingDialog(getActivity(), "请稍候正在检索...");
        dialog.show();
        // Kept in the fields, so a later initData reload (after hiding a row or returning from
        // editing) requests this selection too.
        cat_id = FilterUrl.instance().singleId;
        price_grade_id = FilterUrl.instance().singleId2;
        myPublishService(user_id, PUBLICH_TYPE,  cat_id, price_grade_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // FilterUrl is a process-wide singleton; clearing it keeps this fragment's selection from
        // carrying over to the next instance.
        FilterUrl.instance().clear();
    }

}
