/*
 * Binds the title and left detail text views of a RentDetailActivity by id, failing with the
 * quoted field description when a view is missing or has the wrong type. A debouncing click
 * listener on relative_back calls the target's no-argument onClick.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class RentDetailActivity$$ViewBinder<T extends RentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_detail_left, "field 'textDetailLeft'");
    target.textDetailLeft = finder.castView(view, R.id.text_detail_left, "field 'textDetailLeft'");
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Clears the two fields, while the listener on relative_back stays attached.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textDetailLeft = null;
  }
}
