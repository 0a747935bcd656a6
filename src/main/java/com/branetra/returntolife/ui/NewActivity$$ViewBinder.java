/*
 * Binds NewActivity's three annotated view fields and its back-button click handler to views found
 * in the given source, and clears those fields again on unbind.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class NewActivity$$ViewBinder<T extends NewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // each lookup must succeed before the cast that follows.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title_bg, "field 'layoutTitleBg'");
    target.layoutTitleBg = finder.castView(view, R.id.layout_title_bg, "field 'layoutTitleBg'");
    view = finder.findRequiredView(source, R.id.listview_message, "field 'listviewMessage'");
    target.listviewMessage = finder.castView(view, R.id.listview_message, "field 'listviewMessage'");
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    // The debouncing listener ignores rapid repeat clicks, so the back handler runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textTitle = null;
    target.layoutTitleBg = null;
    target.listviewMessage = null;
  }
}
