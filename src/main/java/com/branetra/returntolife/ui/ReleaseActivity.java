/*
 * Shows a grid of post categories fetched from the server and sends taps either to login or to the
 * next screen. onCreate binds the views, reads preferences and attaches an adapter over an empty
 * list. onResume fetches categories through json() until a parsed entity exists, and initjson
 * turns the reply into chooseTypeEntity, whose cat_arr then refills list and the adapter. Grid
 * taps and the relative_map tap both check the islogin preference: when it is false they start
 * LoginActivity with request 7, and a RESULT_OK for that request reloads the categories.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.ReleaseAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.ChooseTypeDao;
import com.branetra.returntolife.entity.ChooseTypeEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.MyGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReleaseActivity extends Activity {
    @Bind(R.id.gv_release_category)
    MyGridView gvReleaseCategory;
    @Bind(R.id.relative_back)
    RelativeLayout relativeBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_title_save)
    TextView textTitleSave;
    @Bind(R.id.layout_title_bg)
    RelativeLayout layoutTitleBg;

    /**
     * Static and overwritten in each onCreate, so it refers to the most recently created screen;
     * used as the Context for intents, dialogs, toasts and resources.
     */
    public static Activity instance;
    /**
     * Starts empty and is replaced by the fetched cat_arr, and item clicks index into it by grid
     * position.
     */
    private List<ChooseTypeEntity.DataBean.CatArrBean> list;
    private ReleaseAdapter adapter;
    String user_rank;
    private ChooseTypeDao chooseTypeDao;
    /**
     * Stays null until initjson succeeds, and onResume relies on that null to decide whether to
     * fetch.
     */
    private ChooseTypeEntity.DataBean chooseTypeEntity;
    /**
     * Only one dialog is kept, so json() dismisses any earlier one before showing a new one.
     */
    private LoadingDialog dialog;
    private String TAG = "ReleaseActivity";
    private SharedPreferences MyPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        ButterKnife.bind(this);
        instance = this;
        chooseTypeDao = new ChooseTypeDao();
        list = new ArrayList<>();
        MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        // Read here and again before opening "my posts", so a later login through request 7 is
        // picked up.
        user_rank = MyPreferences.getString("user_rank", "");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After one successful load, returning to this screen does not fetch again. A failed
        // request or a reply that initjson rejects leaves this null, so the next resume retries.
        if (chooseTypeEntity == null) {
            json();
        }
    }


    private void initView() {
        layoutTitleBg.setBackgroundResource(R.color.transparent);
        relativeBack.setVisibility(View.GONE);
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textTitle.setText("选择发布类别");
        textTitleSave.setVisibility(View.VISIBLE);
        textTitleSave.setTextColor(instance.getResources().getColor(R.color.blue));
        textTitleSave.setText("我的发布");
        // The adapter starts over the same empty list, and json() later passes it the fetched list
        // through updata.
        adapter = new ReleaseAdapter(instance, list);
        gvReleaseCategory.setAdapter(adapter);
        gvReleaseCategory.setOnItemClickListener(onItemClickListener);
    }

    @OnClick(R.id.relative_map)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_map:
                boolean islogin = MyPreferences.getBoolean("islogin", false);
                if (!islogin) {
                    Intent intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    // Request code 7 is the one onActivityResult checks before reloading the
                    // categories.
                    startActivityForResult(intent, 7);
                } else {
                    // Re-read so a rank stored by a login since onCreate is used. A rank of "0"
                    // only shows a toast and stays on this screen.
                    user_rank = MyPreferences.getString("user_rank", "");
                    if (user_rank.equals("0")) {
                        ToastUtil.show(instance, "该用户不存在");
                        return;
                    }
                    Intent intent = new Intent(instance, MyreleaseActivity.class);
                    intent.putExtra("userId", "");
                    intent.putExtra("other", "mine");
                    intent.putExtra("userRank", user_rank);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取发布类别
     */
    private void json() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        // Falls back to "1" when no user_id is stored. For a stored id "5" the url becomes
        // Config.reltypeUrl + "/user_id/5/type_id/0.html".
        String user_id = MyPreferences.getString("user_id", "1");
        final String url = Config.reltypeUrl + "/user_id/" + user_id + "/type_id/0.html";
        // A cache expiry of 0 keeps a reply cached by an earlier call from being reused, so each
        // call reaches the server.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // True only when initjson has just assigned chooseTypeEntity. A null cat_arr
                // leaves the grid showing what it had before.
                if (initjson(responseInfo.result)) {
                    if (chooseTypeEntity.getCat_arr() != null) {
                        list = chooseTypeEntity.getCat_arr();
                        adapter.updata(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String s) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(instance, error);
            }
        });
    }

    /**
     * Returns true only when the reply parses, "error" is 0 and "data" is non-empty;
     * chooseTypeEntity then holds the mapped data. Both "error" and "message" must be present, or
     * the JSONException is caught and false is returned. For {"error":1,"message":"m"} it toasts
     * "m" and returns false. A negative error, or 0 with empty data, returns false without a
     * toast.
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
                        if (data != null && !data.equals("")) {
                            chooseTypeEntity = chooseTypeDao.mapperJson(data);
                            return true;
                        }

                    } else if (code > 0) {
                        ToastUtil.show(instance, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            boolean islogin = MyPreferences.getBoolean("islogin", false);
            if (!islogin) {
                Intent intent = new Intent(instance, LoginActivity.class);
                intent.putExtra("ismain", false);
                startActivityForResult(intent, 7);
            } else {
                Intent intent = new Intent(instance, ChooseTypeActivity.class);
                // position is used directly as an index into list, the list last passed to
                // adapter.updata.
                intent.putExtra("name", list.get(position).getType_name());
                intent.putExtra("CategoryID", list.get(position).getType_id());
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login does nothing. A successful one refetches, because json() rebuilds the
        // url from the user_id the login stored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 7) {
                json();
            }
        }
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed here as well so it is not left showing once the screen is no
        // longer visible.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();

    }

}
