/*
 * Keyword search screen for one category. On start it reads the category id from the launching
 * Intent and the user id from shared preferences. Tapping the search icon builds a GET URL from
 * those and the typed keywords, and Search sends it behind a loading dialog. initjson parses the
 * reply into dataBean; a non-empty result list fills the ListView, while an empty one shows the
 * no-message layout. Tapping a row opens ShopDetailActivity for that row's shop id, read from
 * list, which each successful search replaces.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.LifeSupermarketAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.LifeSuperDao;
import com.branetra.returntolife.entity.LifeSuperEntity;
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

public class MarketSerarchActivity extends Activity {
    private Context context;
    @Bind(R.id.listViewSearch)
    ListView listView;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)

    TextView textTitleSave;
    private LoadingDialog dialog;
    @Bind(R.id.etKeywords)
    EditText etKeyworks;

    private int CatId;
    private String street_id, price_grade_id;
    private LifeSupermarketAdapter adapter;
    /**
     * Rows shown by the adapter; onItemClickListener indexes into this list, so it must be the
     * list given to the adapter on the last successful search.
     */
    private List<LifeSuperEntity.DataBean.ListBean> list;
    private LifeSuperEntity.DataBean dataBean;
    private LifeSuperDao lifeSuperDao;
    private String keywords;
    @Bind(R.id.linear_nomsg)
    LinearLayout linearNomsg;
    /**
     * Category id from the launching Intent's "intoId" extra; a search is refused while it is
     * null.
     */
    private String into_id;
    private Intent intent;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_serarch);
        ButterKnife.bind(this);
        context = this;

        initView();
        initData();
    }

    private void initData() {
        list = new ArrayList<>();
        lifeSuperDao = new LifeSuperDao();
        intent = getIntent();
        into_id = intent.getStringExtra("intoId");
        user_id = context.getSharedPreferences(Config.PREFERENCES_NAME, Context
                .MODE_PRIVATE).getString("user_id", null);
    }

    @OnClick({R.id.relative_back, R.id.imSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.imSearch:
                // A missing saved id searches as user "0".
                if (user_id == null) {
                    user_id = "0";
                }
                keywords = etKeyworks.getText().toString();
                if (TextUtils.isEmpty(keywords)) {
                    ToastUtil.show(context, "请输入关键字");
                } else if (into_id == null) {
                    ToastUtil.show(context, "类目错误");
                } else {
                    // Only the keywords are URI-encoded, since they are free text placed in a path
                    // segment; user_id and into_id go in unchanged. Example: user "0", keywords
                    // "rice", into_id "5" append "/user_id/0/keywords/rice/into_id/5" to the base
                    // URL.
                    String url = Config.getbusinesslistUrl + "/user_id/" + user_id +
                            "/keywords/" + Uri.encode(keywords) + "/into_id/" + into_id;

                    Search(url);
                }

                break;

            default:

                break;
        }
    }

    private void Search(String url) {
        dialog = new LoadingDialog(context, "正在加载");
        dialog.show();
        // A cache expiry of 0 makes each search reach the server instead of reusing an earlier
        // response for the same URL.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        // initjson sets dataBean and returns true only for error 0 with a
                        // non-empty data string; on false the list and message views stay as they
                        // were.
                        if (initjson(responseInfo.result)) {
                            if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                                linearNomsg.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);

                                list = dataBean.getList();
                                // A new adapter and click listener are attached on every search,
                                // so the adapter's rows and the list field used by the click
                                // handler stay in step.
                                adapter = new LifeSupermarketAdapter(context, list);
                                listView.setAdapter(adapter);
                                listView.setOnItemClickListener(onItemClickListener);

                                adapter.updata(list);
                                adapter.notifyDataSetChanged();

                            } else {

                                list = dataBean.getList();
                                // A null list from the server is swapped for an empty one, so list
                                // is not left null after a search that returned data.
                                if (list == null || list.size() == 0) {
                                    list = new ArrayList<>();
                                    listView.setVisibility(View.GONE);
                                    linearNomsg.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String s) {
                        // The dialog is dismissed on both paths so a failed request does not leave
                        // it showing.
                        dialog.dismiss();
                        ConfigErrorInfo.getError(context, error);
                    }
                });
    }

    AdapterView.OnItemClickListener onItemClickListener = new
            AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(context, ShopDetailActivity.class);
            intent.putExtra("shopid", list.get(position).getId());
            startActivity(intent);
        }
    };

    /**
     * Reads the reply's "error", "message" and "data" keys. Code 0 with non-empty data maps data
     * through LifeSuperDao into dataBean and returns true. A positive code shows message as a
     * toast. A negative code, a null result, a missing key or bad JSON returns false, with parse
     * errors only printed.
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
                            dataBean = lifeSuperDao.mapperJson(data);
                            return true;
                        }
                    } else if (code > 0) {
                        ToastUtil.show(context, msg);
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

    private void initView() {
        textTitle.setText("搜索");
        textTitle.setTextColor(context.getResources().getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.GONE);

    }
}
