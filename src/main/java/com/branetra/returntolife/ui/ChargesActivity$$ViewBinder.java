/*
 * Binds ChargesActivity's title text, progress bar and web view fields to layout views, and wires
 * taps on the relative_back view to the activity's no-argument onClick; unbind clears the three
 * fields again.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class ChargesActivity$$ViewBinder<T extends com.branetra.returntolife.ui.ChargesActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
        target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
        view = finder.findRequiredView(source, R.id.web_news_content, "field 'webNewsContent'");
        target.webNewsContent = finder.castView(view, R.id.web_news_content, "field 'webNewsContent'");
        // This view gets only a click listener and no field. A missing id still makes bind fail
        // with the quoted description.
        view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Nothing is passed on, because onClick takes no view; it is the only handler
                // wired here.
                target.onClick();

            }
        });
    }

    @Override
    public void unbind(T target) {
        target.textTitle = null;
        target.myProgressBar = null;
        target.webNewsContent = null;

    }
}
