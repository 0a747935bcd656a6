/*
 * Shows the user's orders in two tabs, each with its own list view and adapter, and loads the
 * active tab from the server. The tab is chosen from the launching intent on each resume or by
 * tapping a header; either way types is set, changeUI restyles the headers and getOrderDataList
 * runs. That method sends a GET with the stored user id and key, shows a loading dialog, and on
 * success passes the body to initjson, which parses it into shopOrderEntity. The callback then
 * fills the still-current tab's list or shows the empty-state panel. Returning from child screens
 * or pulling to refresh reloads.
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
import com.branetra.returntolife.adapter.ServiceOrderAdapter;
import com.branetra.returntolife.adapter.ShopOrderAdapter;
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

/**
 * 我的订单
 */
public class OrderActivity extends Activity {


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
    /**
     * Created unshown in onResume and replaced by a shown one at each request start after the
     * previous one is dismissed; onStop and onDestroy dismiss whichever is current.
     */
    private LoadingDialog dialog;

    private String TAG = "OrderActivity";
    private Activity instance;
    private ShopOrderDao shopOrderDao;
    /**
     * Holds the result of the last successful parse; the item click listeners read the clicked
     * order from it by position.
     */
    private ShopOrderEntity shopOrderEntity;
    private List<ShopOrderEntity.DataBean> businesslist;
    private List<ShopOrderEntity.DataBean> servicelist;
    private ShopOrderAdapter shopOrderAdapter;
    private ServiceOrderAdapter serviceOrderAdapter;

    /**
     * Current tab: "1" for the business list, "2" for the service list. It is sent as order_type
     * and compared with each response's requested tab.
     */
    private String types = "1";
    /**
     * Set by pull-to-refresh and not reset afterwards, so once the user has pulled, every finished
     * request also calls refreshFinish.
     */
    private boolean isrefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order);
        // Binding must follow setContentView so the ids resolve, and precede initView, which uses
        // the bound fields.
        ButterKnife.bind(this);
        instance = this;
        // The lists are created before initView because the adapters are constructed with them.
        businesslist = new ArrayList<>();
        servicelist = new ArrayList<>();
        shopOrderDao = new ShopOrderDao();
        isrefresh = false;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dialog = new LoadingDialog(instance, "正在加载");
        // The type extra is read again on every resume, so coming back to this screen re-selects
        // that tab and reloads it even if another tab was tapped before; a value other than "1" or
        // "2" changes nothing and fetches nothing.
        if (getIntent().getStringExtra("type").equals("1")) {
            types = "1";
            changeUI(1);
            getOrderDataList(types, "2");
        } else if (getIntent().getStringExtra("type").equals("2")) {
            types = "2";
            changeUI(2);
            getOrderDataList(types, "2");
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        textTitle.setText("我的订单");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        // Starts on the business list; onResume then applies the requested tab.
        businessOrderListview.setVisibility(View.VISIBLE);
        serviceOrderListview.setVisibility(View.GONE);

        shopOrderAdapter = new ShopOrderAdapter(instance, businesslist);
        businessOrderListview.setAdapter(shopOrderAdapter);
        businessOrderListview.setOnItemClickListener(businessonItemClickListener);
        shopOrderAdapter.setlistener(shoponClick);
        businessOrderListview.setHaveScrollbar(false);

        serviceOrderAdapter = new ServiceOrderAdapter(instance, servicelist);
        serviceOrderListview.setAdapter(serviceOrderAdapter);
        serviceOrderListview.setOnItemClickListener(serviceonItemClickListener);
        serviceOrderAdapter.setlistener(serviceonClick);
        serviceOrderListview.setHaveScrollbar(false);

        pullView.setOnRefreshListener(onRefreshListener);
    }


    @OnClick({R.id.text_service_order_business, R.id.text_service_order, R.id.relative_back})
    public void onClick(View view) {
        // Both tab cases clear both lists before fetching so neither keeps old rows; the second
        // argument is "2" here as in every call in this class.
        switch (view.getId()) {
            case R.id.text_service_order_business://商盟订单
                types = "1";
                businesslist.clear();
                servicelist.clear();
                changeUI(1);
                getOrderDataList(types, "2");
                break;
            case R.id.text_service_order://服务订单
                types = "2";
                businesslist.clear();
                servicelist.clear();
                changeUI(2);
                getOrderDataList(types, "2");
                break;
            case R.id.relative_back://返回
                finish();
                break;
        }
    }

    /**
     * UI切换
     *
     * @param type
     */
    private void changeUI(int type) {
        // Only 1 and 2 are handled; any other value leaves headers and lists as they were.
        if (type == 1) {
            textServiceOrderBusiness.setTextColor(instance.getResources().getColor(R.color.blue));
            textServiceOrder.setTextColor(instance.getResources().getColor(R.color.text_bg1));
            viewLineleft.setBackgroundResource(R.color.blue);
            viewLineright.setBackgroundResource(R.color.grey_bg);

            businessOrderListview.setVisibility(View.VISIBLE);
            serviceOrderListview.setVisibility(View.GONE);
        } else if (type == 2) {
            textServiceOrderBusiness.setTextColor(instance.getResources().getColor(R.color.text_bg1));
            textServiceOrder.setTextColor(instance.getResources().getColor(R.color.blue));
            viewLineleft.setBackgroundResource(R.color.grey_bg);
            viewLineright.setBackgroundResource(R.color.blue);

            businessOrderListview.setVisibility(View.GONE);
            serviceOrderListview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The comment screen learns the order kind from ordertype; the clicked position is not passed
     * on.
     */
    ShopOrderAdapter.OnClick shoponClick = new ShopOrderAdapter.OnClick() {
        @Override
        public void onclicklisenter(int position) {
            Intent intent = new Intent(instance, CommentActivity.class);
            intent.putExtra("ordertype", "1");
            // Request code 0 makes onActivityResult reload the list when the comment screen
            // returns.
            startActivityForResult(intent, 0);
        }
    };
    ServiceOrderAdapter.OnClick serviceonClick = new ServiceOrderAdapter.OnClick() {
        @Override
        public void onclicklisenter(int position) {
            Intent intent = new Intent(instance, CommentActivity.class);
            intent.putExtra("ordertype", "2");
            startActivityForResult(intent, 0);
        }
    };
    AdapterView.OnItemClickListener businessonItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(instance, OrderDetailShopActivity.class);
            // The order is taken from shopOrderEntity by position, that is from the last loaded
            // response, and is cast to Serializable to travel as an extra.
            intent.putExtra("shoporderDetail", (Serializable) shopOrderEntity.getData().get(position));
            startActivityForResult(intent, 0);
        }
    };

    AdapterView.OnItemClickListener serviceonItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(instance, OrderDetailActivity.class);
            intent.putExtra("serviceorderDetail", (Serializable) shopOrderEntity.getData().get(position));
            startActivityForResult(intent, 0);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK and cancelled results for request 0 both reload, so the list refreshes however the
        // child screen closes; other result codes reload nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                getOrderDataList(types, "2");
            }

        }
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 0) {
                getOrderDataList(types, "2");
            }
        }
    }

    private void getOrderDataList(String order_type, String type) {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String uid = MyPreferences.getString("user_id", null);
        String key = MyPreferences.getString("key", null);

        // A missing user id or key is concatenated as the text "null". Example: order_type "1" and
        // type "2" give a path ending in /order_type/1/type/2.html.
        String url = Config.order_listUrl + "/user_id/" + uid + "/key/" + key + "/order_type/" + order_type + "/type/" + type + ".html";
        // Captures the tab this request was made for, so the callback can compare it with the tab
        // that is current when the answer arrives.
        final String requestType = order_type;
        // the session key is left out of the log
        Log.e("result", "我的订单列表地址: " + Config.order_listUrl + "/user_id/" + uid + "/order_type/" + order_type + "/type/" + type + ".html");
        // A zero cache expiry keeps a repeated GET from being answered by the xUtils cache, so a
        // reload shows fresh data.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = new LoadingDialog(instance, "正在加载…");
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Dialog and refresh indicator are closed before the tab check, so a
                        // discarded response still ends the loading state.
                        if (isrefresh == true) {
                            pullView.refreshFinish(0);
                        }
                        // A response for a tab that is no longer current is ignored.
                        if (!requestType.equals(types)) {
                            // Example: tab "1" is requested, the user switches to "2" before the
                            // reply; requestType "1" differs from types "2" and the reply is
                            // dropped.
                            return;
                        }
                        // initjson has already shown its own message or opened login when it
                        // returns false, so nothing here changes and the lists keep their previous
                        // content.
                        if (initjson(responseInfo.result)) {
                            // A data array of size zero shows the empty-state panel and hides both
                            // lists instead.
                            if (shopOrderEntity.getData().size() != 0) {
                                linearNomsg.setVisibility(View.GONE);
                                if (types.equals("1")) {
                                    // The field is replaced by the parsed list and handed to the
                                    // adapter, which is then told to redraw.
                                    businesslist = shopOrderEntity.getData();
                                    shopOrderAdapter.updata(businesslist);
                                    shopOrderAdapter.notifyDataSetChanged();

                                    businessOrderListview.setVisibility(View.VISIBLE);
                                    serviceOrderListview.setVisibility(View.GONE);
                                } else if (types.equals("2")) {
                                    servicelist = shopOrderEntity.getData();
                                    serviceOrderAdapter.updata(servicelist);
                                    serviceOrderAdapter.notifyDataSetChanged();

                                    serviceOrderListview.setVisibility(View.VISIBLE);
                                    businessOrderListview.setVisibility(View.GONE);
                                }
                            } else {
                                linearNomsg.setVisibility(View.VISIBLE);
                                textPro.setText("暂无订单");
                                if (types.equals("1")) {
                                    serviceOrderListview.setVisibility(View.GONE);
                                    businessOrderListview.setVisibility(View.GONE);
                                } else if (types.equals("2")) {
                                    serviceOrderListview.setVisibility(View.GONE);
                                    businessOrderListview.setVisibility(View.GONE);

                                }
                            }


                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (isrefresh == true) {
                            pullView.refreshFinish(0);
                        }
                        // Error reporting is left to ConfigErrorInfo with the exception; the lists
                        // are untouched.
                        ConfigErrorInfo.getError(instance, e);
                    }
                });
    }

    /**
     * Returns true only when the error field is 0, after mapping the data field into
     * shopOrderEntity; optInt yields 0 when error is absent, so a body without it also counts as
     * success. Otherwise a message equal to Config.RELOGIN opens login with request 7 and finishes
     * this screen, and any other message is shown as a toast. A body that is not JSON shows a
     * parse-failure toast. Every non-success path returns false.
     */
    private boolean initjson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("error");
            String msg = jsonObject.optString("message");
            // optString gives the data member as text, which the dao then maps into the entity.
            String data = jsonObject.optString("data");
            if (code == 0) {
                shopOrderEntity = shopOrderDao.mapperJson(data);
                return true;
            } else {
                if (msg.equals(Config.RELOGIN)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 7);
                    finish();
                } else {
                    ToastUtil.show(instance, msg);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(instance, "数据解析失败");
        }
        return false;
    }

    PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            // Set before the fetch so its callback closes the pull indicator.
            isrefresh = true;
            getOrderDataList(types, "2");
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // The Handler uses the current thread's looper; the zero-delay message makes
            // loadmoreFinish run on a later pass instead of inside onLoadMore. Nothing is loaded,
            // so the load-more indicator just closes.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 0);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing when the screen stops keeps the loading dialog from staying up over another
        // screen.
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed again on destroy in case a request started after onStop created a new one.
        if (dialog!=null){
            dialog.dismiss();
        }
    }
}
