/*
 * Shows the signed-in user's logistics entries in a swipeable list, opens an entry's detail screen
 * on tap, and deletes an entry from its swipe menu. onCreate binds the views and calls initData,
 * which starts the list request and attaches the item-click and swipe-menu listeners. The list
 * callback parses JSON through initjson into dataBine, then replaces list and builds the adapter.
 * The delete callback removes the row from that same list and refreshes the adapter. Both requests
 * read user_id and key from shared preferences, and a relogin message in either response sends the
 * user to LoginActivity and finishes this screen.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.LogisticAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.LogisticDataulsDao;
import com.branetra.returntolife.entity.LogisticEntity;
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
 * 我的物流
 * @ClassName: LogisticsInfoActivity
 */
public class LogisticsInfoActivity extends Activity {
    private static final String TAG = LogisticsInfoActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Created only when the list response has rows; the delete callback reuses it to refresh the
     * view.
     */
    LogisticAdapter adapter;
    /**
     * Shared by item clicks, swipe deletes and the adapter, so a row position indexes the same
     * data the adapter shows; the list response replaces it as a whole.
     */
    List<LogisticEntity.DataBean> list = new ArrayList<>();
    /**
     * Holds the last parsed list response; initjson sets it before the list callback reads it.
     */
    LogisticEntity dataBine;
    /**
     * Each request's onStart stores a new dialog here, and that request's success or failure
     * callback dismisses whichever dialog is stored at that moment.
     */
    private LoadingDialog dialog;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.fragment_lv)
    SwipeMenuListView listView;
    /**
     * Looked up by hand rather than bound; made visible when the list response has no rows.
     */
    LinearLayout llNoMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);
        // This lookup and the bind call below only resolve views because setContentView has
        // already run.
        llNoMsg = (LinearLayout)findViewById(R.id.linear_nomsg);
        ButterKnife.bind(this);
        mContext=this;
        textTitle.setText("我的物流");
        textTitle.setTextColor(getResources().getColor(R.color.text_bg1));
        // Runs after mContext is set, since the request, the dialogs and the swipe items all use
        // it.
        initData();
    }

    private void initData() {
        // The request is asynchronous, so the listeners below are attached before any rows arrive.
        getMyLogicInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes list directly, and the entry's id reaches
                // LogisticsDetailsActivity under the extra key "id".
                String ids=list.get(position).getId();
                Intent intent = new Intent(mContext, LogisticsDetailsActivity.class);
                intent.putExtra("id",ids);
                startActivity(intent);
            }
        });
        swipeCreator(mContext,listView);
    }

    /**
     * Gives every row one delete item and sends a tap on it to jsondetele with the row's position
     * and id.
     */
    private void swipeCreator(final Context mContext, SwipeMenuListView listView) {

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext.getApplicationContext());
                deleteItem.setBackground(R.color.orange);
                // Converts 100 dp to pixels for the current screen, e.g. 300 px at density 3.
                deleteItem.setWidth(dp2px(100,mContext));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        // listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is the item's place in the menu, and the creator adds only item 0, the
                // delete item.
                switch (index) {
                    case 0:
                        try {
                            // Any exception here, such as a position outside list, is swallowed,
                            // so the tap has no visible effect.
                            jsondetele(position,list.get(position).getId() + "");
                        } catch (Exception e) {
                        }
                        break;
                }
                // false : close the menu; true : not close the menu
                return true;
            }
        });
    }

    /**
     * Sends a GET with id, user_id and key as path segments ending in .html, e.g. id 12 and user 5
     * give del_shipping + "/id/12/user_id/5/key/" + key + ".html". The row is removed locally only
     * after the server answers with error 0, so a rejected or failed delete leaves the list as it
     * was.
     */
    private void jsondetele(final int position, final String id) {
        SharedPreferences MyPreferences = mContext.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.del_shipping + "/id/" + id + "/user_id/" + user_id + "/key/" + key + ".html";
        // A cache expiry of 0 keeps HttpUtils from answering from its cache, so each call reaches
        // the server.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog=new LoadingDialog(mContext,"加载中");
                dialog.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    // getInt throws when error is absent, which ends in the catch with no toast;
                    // optString gives an empty string when message is absent.
                    int error = js.getInt("error");
                    String message = js.optString("message");
                    // The server message is toasted once for a parsed response, except a relogin
                    // message.
                    if (error == 0) {
                        ToastUtil.show(mContext, message);
                        // Uses the position captured at swipe time, so the entry at that index is
                        // dropped from list before the adapter receives the shortened list.
                        list.remove(position);
                        adapter.updata(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (message.equals(Config.RELOGIN)) {
                            Intent intent = new Intent(
                                    LogisticsInfoActivity.this,
                                    LoginActivity.class);
                            // finish follows right away, so the user leaves this screen for the
                            // login screen.
                            startActivityForResult(intent, 7);
                            finish();
                        } else {
                            ToastUtil.show(LogisticsInfoActivity.this, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                // A network failure leaves the list unchanged; the exception is handed to
                // ConfigErrorInfo together with the context.
                ConfigErrorInfo.getError(mContext,e);

            }
        });

    }

    /**
     * applyDimension multiplies dp by the display density and the cast truncates, so 100 dp at
     * density 1.33 gives 133.
     */
    private int dp2px(int dp,Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Fetches the list with user_id and key as path segments and no .html suffix. With rows, it
     * hides the empty view, adopts the response's list and builds a new adapter. With no rows, it
     * shows the empty view and keeps the earlier list.
     */
    private void getMyLogicInfo() {
        SharedPreferences MyPreferences = mContext.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.shipping_list + "/user_id/" + user_id+"/key/"+key;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog=new LoadingDialog(mContext,"加载中");
                dialog.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                if(initjson(responseInfo.result)) {
                    // initjson returns true only after setting dataBine, so dataBine is non-null
                    // here; a null getData still counts as empty.
                    if(dataBine.getData()!=null && dataBine.getData().size()>0){
                        llNoMsg.setVisibility(View.GONE);
                        // list now refers to the response's own list object, so later deletes
                        // change that object.
                        list=dataBine.getData();
                        adapter = new LogisticAdapter(LogisticsInfoActivity.this, list);
                        listView.setAdapter(adapter);
                    }else{
                        llNoMsg.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
               ConfigErrorInfo.getError(mContext,e);
            }
        });
    }

    /**
     * Returns true only when error is 0 and the data string was mapped into dataBine. A positive
     * error either starts login on the relogin message or toasts the message. A negative error, a
     * null result or a parse exception returns false without any message.
     */
    private boolean initjson(String result) {
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    // message is required here through getString, so a response without it throws
                    // and returns false even when error is 0.
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        if (data != null || !data.equals("")) {
                            dataBine = LogisticDataulsDao.mapperJson(data);
                            return true;
                        }
                    } else if (code > 0) {
                        if (msg.equals(Config.RELOGIN)) {
                            Intent intent = new Intent(LogisticsInfoActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 7);
                            finish();
                        } else {
                            ToastUtil.show(LogisticsInfoActivity.this, msg);
                        }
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


    /**
     * The view binder routes both back and map clicks here; only back has a case, which finishes
     * the screen, so a map click does nothing.
     */
    @OnClick({R.id.relative_back, R.id.relative_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }
}
