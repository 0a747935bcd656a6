/*
 * Shows the user's orders in two tabs, one list view per tab, filled from a server list fetched
 * with an HTTP GET. onCreate binds the views and gives each list its adapter. onResume, tab
 * clicks, pull-to-refresh and some returns from child screens all call getOrderDataList with the
 * current tab's types and "1". The reply is parsed by initjson into shopOrderEntity, which the
 * item click listeners read, and its data list goes to the visible tab's adapter. types is shared
 * state: it selects which orders are requested and also filters which replies are shown.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.ServiceOrderGetAdapter;
import com.branetra.returntolife.adapter.ShopOrderGetAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.ShopOrderDao;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.pulltorefresh.PullToRefreshLayout;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGetActivity extends Activity {
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_service_order_business)
    TextView textServiceOrderBusiness;
    @Bind(R.id.text_service_order)
    TextView textServiceOrder;
    @Bind(R.id.view_linelefts)
    View viewLineleft;
    @Bind(R.id.view_linerights)
    View viewLineright;
    @Bind(R.id.business_order_listview)
    CustomListView businessOrderListview;
    @Bind(R.id.service_order_listview)
    CustomListView serviceOrderListview;
    @Bind(R.id.text_pro)
    TextView textPro;
    @Bind(R.id.linear_nomsg)
    LinearLayout linearNomsg;
    @Bind(R.id.pull_view)
    PullToRefreshLayout pullView;
    private String TAG = "OrderActivity";
    private Activity instance;
    private LoadingDialog dialog;
    /**
     * "1" selects the business-order tab and "2" the service-order tab; every request sends this
     * value as order_type.
     */
    private String types = "1";
    /**
     * Set to true by pull-to-refresh and reset only in onCreate, so after the first pull every
     * later reply or failure also calls refreshFinish.
     */
    private boolean isrefresh = false;
    private int page = 1;
    /**
     * Holds the last reply that initjson parsed successfully; both item click listeners index into
     * its data list by row position.
     */
    private ShopOrderEntity shopOrderEntity;
    private ShopOrderGetAdapter shopOrderAdapter;
    private ServiceOrderGetAdapter serviceOrderAdapter;
    private List<ShopOrderEntity.DataBean> businesslist;
    private List<ShopOrderEntity.DataBean> servicelist;
    private ShopOrderDao shopOrderDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order);
        ButterKnife.bind(this);
        instance = this;
        // The lists are created before initView because the adapters are built around them.
        businesslist = new ArrayList<>();
        servicelist = new ArrayList<>();
        shopOrderDao = new ShopOrderDao();
        isrefresh = false;
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again each time the screen returns to the front,
        // including after a detail screen closes, so the current tab is reloaded on every return.
        getOrderDataList(types,"1");
    }

    /**
     * Starts on the business tab: the business list is shown and the service list hidden, which
     * matches the initial types value of "1".
     */
    private void initView() {
        textTitle.setText("商家订单");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        businessOrderListview.setVisibility(View.VISIBLE);
        serviceOrderListview.setVisibility(View.GONE);
        //商家订单
        shopOrderAdapter = new ShopOrderGetAdapter(instance, businesslist);
        businessOrderListview.setAdapter(shopOrderAdapter);
        businessOrderListview.setOnItemClickListener(businessonItemClickListener);
        businessOrderListview.setHaveScrollbar(false);

        //服务订单
        serviceOrderAdapter = new ServiceOrderGetAdapter(instance, servicelist);
        serviceOrderListview.setAdapter(serviceOrderAdapter);
        serviceOrderListview.setOnItemClickListener(serviceonItemClickListener);
        serviceOrderListview.setHaveScrollbar(false);


        pullView.setOnRefreshListener(onRefreshListener);

    }

    @OnClick({R.id.text_service_order_business, R.id.text_service_order, R.id.relative_back})
    public void onClick(View view) {
        // Both tab branches reset the selection colours, swap which list is visible and clear both
        // backing lists before requesting the newly chosen tab's first page.
        switch (view.getId()) {
            case R.id.text_service_order_business://商家订单
                types = "1";
                businesslist.clear();
                servicelist.clear();
                textServiceOrderBusiness.setTextColor(instance.getResources().getColor(R.color.blue));
                textServiceOrder.setTextColor(instance.getResources().getColor(R.color.text_bg1));
                viewLineleft.setBackgroundResource(R.color.blue);
                viewLineright.setBackgroundResource(R.color.grey_bg);
                businessOrderListview.setVisibility(View.VISIBLE);
                serviceOrderListview.setVisibility(View.GONE);
                getOrderDataList(types,"1");
                break;
            case R.id.text_service_order://服务订单
                types = "2";
                businesslist.clear();
                servicelist.clear();
                textServiceOrderBusiness.setTextColor(instance.getResources().getColor(R.color.text_bg1));
                textServiceOrder.setTextColor(instance.getResources().getColor(R.color.blue));
                viewLineleft.setBackgroundResource(R.color.grey_bg);
                viewLineright.setBackgroundResource(R.color.blue);
                businessOrderListview.setVisibility(View.GONE);
                serviceOrderListview.setVisibility(View.VISIBLE);
                getOrderDataList(types,"1");
                break;
            case R.id.relative_back://返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 reloads here; resultCode 0 is RESULT_CANCELED, so with both checks
        // either an OK or a cancelled result for that code triggers a reload.
        if (resultCode == RESULT_OK && requestCode == 0) {
            getOrderDataList(types,"1");
        }
        if (resultCode == 0 && requestCode == 0) {
            getOrderDataList(types,"1");

        }
    }

    //商家订单 item点击
    AdapterView.OnItemClickListener businessonItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(instance, OrderDetailShopGetActivity.class);
            // position indexes shopOrderEntity's data, the same list handed to the adapter, so the
            // row tapped and the order sent match; the cast lets the item travel as a Serializable
            // extra.
            intent.putExtra("shoporderDetail", (Serializable) shopOrderEntity.getData().get(position));
            startActivityForResult(intent, 1);
        }
    };
    //服务订单 item点击
    AdapterView.OnItemClickListener serviceonItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(instance, OrderDetailGetActivity.class);
            intent.putExtra("serviceorderDetail", (Serializable) shopOrderEntity.getData().get(position));
            startActivityForResult(intent, 1);
        }
    };
    PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Setting the flag makes the reply callbacks call refreshFinish to end the pull
            // animation.
            isrefresh = true;

            //刷新
            getOrderDataList(types,"1");
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Load-more fetches nothing: a Handler on the current (main) thread ends the load-more
            // state on the next message pass, passing 0 to loadmoreFinish.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 0);
        }
    };

    /**
     * 订单列表
     */
    private void getOrderDataList(final String order_type, final String type) {
        // The user id and key are read from preferences on every call, so a fresh login is picked
        // up on the next load.
        final SharedPreferences MyPreferences = getSharedPreferences(
                Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        final String uid = MyPreferences.getString("user_id", null);
        final String key = MyPreferences.getString("key", null);

        // For example uid "7", key "k", order_type "2" and type "1" give order_listUrl +
        // "/user_id/7/key/k/order_type/2/type/1.html"; the log line below leaves out the key
        // segment.
        final String url = Config.order_listUrl + "/user_id/" + uid + "/key/" + key + "/order_type/"+order_type+"/type/"+type + ".html";
        Log.e("result", "我的订单列表地址: " + Config.order_listUrl + "/user_id/" + uid + "/order_type/"+order_type+"/type/"+type + ".html");
        // If the id or key is missing, no request is sent, no dialog appears and the lists stay as
        // they are.
        if (type != null && uid != null && key != null) {

            // A cache expiry of 0 stops xUtils from answering the GET from its cache, so each load
            // reaches the server.
            HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
            http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Any dialog from an earlier request is dismissed before a new one is stored,
                    // so only one dialog is referenced at a time.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = new LoadingDialog(instance, "正在加载");
                    dialog.show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (isrefresh) {
                        pullView.refreshFinish(0);
                    }

                    // The types check runs first and && short-circuits, so a reply for a tab the
                    // user has since left is never parsed and does not overwrite shopOrderEntity.
                    if (order_type.equals(types) && initjson(responseInfo.result) && shopOrderEntity != null && shopOrderEntity.getData() != null) {

                        if (shopOrderEntity.getData().size() != 0) {
                            linearNomsg.setVisibility(View.GONE);
                        } else {
                            // An empty data array shows the "no orders" panel and empties the
                            // current tab's list below.
                            linearNomsg.setVisibility(View.VISIBLE);
                            textPro.setText("暂无订单");
                        }
                        // Only replies whose order_type matches the tab selected now reach
                        // this point.
                        if (types.equals("1")) {
                            // The tab's list field now refers to the parsed data list, and the
                            // adapter receives it through updata before being told to redraw.
                            businesslist = shopOrderEntity.getData();
                            shopOrderAdapter.updata(businesslist);
                            shopOrderAdapter.notifyDataSetChanged();
                        } else if (types.equals("2")) {
                            servicelist = shopOrderEntity.getData();

                            serviceOrderAdapter.updata(servicelist);
                            serviceOrderAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (isrefresh) {
                        pullView.refreshFinish(0);
                    }
                    // Network errors are handed to ConfigErrorInfo; the lists keep whatever they
                    // showed before.
                    ConfigErrorInfo.getError(instance, e);
                }
            });
        }

    }

    /**
     * Returns true only when the reply's "error" is 0, after storing the parsed data in
     * shopOrderEntity. optInt yields 0 when "error" is absent, so such a reply also counts as
     * success. A message equal to Config.RELOGIN opens the login screen and closes this one. Any
     * other message is shown as a toast, and malformed JSON is logged; all of these return false.
     */
    private boolean initjson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("error");
            String msg = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            if (code == 0) {
                // The "data" field is passed to the DAO as a string and mapped there into the
                // entity.
                shopOrderEntity = shopOrderDao.mapperJson(data);
                return true;
            } else if (msg.equals(Config.RELOGIN)) {
                //跳转登录
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 7);
                // Finishing right after starting the login screen takes this activity off the back
                // stack.
                finish();
            } else {
                ToastUtil.show(instance, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The loading dialog is dismissed when the screen leaves view; a reply that arrives later
        // still updates the views.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

}
