/*
 * Screen that shows an about page. On creation it binds its views, sets the title and fetches JSON
 * from Config.abouturl. When the reply parses with error code 0, the url inside its data object is
 * appended to Config.path and loaded into the web view, where a progress bar tracks the load and
 * links stay in the same view. Parsing stores that url in aboutEntity, and the success callback
 * reads it straight afterwards, so parsing must come first. A positive error code shows the server
 * message as a toast, and a network failure is handed to ConfigErrorInfo.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.AboutEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 
 * 关于我们
 *
 */
public class AboutActivity extends Activity {
	
	@Bind(R.id.web_news_content)
	WebView webNewsContent;
	@Bind(R.id.text_title)
	TextView textTitle;
	@Bind(R.id.myProgressBar)
	ProgressBar myProgressBar;
	
	private Activity instance;
	private AboutEntity.DataBean aboutEntity;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// This must come after setContentView, so the bound fields find their views, and before
		// initView, which uses them.
		ButterKnife.bind(this); 
		instance = this;
		aboutEntity = new AboutEntity.DataBean();
		initView();
		jsonabout();
	}

	private void initView() {
		textTitle.setText("关于我们");
		textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
	}

	@OnClick(R.id.relative_back)
	public void onClick(){
		finish();
	}
	
	/**
	 * 请求关于我们网址
	 */
	private void jsonabout() {
		String url = Config.abouturl;
		// A cache expiry of 0 keeps a cached reply from being reused, so each visit asks the
		// server again.
		HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				boolean initjson = initjson(responseInfo.result);
				if(initjson){
					String weburl = Config.path + aboutEntity.getUrl();
					webNewsContent.getSettings().setJavaScriptEnabled(true);
					webNewsContent.setWebChromeClient(new WebChromeClient() {
						@Override
						public void onProgressChanged(WebView view, int newProgress) {
							// At 100 the bar is hidden. Below 100 it is shown again if hidden and
							// set to the current percentage, so a later navigation brings the bar
							// back.
							if (newProgress == 100) { // 网页加载完成
								myProgressBar.setVisibility(View.INVISIBLE);
							} else { // 加载中
								if (View.INVISIBLE == myProgressBar.getVisibility()) { // 开始加载
									myProgressBar.setVisibility(View.VISIBLE);
								}
								myProgressBar.setProgress(newProgress);
							}
							super.onProgressChanged(view, newProgress);
						}
					});
					webNewsContent.loadUrl(weburl);// 根据后端的数据URL加载
					// Loading the link here and returning true keeps navigation inside this
					// WebView instead of handing it to another app.
					webNewsContent.setWebViewClient(new WebViewClient() { // 链接在当前WebView中打开
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
					});
				}
				
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ConfigErrorInfo.getError(instance, e);
			}
			
		});
		
	}
	
	/**
	 * 解析后台数据
	 */
	private boolean initjson(String re) {
		try {
			if(re != null) {
				try {
					JSONObject jsonObject = new JSONObject(re);
					// The expected reply is an object with an int error, a string message and data
					// whose text parses as an object holding url. getInt and getString throw when
					// a key is missing; that lands in the catch, and the method returns false.
					int code = jsonObject.getInt("error");
					String msg = jsonObject.getString("message");
					if(code == 0) {
						String data = jsonObject.getString("data");
						if(data != null || !data.equals("")) {
							
							JSONObject jsonObjects = new JSONObject(data);
							aboutEntity.setUrl(jsonObjects.optString("url"));
							return true;
						} 
					}else if(code > 0) {
						ToastUtil.show(instance, msg);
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

}
