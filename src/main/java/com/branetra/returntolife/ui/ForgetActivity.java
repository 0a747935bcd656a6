/*
 * Resets a forgotten password by phone in two steps: asking for an SMS code, then sending the new
 * password with that code. A get-code click checks that the number has 11 characters, starts a 60
 * s countdown on the button and calls jsonGetCode, which saves the server's code in the code field
 * on success. A commit click compares the typed code with that saved value, checks the passwords,
 * shows a dialog and calls jsonForget, which closes the screen when the server reports success.
 * Touches outside the inputs hide the keyboard.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.TimerCountUtil;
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
 * 忘记密码
 */

public class ForgetActivity extends Activity {
	private Activity instance;
	private LoadingDialog dialog ;
	private String TAG = "ForgetActivity";
	@Bind(R.id.btn_get_code)
	Button btnGetCode;

	@Bind(R.id.text_title)
	TextView textTitle;

	@Bind(R.id.et_phone)
	EditText etPhone;
	@Bind(R.id.et_code)
	EditText etCode;
	@Bind(R.id.et_password)
	EditText etPassword;
	@Bind(R.id.et_password_again)
	EditText etPasswordAgain;
	/**
	 * Only a successful jsonGetCode response sets this. Until then it is null, and equals against
	 * null is false, so the commit check rejects any typed code.
	 */
	private String code;
	/**
	 * Fetched in initView and used by onTouchEvent, which relies on onCreate having run first.
	 */
	private InputMethodManager imm;

	/**
	 * One client with cache expiry 0 serves both requests, so each get-code request goes to the
	 * server and not to a cached reply.
	 */
	HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		ButterKnife.bind(this);
		instance = this;
		initView();
	}

	private void initView() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		textTitle.setText("找回密码");
		textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
	}

	@OnClick({R.id.btn_get_code, R.id.btn_commit, R.id.relative_back})
	public void onClick(View view) {
		switch (view.getId()) {
			//获取验证码
			case R.id.btn_get_code:
				String telphone = etPhone.getText().toString().trim();

				if (telphone.equals("") || telphone == null) {
					ToastUtil.show(instance, "请输入手机号");
					return;
				}
				if (telphone.length() != 11) {
					ToastUtil.show(instance, "请输入正确的手机号");
					return;
				}
				// Built with 60000 ms in total, 1000 ms steps and btnGetCode. It starts before the
				// request is sent, so the countdown runs even if the request then fails.
				TimerCountUtil timerCountUtil = new TimerCountUtil(instance, 60 * 1000, 1000, btnGetCode);
				timerCountUtil.start(); //开始计时
				jsonGetCode(telphone);
				break;
			//忘记密码
			case R.id.btn_commit:
				String phone = etPhone.getText().toString().trim();
				String getCode = etCode.getText().toString().trim();
				String pwd = etPassword.getText().toString().trim();
				String pwdAgain = etPasswordAgain.getText().toString().trim();

				if (phone.equals("") || phone == null) {
					ToastUtil.show(instance, "手机号不能为空");
					return;
				}
				// The checks run in this order and stop at the first failure. For example, a
				// correct code with a 5-character password passes this check and the empty check,
				// then stops at the length check because 5 < 6.
				if (!getCode.equals(code) || getCode.equals("")) {
					//输入验证码不对
                    Toast.makeText(instance, "验证码输入错误", Toast.LENGTH_SHORT).show();
					return;
				}
				if (pwd.equals("") || pwdAgain.equals("")) {
					Toast.makeText(instance, "请输入密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (pwd.length() < 6 || pwd.length() > 16) {
					//密码范围6-16位
					Toast.makeText(instance, "请输入6-16位的新密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!pwd.equals(pwdAgain)) {
					Toast.makeText(instance, "输入密码不同", Toast.LENGTH_SHORT).show();
					return;
				}
                // A new dialog is made for each submit and is closed in both callbacks of
                // jsonForget.
                dialog = new LoadingDialog(instance,"请稍候…");
                dialog.show();
                jsonForget(phone, pwd, getCode);
				break;
			case R.id.relative_back:
				finish();
				break;
		}
	}

	//获取验证码json
	private void jsonGetCode(String phone) {
		String url = Config.getcodeUrl + "/mobile/" + phone + "/type/2.html";
		Log.e(TAG, "getcodeurl: " + url);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					String error = jsonObject.optString("error");
					String msg = jsonObject.optString("message");
					// Success means the string field error equals "0". Any other value only shows
					// message and leaves the stored code unchanged.
					if (error.equals("0")) {
						code = jsonObject.optString("code");
						ToastUtil.show(instance, msg);
					} else {
						ToastUtil.show(instance, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				ConfigErrorInfo.getError(instance,e);
			}

		});
	}


    //忘记密码json
    private void jsonForget(String phone,String newPwd,String code) {

        // The phone and code go in the URL path, while the new password goes in the POST body as
        // newWord.
        String url = Config.forgetUrl + "/mobile/" + phone +
                "/code/" + code + ".html";
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("newWord", newPwd);
        Log.v("tag", "forgetUrl url: " + Config.forgetUrl + "/mobile/" + phone);
        http.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // This code shadows both the field and the parameter. The reply text is read
                    // from msg, not message as in the other responses, and a missing key lands in
                    // the catch with no toast.
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("msg");
                    if (code==0){
                        ToastUtil.show(instance, msg);
						try {
							// Pauses the calling thread for 500 ms after the toast, then finishes;
							// an interrupt skips finish.
							Thread.currentThread().sleep(500);
							finish();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else if (code>0){
						ToastUtil.show(instance, msg);
					}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ConfigErrorInfo.getError(instance,error);
            }
        });
    }

	/*
	 * 方法描述：点击任意位置推出键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a touch-down that reaches the activity, not one taken by a child view, hides the
		// keyboard, and only when a focused view has a window token. The event still goes on to
		// the default handler.
		if(event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
			if(getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
