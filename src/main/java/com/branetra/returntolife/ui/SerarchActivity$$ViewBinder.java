/*
 * Attaches SerarchActivity's layout views to its fields by id and sends taps on the back and
 * search views to its onClick. bind must run before the activity touches any of those fields, and
 * unbind sets the five view fields back to null.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class SerarchActivity$$ViewBinder<T extends com.branetra.returntolife.ui.SerarchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and then cast to the field's type. findRequiredView throws
   * when the id is absent, and the quoted text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    // Ids and field names need not match: listViewSearch fills listView and etKeywords fills
    // etKeyworks.
    view = finder.findRequiredView(source, R.id.listViewSearch, "field 'listView'");
    target.listView = finder.castView(view, R.id.listViewSearch, "field 'listView'");
    view = finder.findRequiredView(source, R.id.etKeywords, "field 'etKeyworks'");
    target.etKeyworks = finder.castView(view, R.id.etKeywords, "field 'etKeyworks'");
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linearNomsg'");
    target.linearNomsg = finder.castView(view, R.id.linear_nomsg, "field 'linearNomsg'");
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    // Both views share one onClick, which tells them apart by view id. The debouncing wrapper
    // ignores taps that follow too closely on a previous one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imSearch, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.listView = null;
    target.etKeyworks = null;
    target.linearNomsg = null;
  }
}
