/*
 * Lists the user's bound bank cards and lets the user add one, delete one or pick a default.
 * getMyBankList fetches the cards using the user_id and key kept in shared preferences, then
 * replaces list and adapter; it runs in onCreate, in onRestart and after the add screen returns.
 * Swiping a row and choosing its one menu item calls jsondetele, and tapping a row calls
 * jsonSetDefault. Both index list by row position and change it in place when the server reports
 * error 0. All three requests share the dialog field for their loading indicator.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.BoundBankListAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MyBankListDao;
import com.branetra.returntolife.entity.BankList;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundBankActivity extends Activity {
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.img_back)
    ImageView back;
    @Bind(R.id.MyBoungList)
    SwipeMenuListView listView;
    @Bind(R.id.btn_add_bank)
    Button btnAddBank;
    /**
     * Shared by all requests. initView shows the first dialog, and jsondetele and jsonSetDefault
     * replace it in onStart, so each callback dismisses whatever dialog the field holds at that
     * moment.
     */
    private LoadingDialog dialog;
    private SharedPreferences sh;
    private Intent intent;
    private BoundBankListAdapter adapter;
    /**
     * Cards from the last successful load. Row positions from the list view index into it, and it
     * stays null until the first load succeeds.
     */
    private List<BankList> list;
    private Activity instance;
    private String TAG = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_bound_mybank);
        ButterKnife.bind(this);
        instance = this;
        initView();
        // initView runs first because it creates and shows the dialog that this request's
        // callbacks dismiss.
        getMyBankList();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart refreshes the cards when the user comes back to this screen.
        getMyBankList();
    }

    @OnClick({R.id.btn_add_bank, R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_bank:
                intent = new Intent(instance, BlankaddActivity.class);
                // onActivityResult checks for request code 1 before it reloads.
                startActivityForResult(intent, 1);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void initView() {
        textTitle.setText("绑定银行卡");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        intent = getIntent();
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        listView.setOnItemClickListener(onItemClickListener);
        swipeCreator(instance, listView);

    }

    /**
     * Every row gets one orange delete item 70 dp wide; choosing it deletes the card in that row
     * on the server.
     */
    private void swipeCreator(final Context context, SwipeMenuListView listView) {
        final SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // swipe-to-reveal "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context.getApplicationContext());

                deleteItem.setBackground(R.color.orange);

                deleteItem.setWidth(dp2px(70, context));


                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(swipeMenuCreator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item that create adds, the delete item.
                switch (index) {
                    case 0:
                        //具体的业务逻辑
                        try {
                            // The card id becomes text for the URL. Any exception while reading
                            // the row is caught and ignored, so in that case the swipe sends no
                            // request.
                            jsondetele(position, list.get(position).getId() + "");
                        } catch (Exception e) {

                        }

                        break;

                }
                return true;
            }
        });

    }
    /**
     * applyDimension multiplies dp by the display density, and the cast drops the fraction: 70 dp
     * at density 1.5 gives 105.0, so 105 px.
     */
    private int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for request code 1, the add screen, with result code 0. 0 equals
        // Activity.RESULT_CANCELED, which a screen returns when it finishes without setting a
        // result.
        if (resultCode == 0 && requestCode == 1) {
            getMyBankList();
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a row makes that card the default; getId() + "" turns the id into text for
            // the URL.
            jsonSetDefault(position, list.get(position).getId() + "");
        }
    };

    private void getMyBankList() {
        // Mode 0 is MODE_PRIVATE; a missing user_id or key comes back as an empty string.
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // user_id and key are sent as path segments of the GET URL, not as query parameters.
        String url = Config.myCard + "/user_id/" + user_id + "/key/" + key;
        // Cache expiry 0 makes each call fetch fresh data instead of a cached GET reply. This
        // matters because the same URL is fetched again after every change.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is dismissed before parsing, so a malformed reply does not
                        // leave it on screen; a JSONException is only printed.
                        dialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            // optInt gives 0 when error is absent, and 0 counts as success here.
                            int code = jsonObject.optInt("error");
                            String msg = jsonObject.optString("message");
                            String data = jsonObject.optString("data");
                            if (code == 0) {
                                if (data != null) {
                                    // Every successful load replaces both list and adapter with
                                    // fresh ones.
                                    list = MyBankListDao.init(data);
                                    adapter = new BoundBankListAdapter(getApplicationContext(), list);
                                    listView.setAdapter(adapter);
                                }
                            } else {
                                // A non-zero error code leaves the current list as it is and shows
                                // the server's message.
                                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(instance, e);
                    }
                });
    }


    private void jsondetele(final int position, final String cardId) {
        // Only the card id identifies the card in this URL; neither user_id nor key is sent.
        String url = Config.delCardUrl + "/card_id/" + cardId + ".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs before the request is sent, so a new dialog replaces the
                        // one the field holds.
                        dialog = new LoadingDialog(instance, "正在删除");
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.optInt("error");
                            String msg = jsonObject.optString("message");
                            String data = jsonObject.optString("data");
                            if (code == 0) {
                                ToastUtil.show(instance, msg);
                                // position was captured at swipe time, so this assumes list was
                                // not reloaded between the swipe and this reply. The row is
                                // removed locally instead of fetching the whole list again.
                                list.remove(position);
                                adapter.updata(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(instance, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(instance, e);
                    }
                });
    }

    private void jsonSetDefault(final int position, String cardid) {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // The card id follows user_id and key as path segments, and the URL ends in .html like the
        // delete URL.
        String url = Config.setcardurl + "/user_id/" + user_id + "/key/"+key+"/id/" + cardid + ".html";

        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = new LoadingDialog(instance, "正在加载");
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.optInt("error");
                            String msg = jsonObject.optString("message");
                            String data = jsonObject.optString("data");
                            if (code == 0) {
                                // Clearing every flag before setting one keeps at most one card
                                // marked default. For example, tapping row 2 of three leaves the
                                // flags 0, 0, 1.
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setDefaultX(0);
                                }
                                list.get(position).setDefaultX(1);
                                adapter.notifyDataSetChanged();
                                ToastUtil.show(instance, msg);
                            } else {
                                // On failure the flags stay as they were.
                                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(instance, e);
                    }
                });
    }


}
