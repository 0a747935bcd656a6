/*
 * Shows the user's followed goods and services in two tabbed list views and loads each tab from
 * the server when it is chosen. onCreate binds the views, builds both adapters and fetches the
 * goods tab (type "0"). A tab click calls changeUI to switch colours and visibility, then json
 * fetches that tab's type. Each response is parsed by initjson into followEntity, whose data
 * replaces list and either shopList or serviceList; the item click listeners index into those
 * per-tab lists to open a detail screen. An empty result shows the no-message panel in place of
 * both lists.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.FollowAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.FollowDao;
import com.branetra.returntolife.entity.FollowEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FollowActivity extends Activity {
    @Bind(R.id.text_mine_shop)
    TextView textMineShop;
    @Bind(R.id.view_linelefts)
    View viewLinelefts;
    @Bind(R.id.text_mine_service)
    TextView textMineService;
    @Bind(R.id.view_linerights)
    View viewLinerights;
    @Bind(R.id.listview_shoppurse)
    ListView listviewShopPurse;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_pro)
    TextView textPro;
    @Bind(R.id.linear_nomsg)
    LinearLayout linearNomsg;
    @Bind(R.id.listview_servicepurse)
    ListView listviewServicepurse;
    /**
     * Holds this activity so the anonymous callbacks and listeners can use it as a Context.
     */
    private Activity instance;
    private String TAG = "FollowActivity";
    private LoadingDialog dialog;
    private List<FollowEntity.DataBean> list;
    private FollowDao followDao;
    private FollowEntity followEntity;
    private FollowAdapter adapter, adapters;
    /**
     * These start as empty lists and are replaced, not filled, by each successful load. The click
     * listeners read positions from them, so they must stay in step with what the matching adapter
     * shows.
     */
    private List<FollowEntity.DataBean> shopList = new ArrayList<>(), serviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        ButterKnife.bind(this);
        instance = this;
        list = new ArrayList<>();
        followDao = new FollowDao();
        initView();
        // The dialog is created once here and dismissed in json's callbacks, so it must be
        // assigned before the first json call starts.
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        // No changeUI call comes before this first load, so the starting tab styling comes from
        // the layout itself.
        json("0");
    }

    private void initView() {
        textTitle.setText("我的关注");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        // Both adapters start on the same empty list. json later hands each adapter its own data
        // through updata, together with the tab type.
        adapter = new FollowAdapter(instance, list);
        listviewShopPurse.setAdapter(adapter);
        listviewShopPurse.setOnItemClickListener(onItemClickListener);
        adapters = new FollowAdapter(instance, list);
        listviewServicepurse.setAdapter(adapters);
        listviewServicepurse.setOnItemClickListener(serviceonItemClickListener);
    }

    @OnClick({R.id.text_mine_shop, R.id.text_mine_service, R.id.relative_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_mine_shop:
                //商品
                changeUI(1);
                json("0");
                break;
            case R.id.text_mine_service:
                //服务
                changeUI(2);
                json("1");
                break;
            case R.id.relative_back:
                finish();
                break;
        }
    }

    /**
     * Type 1 colours the goods label and left underline blue and shows only the goods list, and
     * type 2 does the same for services. Any other value leaves the UI unchanged.
     */
    private void changeUI(int type) {
        if (type == 1) {
            textMineShop.setTextColor(instance.getResources().getColor(R.color.blue));
            textMineService.setTextColor(instance.getResources().getColor(R.color.text_bg1));
            viewLinelefts.setBackgroundResource(R.color.blue);
            viewLinerights.setBackgroundResource(R.color.grey_bg);
            listviewShopPurse.setVisibility(View.VISIBLE);
            listviewServicepurse.setVisibility(View.GONE);
        } else if (type == 2) {
            textMineShop.setTextColor(instance.getResources().getColor(R.color.text_bg1));
            textMineService.setTextColor(instance.getResources().getColor(R.color.blue));
            viewLinelefts.setBackgroundResource(R.color.grey_bg);
            viewLinerights.setBackgroundResource(R.color.blue);

            listviewShopPurse.setVisibility(View.GONE);
            listviewServicepurse.setVisibility(View.VISIBLE);
        }
    }


    private void json(final String collectType) {
        SharedPreferences MyPreferences = getSharedPreferences(
                Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // Builds a path-style GET URL. For example, user 7, key k and type 1 give
        // collect_listUrl/user_id/7/key/k/collect_type/1, and missing preferences give empty
        // segments.
        String url = Config.collect_listUrl + "/user_id/" + user_id + "/key/"
                + key + "/collect_type/" + collectType;
        // The logged URL leaves out the key segment.
        Log.e(TAG, "关注:" + Config.collect_listUrl + "/user_id/" + user_id
                + "/collect_type/" + collectType);
        // A cache expiry of 0 keeps repeated tab switches from getting an earlier cached response.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);    //设置获取的时效性
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                boolean flag = initjson(responseInfo.result);
                // initjson returns true only when followEntity was replaced from this response. On
                // false the dialog is already closed and the current lists stay as they were.
                if (flag) {
                    if (followEntity.getData() != null
                            && followEntity.getData().size() > 0) {
                        linearNomsg.setVisibility(View.GONE);
                        // The response list replaces both list and the tab's own list, so
                        // positions in the click listener match what updata gave the adapter.
                        list = followEntity.getData();
                        if (collectType.equals("0")) {
                            shopList = list;
                            adapter.updata(list, "0");
                            adapter.notifyDataSetChanged();
                        } else if (collectType.equals("1")) {
                            serviceList = list;
                            adapters.updata(list, "1");
                            adapters.notifyDataSetChanged();
                        }
                    } else {
                        // Both list views are hidden here. The next tab click shows the right one
                        // again through changeUI before it reloads.
                        textPro.setText(collectType.equals("1") ? "您还没有关注服务哟~" : "您还没有关注商品哟~");
                        linearNomsg.setVisibility(View.VISIBLE);
                        listviewShopPurse.setVisibility(View.GONE);
                        listviewServicepurse.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                // On a network failure the list contents stay as they were, and ConfigErrorInfo
                // handles the error with the activity as context.
                ConfigErrorInfo.getError(instance, error);
            }
        });
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(instance, ShopDetailActivity.class);
            // goods_id is parsed with Integer.valueOf, so an id that is not a number throws
            // NumberFormatException here.
            intent.putExtra("shopid", Integer.valueOf(shopList.get(position).getGoods_id()));
            startActivity(intent);
        }
    };

    AdapterView.OnItemClickListener serviceonItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(instance, ServiceDetailActivity.class);
            // Same lookup on serviceList, but the id is sent under the extra key "id" instead of
            // "shopid".
            intent.putExtra("id", Integer.valueOf(serviceList.get(position).getGoods_id()));
            startActivity(intent);
        }
    };

    /**
     * 解析json
     */
    private boolean initjson(String result) {
        // Returns true only when error is 0 and data was mapped into followEntity. A positive
        // error code shows the server message as a toast. A negative code, malformed JSON or a
        // missing key returns false and shows nothing.
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        if (data != null || !data.equals("")) {
                            followEntity = followDao.mapperJson(data);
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
}
