/*
 * Lets the user search one market category by keyword and shows the matching items or an
 * empty-results panel. The category id comes from the starting intent and the user id from shared
 * preferences. A search tap builds a GET URL, Search fetches it, and initjson parses the reply
 * into fleaEntity. The success callback then copies the entity's list into the list field, which
 * both the adapter and the item-click handler read. Tapping an item opens FleadetailActivity with
 * that item's id.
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
import com.branetra.returntolife.adapter.FleaAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.FleaDao;
import com.branetra.returntolife.entity.FleaEnity;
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

public class SerarchActivity extends Activity {
    private Context context;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.listViewSearch)
    ListView listView;//(搜索结果列表)
    @Bind(R.id.etKeywords)
    EditText etKeyworks;//(输入关键词)
    @Bind(R.id.linear_nomsg)
    LinearLayout linearNomsg;//(无商品)
    /**
     * Set only by initjson when the reply carries data; the success callback reads it right after.
     */
    private FleaEnity.DataBean fleaEntity; //实体类
    private FleaDao fleaDao; //业务层
    private String into_id; //(类目id)
    private String keywords; //(关键词)
    private String price_grade_id; //(产品价格id)
    private String street_id;//(街道id)
    private String user_id;
    private FleaAdapter adapter;
    /**
     * Holds the rows the adapter shows, so a clicked position indexes the same item the user sees.
     */
    private List<FleaEnity.DataBean.ListBean> list;
    private Intent intent;
    private int CatId;
    private LoadingDialog dialog;

    /**
     * Binding must come before initView, which writes to the bound title views. context must be
     * set first because initView and initData read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_serarch);
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        list = new ArrayList<>();
        fleaDao = new FleaDao();
        intent = getIntent();
        // Null when the caller sent no intoId; search taps then do nothing.
        into_id = intent.getStringExtra("intoId");
        /* 获取用户登陆时保存用户Id等信息 */
        user_id = context.getSharedPreferences(Config.PREFERENCES_NAME, Activity.MODE_PRIVATE).getString("user_id", null);
    }

    @OnClick({R.id.relative_back, R.id.imSearch})
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.relative_back:
                finish();
                break;
            case R.id.imSearch:
                // A missing saved id searches as user "0".
                if (user_id == null) {
                    user_id = "0";
                }
                // The raw text is used, so whitespace-only input is not empty to TextUtils.isEmpty
                // and is sent.
                keywords = etKeyworks.getText().toString();
                if (TextUtils.isEmpty(keywords)) {
                    ToastUtil.show(context, "请输入关键字");
                } else {
                    // Without a category id no request is made and no message is shown.
                    if (into_id != null) {
                        // Keywords are percent-encoded as one path segment. For
                        // example, user 12, keywords "abc" and category 3 give marketListUrl +
                        // "/user_id/12/keywords/abc/into_id/3".
                        String url = Config.marketListUrl + "/user_id/" + user_id +
                                "/keywords/" + Uri.encode(keywords) + "/into_id/" + into_id;
                        Search(url);
                    }
                }
                break;
        }
    }

    /**
     * 搜索
     *
     * @param url
     */
    private void Search(String url) {
        // A new dialog is made on every search and dismissed in both callbacks.
        dialog = new LoadingDialog(context, "正在加载");
        dialog.show();
        // Cache expiry 0 keeps xUtils from answering a repeated GET from its cache, so each search
        // reaches the server.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        // When initjson returns false, the list and panel keep their previous
                        // state.
                        boolean init = initjson(responseInfo.result);
                        if (init) {
                            // Non-empty results build a new adapter and reattach the item-click
                            // listener on each search.
                            if (fleaEntity.getList() != null && fleaEntity.getList().size() > 0) {
                                linearNomsg.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                list = fleaEntity.getList();
                                adapter = new FleaAdapter(context, list);
                                listView.setAdapter(adapter);
                                listView.setOnItemClickListener(onItemClickListener);
                                adapter.updata(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // The empty case resets list to a new empty list, so it no longer
                                // holds the previous search's rows, and then shows the no-items
                                // panel.
                                list = fleaEntity.getList();
                                if (list == null || list.size() == 0) {
                                    //如果没数据  显示  无商品提示
                                    list = new ArrayList<>();
                                    listView.setVisibility(View.GONE);
                                    linearNomsg.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        // Network failures are reported through ConfigErrorInfo.
                        ConfigErrorInfo.getError(context, error);
                    }
                });
    }

    /**
     * 解析Json数据
     *
     * @param result
     */
    private boolean initjson(String result) {
        // Returns true only when the reply parses, its error field is 0 and its data string is
        // non-empty; fleaEntity then holds the mapped data. For example,
        // {"error":0,"message":"ok","data":{...}} maps the data. {"error":3,"message":"..."} shows
        // the server's message and returns false. A negative code, bad JSON or a missing key
        // returns false with no message.
        String message = null;
        int code = -1;
        try {

            JSONObject jsonObject = null;
            if (result != null) {
                try {
                    jsonObject = new JSONObject(result);
                    // getInt and getString throw when a key is missing, and the inner catch turns
                    // that into a false result.
                    code = jsonObject.getInt("error");
                    message = jsonObject.getString("message");
                    String data;
                    if (code == 0) {
                        data = jsonObject.getString("data");
                        // An empty data string counts as no data and falls through to false.
                        if (data != null && !"".equals(data)) {
                            fleaEntity = fleaDao.mapperJson(data);
                            return true;
                        }

                    } else if (code > 0) {
                        ToastUtil.show(context, message);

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
            Intent intent = new Intent(context, FleadetailActivity.class);
            // position indexes list, which onSuccess set to the adapter's rows.
            intent.putExtra("id", list.get(position).getId());
            startActivity(intent);

        }
    };

    /**
     * 初始化界面
     */
    private void initView() {
        /* 设置标题为搜索 */
        textTitle.setText("搜索");
        textTitle.setTextColor(context.getResources().getColor(R.color.text_bg1));
        /* 不显示标题栏保存按钮 */
        textTitleSave.setVisibility(View.GONE);
    }
}
