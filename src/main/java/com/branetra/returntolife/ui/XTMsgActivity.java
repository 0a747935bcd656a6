/*
 * Shows a message list of one type, taken from the caller's "type" extra (2 is titled system
 * messages, 1 order messages). initData fetches the list over HTTP and either fills the adapter or
 * shows the empty state. Tapping a row opens MessageDetailsActivity with that row's object. A
 * swipe menu offers a delete, and jsondetele asks the server to delete the message and removes the
 * row when the server accepts. The list field is shared by loading, the swipe handler and
 * deletion, and the dialog field is reused by both requests.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.MessageAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MessageDao;
import com.branetra.returntolife.entity.MessageEntity;
import com.branetra.returntolife.swipemenu.SwipeMenu;
import com.branetra.returntolife.swipemenu.SwipeMenuCreator;
import com.branetra.returntolife.swipemenu.SwipeMenuItem;
import com.branetra.returntolife.swipemenu.SwipeMenuListView;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class XTMsgActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "XTMsgActivity";
    private LoadingDialog dialog;
    private SwipeMenuListView listView;
    private RelativeLayout reBack;
    private Context mContext;
    private TextView tvTitle;
    MessageEntity messageEntity;
    /**
     * The loaded data list replaces this one, and it is the same object handed to the adapter, so
     * swipe lookups and deletes index into what is displayed.
     */
    List<MessageEntity.DataBean> list = new ArrayList<MessageEntity.DataBean>();
    MessageAdapter adapter;
    /**
     * Holds the launching intent during initData and is later overwritten by each detail-screen
     * intent.
     */
    Intent intent;
    @Bind(R.id.text_pro)
    TextView textPro;
    @Bind(R.id.linear_nomsg)
    LinearLayout linearNomsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);
        // ButterKnife binds only textPro and linearNomsg, and the remaining views are looked up
        // with findViewById below.
        ButterKnife.bind(this);
        mContext = this;
        listView = (SwipeMenuListView) findViewById(R.id.fragment_lv);
        reBack = (RelativeLayout) findViewById(R.id.relative_back);
        reBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.text_title);
        initData();
        setOnListener();
    }

    private void setOnListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is put in the intent as an extra, which compiles only because the
                // bean type is Serializable or Parcelable.
                MessageEntity.DataBean msgBean = (MessageEntity.DataBean) parent.getItemAtPosition(position);
                intent = new Intent(mContext, MessageDetailsActivity.class);
                intent.putExtra("message", msgBean);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        intent = getIntent();
        // A missing extra gives -1, which leaves the title unchanged and is still sent as the type
        // in the URL.
        int types = intent.getIntExtra("type", -1);
        if (types == 2) {
            tvTitle.setText("系统消息");
        } else if (types == 1) {
            tvTitle.setText("订单消息");
        }

        dialog = new LoadingDialog(mContext, "正在加载");
        dialog.show();
        SharedPreferences MyPreferences = mContext.getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        int type = types;
        // For example, user 7, key abc and type 2 give messageList + "/user_id/7/key/abc/type/2".
        String url = Config.messageList + "/user_id/" + user_id + "/key/" + key + "/type/" + type;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    // optInt yields 0 when "error" is absent, so a reply with no code is treated
                    // as success. A missing "message" throws and lands in the empty-state catch.
                    int error = js.optInt("error");
                    String message = js.getString("message");
                    if (error == 0) {
                        String data = js.getString("data");
                        // An empty data string shows the empty state and toasts the server
                        // message. A non-zero error shows nothing beyond closing the dialog.
                        if (data == null || data.equals("")) {
                            linearNomsg.setVisibility(View.VISIBLE);
                            textPro.setText("暂无消息");
                            ToastUtil.show(mContext, message);
                        } else {
                            linearNomsg.setVisibility(View.GONE);
                            // MessageDao parses the data into an entity, whose list replaces the
                            // field and backs a new adapter.
                            messageEntity = MessageDao.mapperJson(data);
                            list = messageEntity.getData();
                            adapter = new MessageAdapter(mContext, list);
                            listView.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    linearNomsg.setVisibility(View.VISIBLE);
                    textPro.setText("暂无消息");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ConfigErrorInfo.getError(mContext, e);
            }
        });

        // The swipe menu is attached right after the request is sent, without waiting for the
        // reply.
        swipeCreator(mContext, listView);
    }

    /**
     * 左滑删除添加的控件
     */
    private void swipeCreator(final Context mContext, SwipeMenuListView listView) {
        // Every row's menu gets one delete item, which is why the click handler below only expects
        // index 0.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext.getApplicationContext());
                deleteItem.setBackground(R.color.orange);
                // 100 dp becomes pixels for this screen, e.g. 200 px at density 2.0.
                deleteItem.setWidth(dp2px(100, mContext));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(swipeMenuCreator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        try {
                            // The id is read from the row at the swiped position, and any
                            // exception here is swallowed, so no delete request goes out.
                            String id = "" + list.get(position).getId();
                            jsondetele(position, id);
                        } catch (Exception e) {
                        }
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Sends a delete request for one message and, if the server replies with error 0, removes that
     * row and refreshes the list.
     */
    private void jsondetele(final int position, String id) {
        // The row object is captured before the request, so the removal after the reply targets
        // that object rather than whatever then sits at the position.
        final MessageEntity.DataBean bean = list.get(position);
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.del_msg + "/user_id/" + user_id + "/key/" + key + "/id/" + id;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created when the request starts, which replaces the field's
                // earlier dialog.
                dialog = new LoadingDialog(mContext, "提交中");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int error = jsonObject.getInt("error");
                    if (error == 0) {
                        // The row captured at swipe time is removed as an object, so other
                        // removals that shift positions do not affect it.
                        list.remove(bean);
                        // The adapter receives the same list object, and notifyDataSetChanged
                        // redraws it without the removed row.
                        adapter.updata(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ConfigErrorInfo.getError(mContext, e);
            }
        });
    }

    private int dp2px(int dp, Context context) {
        // applyDimension multiplies by the display density and the cast truncates, e.g. 100 dp at
        // density 1.5 gives 150.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // Only the back control is registered with this listener, so it is the one case handled.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }

}
