/*
 * Lets a logged-in user change the password. onClick validates the three fields locally, shows a
 * loading dialog and calls setjson. setjson posts the old and new password to Config.setpwdUrl,
 * with user_id and key from shared preferences appended to the path. initjson parses the reply. On
 * success, the preferences are reset to just the account name, the login screen opens, and both
 * MainActivity's static instance and this screen finish. Network failures close the dialog and
 * pass the error to ConfigErrorInfo.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.util.ConfigErrorInfo;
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
 * 修改密码
 */
public class SetpwdActivity extends Activity {

	@Bind(R.id.text_title)
	TextView textTitle;
	@Bind(R.id.edit_old_pwd)
	EditText editOldPwd;
	@Bind(R.id.edit_new_pwd)
	EditText editNewPwd;
	@Bind(R.id.edit_new_pwdagin)
	EditText editNewPwdagin;
	private String TAG = "SetpwdActivity";
	private SharedPreferences MyPreferences;
	private Activity instance;
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpwd);
		ButterKnife.bind(this);
		instance = this;
		initView();

	}

	private void initView() {
		textTitle.setText("修改密码");
		textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
	}

	@OnClick({R.id.relative_back, R.id.btn_setpwd})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_setpwd:
				// Inputs are trimmed, so surrounding spaces are not part of the password, and a
				// field holding only spaces counts as empty.
				String oldpwd = editOldPwd.getText().toString().trim();
				String newpwd = editNewPwd.getText().toString().trim();
				String newaginpwd = editNewPwdagin.getText().toString().trim();
				// Checks run in order and stop at the first failure. For example, a new password
				// "abc12" with a matching repeat fails the length check at 5 characters and never
				// reaches the match check.
				if (oldpwd.equals("")) {
					Toast.makeText(instance, "您还未输入旧密码", Toast.LENGTH_SHORT).show();
				} else if (newpwd.equals("")) {
					Toast.makeText(instance, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (newpwd.length() < 6 || newpwd.length() > 16) {
					Toast.makeText(instance, "请输入6-16位的新密码", Toast.LENGTH_SHORT).show();
				} else if (!newpwd.equals(newaginpwd)) {
					Toast.makeText(instance, "两次输入密码不同", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is kept in a field because both request callbacks dismiss it.
					dialog = new LoadingDialog(instance, "正在修改");
					dialog.show();
					setjson(oldpwd, newpwd);
				}
				break;
			case R.id.relative_back:
				finish();
				break;
		}

	}

	private void setjson(final String pwd, final String newpwd) {
		MyPreferences = instance.getSharedPreferences(
				Config.PREFERENCES_NAME,
				Activity.MODE_PRIVATE);
		String user_id = MyPreferences.getString("user_id", "");
		String key = MyPreferences.getString("key", "");
		final String account = MyPreferences.getString("account", "");
		// Credentials travel in the URL path. For example, user_id 42 and key abc give setpwdUrl +
		// "/user_id/42/key/abc", and missing preferences leave those segments empty.
		String url = Config.setpwdUrl + "/user_id/" + user_id + "/key/" + key;
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("old", pwd);
		rp.addBodyParameter("newp", newpwd);

		// A cache expiry of 0 stops a stored response from being reused for this request.
		HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.POST,
				url, rp,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog.dismiss();
						// On a failed parse or a rejected change, only the toast from initjson
						// appears, and the user stays on this screen to retry.
						if (initjson(responseInfo.result)) { // 密码修改成功
							MyPreferences = getSharedPreferences(
									Config.PREFERENCES_NAME,
									Activity.MODE_PRIVATE);
							// clear() wipes every key, including key, so the user must log in
							// again; only the account captured before the request is written back.
							SharedPreferences.Editor editor = MyPreferences.edit();
							editor.clear();
							editor.putString("account", account);
							editor.putString("password", "");
							editor.putString("user_id", "");
							editor.commit();

							Intent intent = new Intent(instance, LoginActivity.class);
							intent.putExtra("ismain", true);
							startActivity(intent);
							if(MainActivity.instance != null) {
								MainActivity.instance.finish();
							}
							finish();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						ConfigErrorInfo.getError(instance, error);

					}
				});
	}

	/**
	 * 解析修改密码的返回结果，修改成功时返回true
	 */
	private boolean initjson(String result) {
		boolean isLogin = false;
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optInt yields 0 when "error" is absent, so a reply without that field is handled
			// like code 0.
			int code = jsonObject.optInt("error");
			String msg = jsonObject.optString("message");
			if (code == 0) {
				// 返回码为0时，除原密码错误外均视为修改成功
				if (msg.equals("原密码错误")) {
					Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
					isLogin = true;

				}
			} else {
				Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(instance, "返回数据解析失败", Toast.LENGTH_SHORT).show();
		}
		return isLogin;
	}

}
