/*
 * Shows, inside a WebView, the page whose URL arrives in the "weburl" intent extra, with a
 * progress bar while it loads. initView sets the title and enables JavaScript. It then installs a
 * chrome client that drives the progress bar and a view client that keeps followed links inside
 * the same WebView, and loads the URL. The back button finishes the activity.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.AboutEntity;

public class NewDetailActivity extends Activity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @Bind(R.id.web_news_content)
    WebView webNewsContent;
    private Activity instance;
    private AboutEntity.DataBean aboutEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        instance = this;
        aboutEntity = new AboutEntity.DataBean();
        initView();
    }

    private void initView() {
        textTitle.setText(R.string.newstore);
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));

        String weburl = getIntent().getStringExtra("weburl");

        WebSettings webSettings = webNewsContent.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webNewsContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value makes it visible again and sets its
                // progress, so a second page load shows the bar anew after the first one hid it.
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
                // Returning true after loading the URL here keeps navigation in this WebView
                // rather than handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick(R.id.relative_back)
    public void onClick() {
        finish();
    }
}
