/*
 * Shows the signed-in user's profile page. Each time it resumes, it opens a loading dialog and
 * fetches the user's data by GET, using the `user_id` and `key` stored in shared preferences. It
 * then fills in the nickname, avatar, balance and two order-count badges. A stored `user_rank` is
 * read at create time and refreshed after each successful fetch; it decides whether the
 * order-receiving row is visible and whether three entries are blocked. Clicks from all bound
 * views arrive in `onClick`, which opens a different screen per id. Server error codes can instead
 * send the user to LoginActivity with request code 7.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MineDao;
import com.branetra.returntolife.entity.MineEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.CircleImageView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * 我的
 */
public class MineActivity extends Activity {
    /**
     * The view fields are filled by `ButterKnife.bind` in `onCreate`. They must not be read before
     * it runs.
     */
    @Bind(R.id.text_userName)
    TextView textUserName;
    @Bind(R.id.chamferImageView)
    CircleImageView chamferImageView;
    /**
     * This is the shared ImageLoader instance, used only to draw the avatar URL into
     * `chamferImageView`.
     */
    ImageLoader imageLoader;
    /**
     * Holds the same object as `this`. It lets the anonymous request callback pass the activity as
     * a Context, because inside that callback `this` is the callback itself.
     */
    private Activity instance;
    /**
     * At most one loading dialog is kept. `onResume` dismisses any earlier one before it creates a
     * replacement.
     */
    private LoadingDialog dialog;
    private MineDao mineDao;
    /**
     * Stays null until the first successful parse. The purse and option clicks check it and do
     * nothing while it is missing.
     */
    private MineEntity.DataBean mineEntity;
    @Bind(R.id.text_money)
    TextView textMoney;
    @Bind(R.id.linear_mine_getorder)
    LinearLayout linearMineGetorder;
    SharedPreferences MyPreferences;
    /**
     * `"2"` shows the order-receiving row. `"0"` blocks logistics, releases and orders with a
     * toast. Any other value allows those three and hides the row.
     */
    String user_rank;
    private String TAG = "MineActivity";
    @Bind(R.id.tv_businorder)
    TextView tvBusinorder;
    @Bind(R.id.tv_personorder)
    TextView tvPersonorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Views must be bound before `initView`, because `initView` configures `chamferImageView`
        // and `linearMineGetorder` directly.
        ButterKnife.bind(this);
        instance = this;
        imageLoader = ImageLoader.getInstance();
        mineDao = new MineDao();
        // `initView` runs before the first `onResume`, so `MyPreferences` is set by the time
        // `json()` reads from it.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a child screen calls `onResume` again. Dismissing the old dialog first
        // prevents a second one from stacking over it.
        if (dialog != null)
            dialog.dismiss();
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        // The data is fetched again on every resume, not once. The balance and badge counts are
        // therefore reread each time the user comes back from another screen.
        json();
    }

    private void initView() {
        chamferImageView.setBorderWidth(5);
        // `0xffffffff` is fully opaque white in ARGB, drawn as a 5-pixel ring around the avatar.
        chamferImageView.setBorderColor(0xffffffff);
        MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // If no rank has been stored, the default `"1"` hides the row and still allows every
        // entry, until the server reports the real rank.
        user_rank = MyPreferences.getString("user_rank", "1");
        if (user_rank.equals("2")) {
            linearMineGetorder.setVisibility(View.VISIBLE);
        } else {
            linearMineGetorder.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.chamferImageView, R.id.relative_option, R.id.linear_mine_getorder, R.id.linear_mine_citylogic, R.id.linear_mine_order,
            R.id.linear_mine_message, R.id.relative_mine_follow, R.id.relative_mine_account_manger, R.id.relative_mine_purse,
            R.id.relative_mine_apply_for, R.id.relative_mine_about, R.id.linear_mine_release, R.id.relative_set})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.chamferImageView:
                intent = new Intent(instance, InfoActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_mine_citylogic:
                //物流信息
                if (user_rank.equals("0")) {
                    ToastUtil.show(instance, "该用户不存在");
                } else {
                    intent = new Intent(instance, LogisticsInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.linear_mine_release:
                //我的发布
                if (user_rank.equals("0")) {
                    ToastUtil.show(instance, "该用户不存在");
                } else {
                    intent = new Intent(instance, MyreleaseActivity.class);
                    intent.putExtra("userId", "");
                    intent.putExtra("other", "mine");
                    // The current rank is passed along with the other extras, so the next screen
                    // receives it without reading the preferences again.
                    intent.putExtra("userRank", user_rank);
                    startActivity(intent);
                }
                break;
            case R.id.linear_mine_order:
                //订单
                if (user_rank.equals("0")) {
                    ToastUtil.show(instance, "该用户不存在");
                } else {
                    intent = new Intent(instance, OrderActivity.class);
                    // The `"1"` type extra is passed as a string, not an integer.
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
            case R.id.linear_mine_getorder:
                //收单
                intent = new Intent(instance, OrderGetActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_mine_message:
                //消息
                intent = new Intent(instance, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_mine_follow:
                //关注
                intent = new Intent(instance, FollowActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_mine_account_manger:
                intent = new Intent(instance, MangerActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_mine_purse:
                //钱包
                if (mineEntity != null && mineEntity.getInfo() != null) {
                    intent = new Intent(instance, MypurseActivity.class);
                    // The server gives a relative image path. Prefixing `Config.path` turns it
                    // into the full URL the purse screen receives.
                    intent.putExtra("ImgUrl", Config.path + mineEntity.getInfo().getImg());
                    startActivity(intent);
                }
                break;
            case R.id.relative_mine_apply_for:
                //申请商家
                intent = new Intent(instance, MerchantActivity.class);
                startActivity(intent);
                break;
            //关于
            case R.id.relative_mine_about:
                intent = new Intent(instance, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_option:
                if (mineEntity != null && mineEntity.getInfo() != null) {
                    intent = new Intent(instance, OptionActivity.class);
                    // The mobile number comes from the loaded info, which is why this branch needs
                    // `mineEntity` as well. The extra key is spelled `"moblie"`, and the receiving
                    // screen must read that exact key.
                    intent.putExtra("moblie", mineEntity.getInfo().getMobile());
                    // The `order_id` extra is put as an int 0, not a string.
                    intent.putExtra("order_id", 0);
                    startActivity(intent);
                }
                break;
            case R.id.relative_set:
                //设置
                intent = new Intent(instance, SetingActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void json() {
        // A missing id or key becomes an empty string, and the request is sent anyway. For
        // example, id `"12"` and key `"ab"` produce `mineUrl + "/user_id/12/key/ab"`.
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.mineUrl + "/user_id/" + user_id + "/key/" + key;
        //发送请求
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0); //设置请求不缓存
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // `onStop` may already have dismissed the dialog. The `isShowing` check skips a
                // second dismiss in that case.
                if (dialog.isShowing())
                    dialog.dismiss();
                // The views are touched only when `initjson` returns true. True means `mineEntity`
                // was just set from this response, so its info is present.
                if (initjson(responseInfo.result)) {
                    if (mineEntity.getInfo().getUser_rank().equals("2")) {
                        linearMineGetorder.setVisibility(View.VISIBLE);
                    } else {
                        linearMineGetorder.setVisibility(View.GONE);
                    }
                    // An empty image path skips loading, so the layout's own image stays in place.
                    if (!mineEntity.getInfo().getImg().equals("")) {
                        imageLoader.displayImage(Config.path + mineEntity.getInfo().getImg(), chamferImageView);
                    }
                    textUserName.setText(mineEntity.getInfo().getNickname());
                    textMoney.setText(mineEntity.getInfo().getBalance());
                    // The count arrives as a string and is parsed here. For example, `"3"` shows a
                    // badge reading 3, while `"0"` hides it. A non-numeric count throws here,
                    // outside `initjson`'s catch.
                    if (Integer.valueOf(mineEntity.getShang_num()) > 0) {
                        tvBusinorder.setText(mineEntity.getShang_num());
                        tvBusinorder.setVisibility(View.VISIBLE);
                    } else
                        tvBusinorder.setVisibility(View.GONE);
                    if (Integer.valueOf(mineEntity.getPtong_num()) > 0) {
                        tvPersonorder.setText(mineEntity.getPtong_num());
                        tvPersonorder.setVisibility(View.VISIBLE);
                    } else
                        tvPersonorder.setVisibility(View.GONE);
                    // The loaded info is stored on the application object, where other screens can
                    // read it without another request.
                    MyApplication.getIntence(instance).setInfoBean(mineEntity.getInfo());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Showing the error is left to `ConfigErrorInfo`. The views keep whatever the last
                // successful load put in them.
                ConfigErrorInfo.getError(instance, error);
            }
        });
    }

    /**
     * Returns true only when `error` is 0 and `data` is non-empty. In that case it also sets
     * `mineEntity` and saves the new rank to both the preferences and the field. A positive error
     * either opens login or shows the server's message. A negative error opens login. Any parse
     * exception is printed and yields false.
     */
    private boolean initjson(String json) {
        boolean flag = false;
        try {
            if (json != null) {
                try {
                    JSONObject object = new JSONObject(json);
                    // `getInt` and `getString` throw if a key is missing. The inner catch turns
                    // that into a false result with no toast.
                    int error = object.getInt("error");
                    String message = object.getString("message");
                    if (error == 0) {
                        String data = object.getString("data");
                        if (data != null && !data.equals("")) {
                            mineEntity = mineDao.mapperJson(data);
                            //数据存入preference
                            MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = MyPreferences.edit();
                            editor.putString("user_rank", mineEntity.getInfo().getUser_rank());
                            // The field is updated at once, so the next click uses the new rank.
                            // `apply` only queues the write to disk.
                            user_rank = mineEntity.getInfo().getUser_rank();
                            editor.apply();

                            flag = true;
                        }
                    } else if (error > 0) {
                        Intent intent;
                        // A message equal to `Config.RELOGIN` opens LoginActivity with request
                        // code 7 and leaves this screen open beneath it.
                        if (message.equals(Config.RELOGIN)) {
                            intent = new Intent(this, LoginActivity.class);
                            startActivityForResult(intent, 7);
                        } else if (message.equals(Config.RELOGIN)) {
                            intent = new Intent(this, LoginActivity.class);
                            startActivityForResult(intent, 7);
                            finish();
                        } else {
                            // Any other positive error shows the server's message. The result
                            // stays false, so the views are not updated.
                            ToastUtil.show(this, message);
                        }
                    } else {
                        // A negative error code also opens LoginActivity, whatever the message
                        // says.
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivityForResult(intent, 7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected void onStop() {
        // Dismissing the dialog here keeps it from staying attached while the screen is hidden.
        // The next `onResume` creates a fresh one.
        super.onStop();
        if (dialog != null)
            dialog.dismiss();
    }
}
