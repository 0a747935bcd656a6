/*
 * Fills the text_title and listview_area fields of a ChooseAreaActivity from the given source view
 * and routes taps on img_back to its onClick(); unbind clears those two fields again.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class ChooseAreaActivity$$ViewBinder<T extends ChooseAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.listview_area, "field 'listviewArea'");
    target.listviewArea = finder.castView(view, R.id.listview_area, "field 'listviewArea'");
    // img_back is only looked up so that a debounced listener can be attached to it, and no field
    // keeps this view.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the two fields are reset to null here, while the listener set on img_back in bind stays
   * on that view.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.listviewArea = null;
  }
}
