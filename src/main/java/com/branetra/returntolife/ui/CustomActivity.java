/*
 * Shows a customer service screen for one listing. onCreate fills the title, house type, address,
 * price and image from intent extras, and loads Config.customurl into a JavaScript-enabled web
 * view with a progress bar. The back area finishes the activity. The service button sends a GET
 * with the stored user_id and key and the house_id extra, shows a loading dialog while the request
 * runs and toasts the server's message. It finishes the activity when error is 0. The intent field
 * is set in initData and read later by onClick.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.CustomAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服
 */
public class CustomActivity extends Activity {
	@Bind(R.id.text_title)
	TextView textTitle;
	@Bind(R.id.custom_listview)
	CustomListView customListview;
	private List<String> list;
	private Activity instance;
	private CustomAdapter adapter;

	@Bind(R.id.sale_iv)
	ImageView imageView;
	@Bind(R.id.saletitle_tv)
	TextView tvTitle;
	@Bind(R.id.saletime_tv)
	TextView tvHuxing;
	@Bind(R.id.saledis_tv)
	TextView tvAddress;
	@Bind(R.id.salemoney_tv)
	TextView tvPrice;


	private ImageLoader imageLoader;
	/**
	 * Set in initData. onClick reads house_id from it, so it must be set before any click is
	 * handled.
	 */
	private Intent intent;
	private LoadingDialog dialog;

	@Bind(R.id.tvContent)
	WebView webNewsContent;
	@Bind(R.id.myProgressBar)
	ProgressBar myProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		ButterKnife.bind(this);
		instance = this;
		list = new ArrayList<>();
		imageLoader = ImageLoader.getInstance();
		initView();
		initData();
	}

	private void initData() {
		intent = getIntent();
		String title = intent.getStringExtra("title");
		String img = intent.getStringExtra("img");
		String houseType = intent.getStringExtra("houseType");
		String address = intent.getStringExtra("address");
		String price = intent.getStringExtra("price");
		iniWebView();

		// Missing extras become empty text. The image loads only when img is given, from
		// Config.path followed by img.
		tvTitle.setText(title == null ? "" : title);
		tvAddress.setText(address == null ? "" : address);
		tvHuxing.setText(houseType == null ? "" : houseType);
		tvPrice.setText(price == null ? "" : price);
		if (img != null) {
			imageLoader.displayImage(Config.path + img, imageView);
		}

	}

	private void iniWebView() {
		String weburl = Config.customurl;

		webNewsContent.getSettings().setJavaScriptEnabled(true);
		webNewsContent.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides. Any lower value shows it again and sets its progress; for
				// example, 40 arriving after a finished page makes the bar visible at 40.
				if (newProgress == 100) {
					myProgressBar.setVisibility(View.INVISIBLE);

				} else {
					if (View.INVISIBLE == myProgressBar.getVisibility()) {
						myProgressBar.setVisibility(View.VISIBLE);
					}
					myProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webNewsContent.loadUrl(weburl);
		webNewsContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		textTitle.setText("客服");
		textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
	}


	/**
	 * 返回或提交客服请求
	 */
	@OnClick({R.id.relative_back, R.id.btn_customer_service})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.relative_back:
				finish();
				break;
			case R.id.btn_customer_service:
				// Without a house_id extra, the request carries -1.
				int house_id = intent.getIntExtra("house_id", -1);
				SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
				String user_id = MyPreferences.getString("user_id", "");
				String key = MyPreferences.getString("key", "");
				SubmitHouserService(user_id, key, house_id);
				break;
		}
	}

	private void SubmitHouserService(String user_id, String key, int house_id) {
		// Example: user_id 5 and house_id 3 give Config.house_service followed by
		// /user_id/5/key/<key>/house_id/3, with no .html suffix.
		String url = Config.house_service + "/user_id/" + user_id + "/key/" + key + "/house_id/" + house_id;
		HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// The dialog is only created here, so the dismiss calls in onSuccess and onFailure
				// depend on onStart having run first.
				dialog = new LoadingDialog(instance, "正在提交");
				dialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog.dismiss();
				JSONObject js = null;
				try {
					js = new JSONObject(responseInfo.result);
					// A missing error key or a non-JSON body is caught and shows a failure toast.
					// Otherwise the message is toasted whatever the code, and only error 0 closes
					// the screen.
					int error = js.getInt("error");
					String message = js.optString("message");
					ToastUtil.show(CustomActivity.this, message);
					if (error == 0) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(CustomActivity.this, "提交失败");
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
