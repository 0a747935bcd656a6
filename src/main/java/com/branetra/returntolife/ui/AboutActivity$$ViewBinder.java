/*
 * Attaches AboutActivity's title text, progress bar and web view fields by resource id, and routes
 * back-view clicks to the activity's onClick. bind must run before those fields are used. unbind
 * nulls the three fields but leaves the click listener on the back view.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import com.branetra.returntolife.R;

public class AboutActivity$$ViewBinder<T extends com.branetra.returntolife.ui.AboutActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
    view = finder.findRequiredView(source, R.id.web_news_content, "field 'webNewsContent'");
    target.webNewsContent = finder.castView(view, R.id.web_news_content, "field 'webNewsContent'");
    // The back view is looked up only to attach its listener; DebouncingOnClickListener collapses
    // rapid repeat clicks into one.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.textTitle = null;
    target.myProgressBar = null;
    target.webNewsContent = null;
  }
}
