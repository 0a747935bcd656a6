/*
 * Shows the settings screen. On creation it binds views, loads shared preferences and displays the
 * total cache size. One onClick handler then routes taps on four rows to an update check, a
 * confirm-then-clear-cache dialog, a confirm-then-logout dialog, or closing the screen. Logging
 * out keeps only the saved account name, finishes the existing MainActivity if there is one and
 * starts a new one. A separate path reads the installed version, then builds an update dialog
 * whose button starts UpdateService with the download address.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.ui.autoUpdate.CustomDialog;
import com.branetra.returntolife.ui.autoUpdate.UpdateService;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.DataCleanManager;
import com.branetra.returntolife.wight.UpdateManagers;

/**
 * 设置
 */
public class SetingActivity extends Activity {

	private final static int REQUEST_WRITE_STORAGE = 111;
	/**
	 * Holds this activity and is used as the context for the dialogs, toasts and intents below.
	 */
	public Activity instance;
	private Context mContext;
	private CustomDialog mDialog = null; // 版本更新弹窗
	private String curVersionName = "";  // 本地版本
	private int curVersionCode; //本地版本号
	private static final String APK_DOWNLOAD_URL = Config.versionurl; // 安装包下载地址
	@Bind(R.id.text_title)
	TextView textTitle;
	@Bind(R.id.text_cache)
	TextView textCache;
	private SharedPreferences MyPreferences;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		// Binding has to come before initView, which writes to textTitle and textCache.
		ButterKnife.bind(this);
		instance = this;
		mContext = this;
		initView();
	}

	private void initView() {
		// Loaded here because the logout listener later reads the account and rewrites these
		// preferences.
		MyPreferences = getSharedPreferences(
				Config.PREFERENCES_NAME,
				Activity.MODE_PRIVATE);
		textTitle.setText("系统设置");
		// If the cache size cannot be computed, the exception is only logged and the label keeps
		// its layout text.
		try {
			textCache.setText(DataCleanManager.getTotalCacheSize(instance));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@OnClick({R.id.relative_updata, R.id.relative_clear_cache, R.id.relative_exit, R.id.relative_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.relative_updata:
				UpdateManagers.getUpdateManager().checkAppUpdate(instance, 1, true);
				break;
			case R.id.relative_clear_cache:
				AlertDialog dialog = new AlertDialog(instance).builder()
						.setMsg("你确定要清除缓存吗？")
						.setPositiveButton("确定", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DataCleanManager
										.clearAllCache(instance);
								// After clearing, the label is set to a fixed zero value instead
								// of measuring the cache again.
								textCache.setText("0K");
								Toast.makeText(instance,
										"清除缓存成功", Toast.LENGTH_SHORT)
										.show();
							}
						}).setNegativeButton("取消", new View.OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						});
				dialog.show();
				break;
			case R.id.relative_exit:
				AlertDialog dialog2 = new AlertDialog(instance).builder()
						.setMsg("是否退出当前账号?").setPositiveButton("取消", new View.OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						}).setNegativeButton("退出", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The account is read before clear() so it can be written back.
								// After commit, the preferences hold only account, an empty
								// password and an empty user_id, and every other key is gone.
								String account = MyPreferences.getString("account", "");
								SharedPreferences.Editor editor = MyPreferences.edit();
								editor.clear();
								editor.putString("account", account);
								editor.putString("password", "");
								editor.putString("user_id", "");
								editor.commit();

								// The static MainActivity.instance may be null; finishing it first
								// stops the old main screen from staying under the new one.
								if (MainActivity.instance != null) {
									MainActivity.instance.finish();
								}
								Intent intent = new Intent(instance, MainActivity.class);
								startActivity(intent);
								finish();
							}
						});
				dialog2.show();
				break;
			case R.id.relative_back:
				finish();
				break;
			default:
				break;
		}

	}

	/**
	 * 检查版本
	 */
	private void chechVersion() {
		// Fills curVersionName and curVersionCode before the dialog is shown.
		getCurrentVersion();
		mDialog = new CustomDialog(this);
		mDialog.setTitle("发现新版本");
		mDialog.setContent("为了给大家提供更好的用户体验，每次应用的更新都包含速度和稳定性的提升，感谢您的使用！");
		mDialog.setOKButton("立即更新", (new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownload();
			}
		}));
		mDialog.show();
	}

	/**
	 * 获取当前版本信息
	 */
	private void getCurrentVersion() {
		try {
			// Flag 0 requests basic package info. On NameNotFoundException the error is only
			// logged and the version fields keep their previous values: an empty name and code 0
			// at first.
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			// 当前应用的版本名称
			curVersionName = info.versionName;
			// 当前版本的版本号
			curVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		Intent it = new Intent(SetingActivity.this, UpdateService.class);
		// 将下载的地址传递给后台服务
		it.putExtra("apkUrl", APK_DOWNLOAD_URL);
		startService(it);
		// mDialog is set by chechVersion, and this method runs only from that dialog's button.
		mDialog.dismiss();
	}

}
