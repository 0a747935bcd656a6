/*
 * Shows a charges page. It asks the server for the page's URL, using a type passed in the starting
 * intent, then loads that page into a web view with a progress bar. jsoncharges sends the request,
 * and initjson checks the reply and stores the URL in aboutEntity. The web view is set up only
 * when initjson returns true. The back view closes the activity.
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

public class ChargesActivity extends Activity{

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @Bind(R.id.web_news_content)
    WebView webNewsContent;
    private Activity instance;
    /**
     * Holds the URL read by initjson. It is created in onCreate before jsoncharges runs, so the
     * success callback can read it.
     */
    private AboutEntity.DataBean aboutEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        instance = this;
        aboutEntity = new AboutEntity.DataBean();
        initView();
        jsoncharges();


    }

    private void initView() {
        textTitle.setText("资费");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));

    }

    @OnClick(R.id.relative_back)
    public void onClick() {
        finish();
    }

    private void jsoncharges() {
        // The extra is appended as a path segment. If the intent has no chargesType,
        // getStringExtra returns null and string concatenation puts the text "null" into the URL.
        String type=getIntent().getStringExtra("chargesType");
        String url = Config.chargesurl + "/type/"+type;
        // Cache expiry 0 makes xUtils fetch the reply anew rather than reuse a cached GET result.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(
                HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (initjson(responseInfo.result)) {

                            // The page address joins Config.path with the url taken from the
                            // reply's data.
                            String weburl = Config.path + aboutEntity.getUrl();
                            webNewsContent.getSettings().setJavaScriptEnabled(true);

                            webNewsContent.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    // Progress 100 hides the bar. Any lower value, such as 40,
                                    // makes the bar visible again if it was hidden and sets it to
                                    // 40, so each new page load brings the bar back.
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

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        // On a network failure the web view stays empty and only the error helper
                        // is called.
                        ConfigErrorInfo.getError(instance, e);
                    }
                }
        );
    }
    /**
     * Returns true only when the reply parses, error is 0 and data holds a non-empty JSON object.
     * getInt and getString throw on missing keys, and the catch turns that into false. A positive
     * error code shows the message first, while a negative one returns false with nothing shown.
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


                            JSONObject jsonObjects = new JSONObject(data);
                            aboutEntity.setUrl(jsonObjects.optString("url"));
                            return true;

                        }
                    } else if (code > 0) {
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
