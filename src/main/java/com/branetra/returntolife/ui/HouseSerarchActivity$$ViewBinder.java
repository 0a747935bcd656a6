/*
 * Attaches the search screen's views to a HouseSerarchActivity and sends clicks on the back area
 * and the search icon to its onClick. Unbind nulls the five view fields again. It runs when the
 * activity calls ButterKnife.bind, so the fields are set before anything reads them.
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

public class HouseSerarchActivity$$ViewBinder<T extends HouseSerarchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is missing from the layout, and the quoted field
   * or method name appears in the message. castView converts the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.listViewSearch, "field 'listView'");
    target.listView = finder.castView(view, R.id.listViewSearch, "field 'listView'");
    view = finder.findRequiredView(source, R.id.etKeywords, "field 'etKeyworks'");
    target.etKeyworks = finder.castView(view, R.id.etKeywords, "field 'etKeyworks'");
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linearNomsg'");
    target.linearNomsg = finder.castView(view, R.id.linear_nomsg, "field 'linearNomsg'");
    // Both listeners only forward the clicked view, so onClick must tell them apart by id. The
    // debouncing base class drops repeated clicks that come in quick succession.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imSearch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the bound fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.listView = null;
    target.etKeyworks = null;
    target.linearNomsg = null;
  }
}
