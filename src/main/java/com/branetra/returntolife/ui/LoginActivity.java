/*
 * Shows a login form that is prefilled from shared preferences, checks that both inputs are
 * non-empty, and POSTs the password to a URL built from the account. initjson maps a reply with
 * error 0 and non-empty data to a user record through LoginDao. onSuccess then registers the user
 * id as the push alias and the rank as a push tag, and rewrites the preferences with the session
 * values. Finally it either opens MainActivity or returns RESULT_OK, depending on the "ismain"
 * extra. The static instance, set in onCreate, serves as the Context for the toasts, the dialog
 * and the intents.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.LoginDao;
import com.branetra.returntolife.entity.LoginEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class LoginActivity extends Activity {
    @Bind(R.id.linear_login_top)
    LinearLayout linearLoginTop;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_password)
    EditText etPassword;
    /**
     * Set in initView; onTouchEvent uses it to hide the soft keyboard.
     */
    private InputMethodManager imm;
    /**
     * Refilled from the trimmed inputs on each login click. onSuccess reads the saved password
     * from this field, not from the jsonLogin parameter.
     */
    private String account, password;
    /**
     * Written only by initjson when the reply has error 0 and non-empty data. onSuccess reads it
     * only after initjson has returned true.
     */
    private LoginEntity.DataBean loginEntity;
    private LoginDao loginDao;
    /**
     * Points to the most recently created login screen and is assigned in onCreate.
     */
    public static Activity instance;
    private LoadingDialog dialog;
    private long exitTime = 0;
    private String TAG = LoginActivity.class.getSimpleName();
    /**
     * Opened in initView to prefill the inputs, then reopened in onSuccess before the editor
     * rewrites it.
     */
    private SharedPreferences MyPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView so that the views exist, and before initView,
        // which touches the bound views.
        ButterKnife.bind(this);
        // Assigned before initView because initView passes it to the MyApplication size lookups.
        instance = this;
        loginDao = new LoginDao();
        initView();
    }

    private void initView() {
        // 初始化软键盘
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        int width = MyApplication.getWidth(instance);
        int height = MyApplication.getheight(instance);
        // The top block gets the full width and a third of the height. For example, a height of
        // 1920 gives a block 640 tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height / 3);
        linearLoginTop.setLayoutParams(layoutParams);
        // setAlpha takes values from 0 to 255, so 50 draws the button background at about 20%
        // opacity.
        btnLogin.getBackground().setAlpha(50);
        MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        // The empty default means a missing key leaves the input as the layout defines it.
        String accounts = MyPreferences.getString("account", "");
        String passwords = MyPreferences.getString("password", "");
        if (!accounts.equals("")) {
            etAccount.setText(accounts);
        }
        if (!passwords.equals("")) {
            etPassword.setText(passwords);
        }
    }

    @OnClick({R.id.btn_login, R.id.text_register, R.id.text_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Trimming means input made only of spaces counts as empty, and a password with
                // outer spaces is sent without them.
                account = etAccount.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                if (account.equals("")) {
                    Toast.makeText(instance, "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(instance, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog stays up until onSuccess or onFailure dismisses it.
                    dialog = new LoadingDialog(instance, "正在登录…");
                    dialog.show();
                    jsonLogin(account, password);
                }
                break;
            case R.id.text_register:
                Intent intent = new Intent(instance, RegistorActivity.class);
                startActivity(intent);
                break;
            case R.id.text_forget:
                Intent intent1 = new Intent(instance, ForgetActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 登录网络请求
     */
    private void jsonLogin(final String account, String password) {
        // The account goes into the URL path, so account "abc" gives loginUrl +
        // "/mobile/abc.html". Only the password travels in the POST body.
        String url = Config.loginUrl + "/mobile/" + account + ".html";
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("password", password);
        // A cache expiry of 0 means every login reaches the server instead of reusing a cached
        // reply.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                // When this is false, the screen stays open so the user can try again. By then
                // initjson has shown a toast for a positive error code or a parse failure, and
                // nothing for a negative code or empty data.
                boolean result = initjson(responseInfo.result);
                if (result) {
                    //极光推送相关
                    JPushInterface.resumePush(LoginActivity.this);

                    Set<String> tag = new HashSet<>();
                    tag.add(String.valueOf(loginEntity.getUser_rank()));
                    JPushInterface.setAliasAndTags(LoginActivity.this, String.valueOf(loginEntity.getUser_id()),
                            tag, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                        }
                    });
                    MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
                    SharedPreferences.Editor editor = MyPreferences.edit();
                    // clear() removes every key in this preferences file before the new session
                    // values are written. commit() writes synchronously on the main thread.
                    editor.clear();
                    editor.putString("account", account);
                    // The outer field is read because jsonLogin's password parameter is not final
                    // and so cannot be used in this inner class.
                    editor.putString("password", LoginActivity.this.password);
                    editor.putString("user_id", loginEntity.getUser_id() + "");
                    editor.putString("mobile", loginEntity.getMobile());
                    editor.putString("key", loginEntity.getKey());
                    editor.putString("user_rank", loginEntity.getUser_rank());
                    editor.putBoolean("islogin", true);
                    editor.commit();

                    // When the extra is true, MainActivity is started. When it is false or absent,
                    // RESULT_OK goes back to the activity that started this one for a result. In
                    // both cases the login screen then finishes.
                    final boolean ismain = getIntent().getBooleanExtra("ismain", false);
                    if (ismain) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else if (!ismain) {
                        Intent i = new Intent();
                        setResult(Activity.RESULT_OK, i);
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The dialog is dismissed first so that it does not outlive the failed request,
                // then the exception is handed to ConfigErrorInfo.
                dialog.dismiss();
                ConfigErrorInfo.getError(LoginActivity.this, error);
            }
        });

    }

    /**
     * 登录json信息解析
     */
    private boolean initjson(String result) {
        // Returns true only when "error" is 0 and "data" is a non-empty string, and in that case
        // loginEntity holds the mapped record. A null result returns false silently. A malformed
        // body, a missing key or a mapper exception lands in the inner catch, which shows a
        // generic failure toast.
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        if (data != null && !data.equals("")) {
                            loginEntity = loginDao.mapperJson(data);
                            return true;
                        }
                    } else if (code > 0) {
                        ToastUtil.show(LoginActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(LoginActivity.this, "登录失败，请稍后重试");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 控制软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 收起键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hiding the keyboard needs a window token, so both the focused view and its token are
            // checked first. This method only receives touches that no child view consumed, so
            // tapping empty space closes the keyboard.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The superclass result is returned so that default touch handling is kept.
        return super.onTouchEvent(event);
    }
}
