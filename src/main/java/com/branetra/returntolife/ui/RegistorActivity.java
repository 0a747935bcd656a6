/*
 * Implements user registration. onCreate inflates and binds the layout and sets the title. onClick
 * validates the phone and both password fields; when they pass, it shows a LoadingDialog and calls
 * jsonRegister. jsonRegister POSTs the password to a URL built from the phone number, and its
 * callbacks dismiss that dialog. They then show the server's message and finish the screen after a
 * short pause when error is 0. onTouchEvent hides the soft keyboard when a touch reaches the
 * activity itself.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册界面
 */
public class RegistorActivity extends Activity {

    @Bind(R.id.relative_back)
    RelativeLayout relativeBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_password_again)
    EditText etPasswordAgain;
    /**
     * A cache expiry of 0 keeps HttpUtils from answering a repeated GET with a cached response.
     */
    HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
    private InputMethodManager imm;
    private Activity instance;
    /**
     * Created in onClick just before jsonRegister, whose callbacks dismiss it, so it must be set
     * before the request is sent.
     */
    private LoadingDialog dialog;
    /**
     * Filled by jsonGetCode when the server reports success.
     */
    private String code;
    private String TAG = "RegistorActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registor);
        ButterKnife.bind(this);
        instance = this;
        initView();
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        textTitle.setText("用户注册");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
    }

    @OnClick({R.id.btn_commit, R.id.view_login, R.id.relative_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit://注册
                String phone = etPhone.getText().toString().trim();
                String pwd = etPassword.getText().toString().trim();
                String pwdAgain = etPasswordAgain.getText().toString().trim();
                // Checks run in order and only the first failure is shown; for example, "abc12"
                // typed in both boxes passes the empty check and then fails on length, because 5
                // is below 6.
                if (phone.equals("") || phone == null) {
                    ToastUtil.show(instance, "手机号不能为空");
                } else if (pwd.equals("") || pwdAgain.equals("")) {
                    Toast.makeText(instance, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (pwd.length() < 6 || pwd.length() > 16) {
                    Toast.makeText(instance, "请输入6-16位的新密码", Toast.LENGTH_SHORT).show();
                } else if (!pwd.equals(pwdAgain)) {
                    Toast.makeText(instance, "输入密码不同", Toast.LENGTH_SHORT).show();
                } else {
                    dialog = new LoadingDialog(instance, "请稍候…");
                    dialog.show();
                    jsonRegister(phone, pwd);
                }
                break;
            case R.id.view_login://登录
                Intent intent = new Intent(instance, LoginActivity.class);
                // The "ismain" extra is false for the login screen opened from here.
                intent.putExtra("ismain", false);
                startActivity(intent);
                finish();
                // Finishes this screen and also the LoginActivity currently held in
                // LoginActivity.instance.
                LoginActivity.instance.finish();
                break;
            case R.id.relative_back:
                finish();
                break;
        }

    }

    private void jsonGetCode(String phone) {
        // With phone P the request goes to Config.getcodeUrl followed by "/mobile/P/type/1.html".
        String url = Config.getcodeUrl + "/mobile/" + phone + "/type/1.html";
        Log.e(TAG, "获取验证码: " + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String error = jsonObject.optString("error");
                    String msg = jsonObject.optString("message");
                    // optString turns a JSON number 0 into "0", so both numeric and string error
                    // codes match here; a missing key yields "" and takes the else branch.
                    if (error.equals("0")) {//获取成功
                        code = jsonObject.optString("code");
                        ToastUtil.show(instance, msg);
                    } else {
                        ToastUtil.show(instance, msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    private void jsonRegister(String phone, String pwd) {
        // The phone number goes into the URL path, while the password travels only in the POST
        // body.
        String url = Config.registerUrl + "/mobile/" + phone + ".html";
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("password", pwd);
        // 密码不写入日志
        Log.v("tag", "register url: " + url);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissing first means the dialog closes even if parsing below fails.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt and getString throw when a key is missing or has the wrong type, and
                    // that is caught by the outer catch.
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    // 0 means success and a positive code shows the server's message; a negative
                    // code shows nothing.
                    if (code == 0) {
                        //注册成功
                        ToastUtil.show(instance, msg);
                        try {
                            // The 500 ms pause runs on the callback thread after the success toast
                            // is queued, and then the screen finishes.
                            Thread.sleep(500);
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else if (code > 0) {
                        ToastUtil.show(instance,msg);
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The dialog is closed before the error is reported, so it cannot stay open after
                // a network failure.
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, error);
            }
        });
    }

    /**
     * Activity.onTouchEvent only receives touches no view consumed, so a tap on empty space hides
     * the keyboard of the focused field.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both checks avoid calling hideSoftInputFromWindow when nothing has focus or the
            // focused view is not attached to a window.
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is still passed to the default handling after the keyboard is hidden.
        return super.onTouchEvent(event);
    }
}
