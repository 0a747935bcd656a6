/*
 * Searches service listings in one category by keyword and shows the matches in the shared search
 * layout. onCreate binds views and opens the login preferences, and initData reads the category
 * and user ids. A search tap builds a GET URL that Search fetches, and initjson maps the reply
 * into carServiceEntity. That entity's list becomes the list field, which the adapter and both
 * click handlers index into. Tapping a row opens ServiceDetailActivity. The adapter's per-row
 * button sends a logged-out user to login and otherwise opens ReservationServiceActivity with that
 * row's details.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.branetra.returntolife.adapter.LifeserviceAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.CarDao;
import com.branetra.returntolife.entity.CarServiceEnity;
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

public class ServiceSerarchActivity extends Activity {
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
     * Filled by initjson only on a successful reply that carries data.
     */
    private CarServiceEnity.DataBean carServiceEntity; //实体类
    private CarDao carDao; //业务层
    private String into_id; //(类目id)
    private String keywords; //(关键词)
    private String user_id;
    private LifeserviceAdapter adapter;
    /**
     * Shared by the adapter and both click handlers; each position they receive is read from this
     * list.
     */
    private List<CarServiceEnity.DataBean.ListBean> list;
    private Intent intent;
    private LoadingDialog dialog;
    /**
     * mListener reads this when a button is tapped, so onCreate sets it before any list can
     * appear.
     */
    private SharedPreferences MyPreferences;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_serarch);
        // Views are bound before initView writes to them, and context is set before initView and
        // initData read it.
        ButterKnife.bind(this);
        context = this;
        /*创建登录后存储的对象*/
        MyPreferences=getSharedPreferences(Config.PREFERENCES_NAME, Activity.MODE_PRIVATE);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        list = new ArrayList<>();
        carDao = new CarDao();
        intent = getIntent();
        // Null when no intoId extra was passed; a search then shows only a toast.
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
                // Whitespace-only text passes TextUtils.isEmpty and is sent as keywords.
                keywords = etKeyworks.getText().toString();
                if (TextUtils.isEmpty(keywords)) {
                    ToastUtil.show(context, "请输入关键字");

                } else {
                    // A missing category is reported with a toast, and no request is made.
                    if (into_id == null) {
                        ToastUtil.show(context, "类目为空");
                    } else {
                        // Keywords go into the path URI-encoded. For example, user
                        // 5, keywords "wash" and category 2 give getservicelistUrl +
                        // "/user_id/5/keywords/wash/into_id/2".
                        String url = Config.getservicelistUrl + "/user_id/" + user_id +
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
        // A fresh loading dialog is shown for each search, and both callbacks dismiss it.
        dialog = new LoadingDialog(context, "正在加载");
        dialog.show();
        // Cache expiry 0 makes every search go to the server instead of reusing an earlier cached
        // GET response.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        // A false result leaves the previous list and the panel visibility
                        // untouched.
                        boolean init = initjson(responseInfo.result);
                        if (init) {
                            if (carServiceEntity.getList() != null && carServiceEntity.getList().size() > 0) {
                                linearNomsg.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                list = carServiceEntity.getList();

                                // mListener is handed to the adapter so that per-row button taps
                                // come back here with the row position.
                                adapter = new LifeserviceAdapter(context, list,mListener);

                                listView.setAdapter(adapter);

                                listView.setOnItemClickListener(onItemClickListener);
                                // updata receives the same list that was passed to the
                                // constructor.
                                adapter.updata(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Here list takes whatever the entity returned, which may be null
                                // or empty, before the no-items panel is shown.
                                list = carServiceEntity.getList();
                                if (list == null || list.size() == 0) {
                                    //如果没数据  显示  无商品提示
                                    listView.setVisibility(View.GONE);
                                    linearNomsg.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                    }

                    @Override

                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(context, error);

                    }
                });
    }

    /**
     * 未登录时跳转登录界面，已登录时移动到预约界面并传递参数
     */
    private LifeserviceAdapter.MyClickListener mListener = new LifeserviceAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            // islogin defaults to false, so a user who never logged in is sent to LoginActivity
            // with request code 7.
            boolean islogin = MyPreferences.getBoolean("islogin", false);
            if (!islogin) {
                Intent intent=new Intent(ServiceSerarchActivity.this,LoginActivity.class);
                startActivityForResult(intent, 7);
            } else {
                Intent intent = new Intent(ServiceSerarchActivity.this, ReservationServiceActivity.class);
                // Each extra is read from the tapped row. type is converted with String.valueOf,
                // so it travels as a String extra.
                intent.putExtra("ServiceImg", list.get(position).getImg());
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("price", list.get(position).getPrice());
                intent.putExtra("type", String.valueOf(list.get(position).getType()));
                intent.putExtra("service_id", list.get(position).getId());
                intent.putExtra("percent", list.get(position).getPercent());
                intent.putExtra("paying_amount", list.get(position).getPaying_amount());
                startActivity(intent);

            }

        }
    };
    /**
     * 解析Json数据
     *
     * @param result
     */
    private boolean initjson(String result) {
        // Returns true only when the reply parses, error is 0 and data is a non-empty string;
        // carServiceEntity is then set. For example, error 0 with a data object maps that object.
        // Error 2 shows the server's message and returns false. A negative code, bad JSON or a
        // missing key returns false with no message.
        String message = null;
        int code = -1;
        try {

            JSONObject jsonObject = null;
            if (result != null) {
                try {
                    jsonObject = new JSONObject(result);
                    // A missing error or message key throws here, and the inner catch yields
                    // false.
                    code = jsonObject.getInt("error");
                    message = jsonObject.getString("message");
                    String data;
                    if (code == 0) {
                        // getString returns the data value as text, including a nested object's
                        // JSON, for carDao.mapperJson.
                        data = jsonObject.getString("data");
                        if (data != null && !"".equals(data)) {
                            carServiceEntity = carDao.mapperJson(data);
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
            Intent intent = new Intent(context, ServiceDetailActivity.class);
            // The clicked position indexes list, which onSuccess set to the adapter's rows.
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
        // Runs from onCreate after binding, so the title views are already attached.
        textTitle.setTextColor(context.getResources().getColor(R.color.text_bg1));
        /* 不显示标题栏保存按钮 */
        textTitleSave.setVisibility(View.GONE);
    }
}
