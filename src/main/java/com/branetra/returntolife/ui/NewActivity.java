/*
 * Shows a list of news items fetched over HTTP and opens a chosen item in a detail screen.
 * onCreate binds views, gives the adapter an empty list, shows a loading dialog and starts the GET
 * request. The callback dismisses the dialog, parses the response into newEntity through initjson
 * and passes any non-empty data list to the adapter. An item click reads the URL at that position
 * from newEntity and sends it, prefixed with Config.path, to NewDetailActivity under the "weburl"
 * extra.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.NewAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.NewDao;
import com.branetra.returntolife.entity.NewEntity;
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

public class NewActivity extends Activity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.layout_title_bg)
    RelativeLayout layoutTitleBg;
    @Bind(R.id.listview_message)
    ListView listviewMessage;

    private String TAG = "NewActivity";
    private NewDao newDao;
    private NewEntity newEntity;
    /**
     * Starts empty so the adapter has a list before the response arrives; on success it is
     * replaced by the parsed data.
     */
    private List<NewEntity.DataBean> list;
    private Activity instance;
    private NewAdapter adapter;
    private LoadingDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must follow setContentView, since the bound views are looked up in the inflated layout,
        // and must precede initView, which uses them.
        ButterKnife.bind(this);
        instance = this;
        list = new ArrayList<>();
        newDao = new NewDao();
        initView();
        // The dialog is created before the request starts, so it exists when either callback
        // dismisses it.
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        jsonNew();
    }

    private void initView() {
        layoutTitleBg.setBackgroundResource(R.color.white);
        textTitle.setText(R.string.newstore);
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));

        adapter = new NewAdapter(instance, list);
        listviewMessage.setAdapter(adapter);
        listviewMessage.setOnItemClickListener(onItemClickListener);
    }

    @OnClick(R.id.relative_back)
    public void onClick() {
        finish();
    }

    /**
     * 发送HttpUtils 得到最新动态集合
     */
    private void jsonNew() {
        // A cache expiry of zero means a cached response is never reused, so each opening of the
        // screen fetches the list again.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.newslistUrl,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                            dialog.dismiss();
                        boolean success = initjson(responseInfo.result);
                        if (success) {
                            // A missing or empty data array leaves the adapter's current list,
                            // initially empty, in place.
                            if (newEntity.getData() != null && newEntity.getData().size() > 0) {
                                list = newEntity.getData();
                                adapter.updata(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                            dialog.dismiss();
                        Toast.makeText(instance, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 初始化json解析
     */
    private boolean initjson(String result) {
        boolean isSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int error = jsonObject.optInt("error");
            String message = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            // Only error code 0 counts as success, and a missing error key also reads as 0 through
            // optInt; any other code shows the server's message and returns false.
            if (error == 0) {
                newEntity = newDao.mapperJson(data);
                isSuccess = true;
            } else {
                Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Unparseable JSON is only logged; the method then returns false and the list stays as
            // it was.
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 条目点击事件
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position indexes the data of the last parsed newEntity; for example, the
            // relative URL of item 2 becomes Config.path followed by that URL.
            Intent intent = new Intent(instance,NewDetailActivity.class);
            intent.putExtra("weburl", Config.path
                    +newEntity.getData().get(position).getUrl());
            startActivity(intent);
        }
    };
}
