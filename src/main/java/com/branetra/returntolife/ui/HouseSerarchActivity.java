/*
 * Lets the user search listings by keyword. The search icon builds a GET URL from the stored user
 * id, the typed keywords and the type passed in the starting intent. The reply is parsed into a
 * HousingEntity.DataBean, whose list fills the ListView or, when empty, shows a no-results layout.
 * onCreate must bind the views and set context before initView and initData run. The list field is
 * shared: the success callback replaces it, and the item click listener reads the tapped row's id
 * from it to open the detail screen.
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
import com.branetra.returntolife.adapter.SaleroomAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.HousingDao;
import com.branetra.returntolife.entity.HousingEntity;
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

public class HouseSerarchActivity extends Activity  {
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.listViewSearch)
    ListView listView;
    @Bind(R.id.etKeywords)
    EditText etKeyworks;
    @Bind(R.id.linear_nomsg)
    LinearLayout linearNomsg;
    private SaleroomAdapter adapter;
    /**
     * Holds the rows most recently shown. It is the same list given to the adapter, so a click
     * position indexes it directly.
     */
    private List<HousingEntity.DataBean.ListBean> list;
    private Context context;
    private String TAG = "SaleroomActivity";
    private LoadingDialog dialog;

    private HousingDao housingDao;
    private HousingEntity.DataBean housingEntity;
    private Intent intent;
    /**
     * type starts as "1", but initData replaces it with the intent extra, which may be null.
     */
    private String type = "1", keywords, user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_serarch);
        // 使用注解框架
        ButterKnife.bind(this);
        // Set before initView, which reads resources through context.
        context = this;
        initView();
        initData();
    }


    private void initData() {
        list = new ArrayList<>();
        housingDao = new HousingDao();
        intent = getIntent();
        // Without a "type" extra this is null, and the search click then sends nothing.
        type = intent.getStringExtra("type");

        // Null when no user id was saved; onClick substitutes "0" at search time.
        user_id = context.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE).getString("user_id", null);

    }


    @OnClick({R.id.imSearch, R.id.relative_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imSearch:
                // A user who never logged in searches as user "0".
                if (user_id == null) {
                    user_id = "0";
                }
                keywords = etKeyworks.getText().toString();
                // Empty text only shows a prompt toast and sends no request.
                if (TextUtils.isEmpty(keywords)) {
                    ToastUtil.show(context, "请输入关键字");
                } else {
                    if (type != null) {
                        // Example: with user_id "5", keywords "abc" and type "1" this gives
                        // houseListUrl + "/user_id/5/keywords/abc/type/1". The keywords are
                        // percent-encoded as one path segment.
                        String url = Config.houseListUrl + "/user_id/" + user_id + "/keywords/" + Uri.encode(keywords) + "/type/" + type;
                        Search(url);
                    }
                }
                break;
            case R.id.relative_back:
                finish();
                break;
        }
    }

    /**
     * Each call shows a fresh loading dialog in the shared field, and both callbacks dismiss it
     * before handling the reply.
     */
    private void Search(String url) {
        dialog = new LoadingDialog(context, "正在加载");
        dialog.show();
        // An expiry of 0 keeps a repeated search with the same URL from being answered out of the
        // xUtils response cache.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        // When initjson returns false, the previous results stay on screen
                        // unchanged.
                        if (initjson(responseInfo.result)) {

                            // A non-empty list gets a new adapter and item listener, so each
                            // search shows only its own rows.
                            if (housingEntity.getList() != null && housingEntity.getList().size() > 0) {
                                linearNomsg.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                list = housingEntity.getList();
                                adapter = new SaleroomAdapter(context, list);
                                listView.setAdapter(adapter);
                                listView.setOnItemClickListener(onItemClickListener);
                                adapter.updata(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                list = housingEntity.getList();
                                // A null list is swapped for an empty one, so the item listener
                                // never reads a null field.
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
                        dialog.dismiss();
                        // Network errors are reported through ConfigErrorInfo rather than here.
                        ConfigErrorInfo.getError(context, error);
                    }
                });
    }

    /**
     * 解析搜索结果
     *
     * @param result 服务器返回的json
     * @return 成功解析出数据时返回 true
     */
    private boolean initjson(String result) {
        try {
            if (result != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // A missing "error" or "message" key throws and is caught, so the method
                    // returns false. Code 0 with non-empty data is mapped and returns true. A
                    // positive code toasts the server message, and a negative code returns false
                    // with no toast.
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if(code==0){
                        String data = jsonObject.getString("data");
                        if (data != null && !"".equals(data)) {
                            housingEntity = housingDao.mapperJson(data);
                            return true;
                        }
                    }
                    else if (code > 0) {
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

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(context, HouseDetailActivity.class);
            // The position comes from the ListView, which shows list in order, so
            // list.get(position) is the tapped row.
            intent.putExtra("housingId", list.get(position).getId());
            startActivity(intent);
        }
    };

    private void initView() {
        // Sets the shared title bar to the search label and hides its save button, which this
        // screen does not use.
        textTitle.setText("搜索");
        textTitle.setTextColor(context.getResources().getColor(R.color.text_bg1));
        textTitleSave.setVisibility(View.GONE);

    }


}
