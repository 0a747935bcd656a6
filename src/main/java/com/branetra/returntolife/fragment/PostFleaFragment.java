/*
 * Shows a user's posts of publish type 3 in a list with a two-column drop-down filter, and lets
 * each post be opened, edited, deleted, shown or hidden. initData resolves the user id and calls
 * myPublishService, whose GET reply is checked by initjson. The first good reply builds the filter
 * menu, and each good reply swaps the list field into the adapter. Edit, delete and show/hide each
 * send their own GET. The filter ids and the loading dialog are fields shared by all requests, and
 * onResume reloads when the edit screen sets its static refresh flag.
 */
package com.branetra.returntolife.fragment;

import android.app.Activity;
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
import com.branetra.returntolife.dao.PublishFleaDetailsDao;
import com.branetra.returntolife.entity.MyPublishEntity;
import com.branetra.returntolife.entity.PublishFleaDetailsEntity;
import com.branetra.returntolife.ui.EditerFleaActivity;
import com.branetra.returntolife.ui.FleadetailActivity;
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

/**
 * 闲置跳蚤帖子
 */
public class PostFleaFragment extends Fragment implements OnFilterDoneListener {

    View view;
    ListView listView; //显示
    /**
     * Starts empty and is handed to the adapter in onCreateView. Each good load replaces this
     * reference with the server's list, and delete removes from it in place, so adapter positions
     * index into whichever list is current.
     */
    List<MyPublishEntity.DataBean.ListBean> list = new ArrayList<>(); //帖子集合
    Intent intent;
    private LinearLayout llNoMsg;
    SharedPreferences MyPreferences; //保存
    String key;
    MyPublishEntity.DataBean.ListBean listBean;
    MyPublishEntity.DataBean dataBean;
    /**
     * Shared by every request: a new request dismisses the previous dialog, and each callback
     * dismisses whatever dialog is current when it runs.
     */
    private LoadingDialog dialog;
    private Context mContext;
    MyreleaseAdapter myreleaseAdapter;
    DropDownMenu dropDownMenu;
    private String TAG = "result";
    MyPublishDao dao;
    String user_id;
    private String PUBLICH_TYPE = "3"; //分类选项 3、闲置跳蚤
    /**
     * Becomes true after the first good load so initFilterDropDownView runs once; a second run
     * would prepend another 全部 entry to each filter list.
     */
    private boolean isLive = false; //是否是第一次调用
    /**
     * Both filter ids start at "0", the id given to the prepended 全部 entries, so the first load is
     * unfiltered; onFilterDone overwrites them.
     */
    String cat_id = "0";
    String price_grade_id = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.framage, container, false);
        mContext = getContext();
        dao=new MyPublishDao();
        listView = (ListView) view.findViewById(R.id.mFilterContentView); //带标题的listview
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu); //菜单
        llNoMsg = (LinearLayout) view.findViewById(R.id.linear_nomsg); //没有消息
        MyPreferences = getActivity().getSharedPreferences(Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);  //存放信息
        // initData runs before the adapter below exists; the request it starts only touches the
        // adapter in its callback, which comes after onCreateView returns.
        initData(); //数据
        myreleaseAdapter = new MyreleaseAdapter(getActivity(), list); //适配器
        // One listener object handles all three row actions, and each action receives the row
        // position.
        myreleaseAdapter.setlistenerEdit(consignclick); //点击修改
        myreleaseAdapter.setlistenerDelete(consignclick); //点击删除
        myreleaseAdapter.setlistenerHide(consignclick); //点击隐藏
        return view;
    }

    /**
     * 详情
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the detail screen with the id of the tapped post, read from the current list
            // field.
            Intent intent = new Intent(getActivity(), FleadetailActivity.class);
            intent.putExtra("id", list.get(position).getId());
            startActivity(intent);
        }
    };

    MyreleaseAdapter.OnClick consignclick = new MyreleaseAdapter.OnClick() {
        // 修改
        @Override
        public void onclicklisenteredit(int position) {
            //修改接收信息的ID
            int id = list.get(position).getId();
            // Edit first fetches the full post, and getDetails then opens the edit screen. This
            // user_id is the field set by initData, so it may come from the fragment arguments.
            getDetails(id, PUBLICH_TYPE, user_id);
        }

        // 删除
        @Override
        public void onclicklisenterdelete(final int position) {
            new AlertDialog(mContext).builder().setMsg("确定要删除该发布吗？").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read when OK is pressed, so position is resolved against the list
                    // as it is at that moment.
                    int id = list.get(position).getId(); //删除接收信息的Id
                    // Delete and show/hide read user_id from preferences, not from the user_id
                    // field, so these two actions use the stored user even when the arguments
                    // named another id.
                    String user_id = MyPreferences.getString("user_id", null);
                    String key = MyPreferences.getString("key", "");
                    String publish_type = PUBLICH_TYPE;
                    DeleteMyPublish(id, user_id, key, publish_type, position);
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }

        /**
         * 点击隐藏 显示
         */
        @Override
        public void onclicklisenterhide(final int position) {
            new AlertDialog(mContext).builder().setMsg("确定修改该条消息状态").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the row in the adapter and redraws it before the request is sent.
                    myreleaseAdapter.setCurrentPosition(position);
                    myreleaseAdapter.notifyDataSetChanged();
                    int id = list.get(position).getId(); //隐藏显示接收信息的Id
                    String user_id = MyPreferences.getString("user_id", null);
                    String key = MyPreferences.getString("key", null);
                    String publish_type = PUBLICH_TYPE;
                    // Toggles the flag: a post with is_show 0 is sent 1, and any other value, such
                    // as 1, is sent 0.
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
     * content_id carries the publish type and id1 carries the user id; they fill the publish_type
     * and user_id path segments.
     */
    private void getDetails(final int id, String content_id, String id1) {
        // 正在加载的圈
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(mContext, "正在加载");
        dialog.show();
        // Cache expiry 0 makes each GET go to the server instead of returning a cached reply; the
        // other requests here do the same.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        String url = Config.publish_detail + "/id/" + id + "/publish_type/" + content_id + "/user_id/" + id1;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Returns without touching the UI if the fragment is no longer attached, since
                // startActivity and the toast need an activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error = js.optInt("error"); //接受错误的解析
                    String message = js.optString("message");
                    String data = js.optString("data");
                    // Only error 0 maps data into a details entity and opens the edit screen with
                    // it as the fleaMarkInfo extra.
                    if (error == 0) {
                        PublishFleaDetailsEntity.DataBean entity = PublishFleaDetailsDao.mapperJson(data);
                        intent = new Intent(getActivity(), EditerFleaActivity.class);
                        intent.putExtra("fleaMarkInfo", entity);
                        startActivity(intent);
                    }
                    // The server message is shown for success and for any error code alike.
                    ToastUtil.show(getActivity(), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the dialog is closed and no message is shown.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 修改自己发布的显示状态
     */
    private void HideMyPublish(int id, String user_id, final String key, String publish_type, final int is_show) { //1显示 0隐藏
        //创建网络连接对象
        String url = Config.change_show + "/user_id/" + user_id + "/key/" + key + "/id/" + id + "/publish_type/" + publish_type + "/is_show/" + is_show;
        // Takes is_show already toggled by the caller (1 show, 0 hide) and puts it in the
        // change_show path along with id, type, user id and key.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // This request opens no dialog, so this only closes one still open from an earlier
                // request.
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    int error = js.optInt("error");
                    if (error == 0) {
                        // initData starts a fresh asynchronous load. The updata call below still
                        // passes the current list, and the reload replaces that list when its
                        // reply arrives.
                        initData();
                        myreleaseAdapter.updata(list);
                        myreleaseAdapter.notifyDataSetChanged();
                    }
                    // getString throws if message is missing, and the catch below then skips the
                    // toast.
                    String message = js.getString("message");
                    ToastUtil.show(getContext(), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Reporting the failed request is left to ConfigErrorInfo.
                ConfigErrorInfo.getError(mContext, e);
            }
        });
    }

    /**
     * 删除自己发布
     */
    private void DeleteMyPublish(int id, String user_id, final String key, String publish_type, final int position) {
        //创建网络连接对象
        String url = Config.del_publish + "/user_id/" + user_id + "/key/" + key + "/id/" + id + "/publish_type/" + publish_type;
        // position is captured at confirm time and used to drop that row locally after the server
        // agrees, with no reload.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    //得到服务器返回的状态码
                    int error = js.getInt("error");
                    // getInt above throws when error is absent, so such a reply changes nothing.
                    // Only error 0 removes the row and shows the message.
                    if (error == 0) {
                        // Removes the row from the same list the adapter was last given, then
                        // passes that list again with updata.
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

    /**
     * 得到帖子的数据
     */
    private void initData() {
        // getArguments must be non-null, so the fragment needs an arguments Bundle. A missing or
        // empty userId falls back to the stored user_id; for example, arguments without userId and
        // a stored "42" load the posts of user 42.
        user_id = getArguments().getString("userId");
        if (user_id == null || user_id.equals("")) {
            user_id = MyPreferences.getString("user_id", "");
        }
        key = MyPreferences.getString("key", "");
        myPublishService(user_id, PUBLICH_TYPE, cat_id, price_grade_id);
    }


    /**
     * The parameter PUBLICH_TYPE shadows the field of the same name. All four arguments become
     * path segments of the myPublish URL.
     */
    private void myPublishService(String user_id, String PUBLICH_TYPE, String cat_id, String price) {
        String url = Config.myPublish + "/user_id/" + user_id + "/publish_type/" + PUBLICH_TYPE + "/cat_id/" + cat_id + "/price_grade_id/" + price;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // initjson returns true only for error 0 with non-empty data, and by then it has
                // set dataBean. Any other reply leaves the list and adapter as they were, apart
                // from the views initjson toggles itself.
                if (initjson(responseInfo.result)) {
                    if (!isLive) {
                        isLive = true;
                        initFilterDropDownView();
                    }
                    // A null list is shown as the empty view. A non-null list, even an empty one,
                    // shows the list view.
                    if (dataBean.getList() != null) {
                        list = dataBean.getList();
                        // The adapter is first attached here, once data exists, and it is set
                        // again with the click listener on each later success.
                        listView.setAdapter(myreleaseAdapter);
                        listView.setOnItemClickListener(onItemClickListener);
                        myreleaseAdapter.updata(list);
                        myreleaseAdapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                        llNoMsg.setVisibility(View.GONE);
                    }else {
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
            }
        });
    }

    /**
     * 请求网络信息解析 得到返回的码值和Data数据
     */
    private boolean initjson(String result) {
        // Parses the reply envelope. It returns false for null input, for a missing error or
        // message key (the exception is caught), for error 0 with empty data, and for any nonzero
        // code. Example: {"error":0,"message":"ok","data":""} shows the empty view and returns
        // false.
        boolean stutas = false;
        try {
            if (result != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        String data = jsonObject.getString("data"); //得到data;
                        if (data == null || "".equals(data)) {
                            listView.setVisibility(View.GONE);
                            llNoMsg.setVisibility(View.VISIBLE);
                        } else {
                            dataBean = dao.mapperJson(data);
                            stutas = true;
                        }
                        /**
                         * 没有数据，显示没有消息
                         */
                    } else if (code > 0) {
                        // Only positive codes show the server message and the empty view; a
                        // negative code returns false and changes no view.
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
        return stutas;
    }
    // 筛选
    private void initFilterDropDownView() {
        // Must run after initjson has set dataBean. The two titles label the category column and
        // the price column, in that order.
        String[] titleList = {"类目", "价格"};
        // Entries labelled 全部 with id "0" and 0 go at index 0 of each list, so the first entry of
        // each column carries the same id as the unfiltered defaults in cat_id and price_grade_id.
        MyPublishEntity.DataBean.CatsBean temp_regions = new MyPublishEntity.DataBean.CatsBean("0", "全部");
        MyPublishEntity.DataBean.PriceGradeBean temp_price = new MyPublishEntity.DataBean.PriceGradeBean(0, "全部");
        // Missing lists are replaced with empty ones so the add at index 0 cannot hit null; such a
        // column then holds only the 全部 entry.
        if (dataBean.getCatsBeen() == null) {
            dataBean.setCatsBeen(new ArrayList<MyPublishEntity.DataBean.CatsBean>());
        }
        if (dataBean.getPrice_grade() == null) {
            dataBean.setPrice_grade(new ArrayList<MyPublishEntity.DataBean.PriceGradeBean>());
        }
        dataBean.getCatsBeen().add(0, temp_regions);
        dataBean.getPrice_grade().add(0, temp_price);
        // Passes this fragment as the OnFilterDoneListener, so selections come back through
        // onFilterDone.
        dropDownMenu.setMenuAdapter(new MyShopDropMenuAdapter(getActivity(), titleList, this, dataBean));
    }

    @Override
    public void onResume() {
        super.onResume();
        //修改返回结果
        if (EditerFleaActivity.isRefresh) {
            // The static flag is cleared before reloading, so returning to this screen again does
            // not reload unless the edit screen sets the flag again.
            EditerFleaActivity.isRefresh = false;
            initData();
        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // For every column except index 1, the indicator text is set from the selection held by
        // FilterUrl.
        if (position != 1) {
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }
        dropDownMenu.close();
        if (dialog != null) {
            dialog.dismiss();
        }
        // This dialog stays up until the callback of myPublishService dismisses it, on success or
        // on failure.
        dialog = new LoadingDialog(getActivity(), "请稍候正在检索...");
        dialog.show();
        // Kept in the fields, so the reload after a show/hide or an edit (initData) keeps the filter.
        cat_id = FilterUrl.instance().singleId;
        price_grade_id = FilterUrl.instance().singleId2;
        // user_id is the field set by the last initData, so the filtered list is for the same
        // user.
        myPublishService(user_id, PUBLICH_TYPE, cat_id, price_grade_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The state behind FilterUrl.instance() is not tied to this fragment, so it is cleared
        // here when the fragment is destroyed.
        FilterUrl.instance().clear();
    }
}
