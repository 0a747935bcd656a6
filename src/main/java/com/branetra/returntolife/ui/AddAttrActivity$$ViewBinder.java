/*
 * Connects AddAttrActivity's five view fields to their resource ids. Clicks on the add icon, the
 * back view and the save button all go to the same onClick(View), which tells them apart by the
 * clicked view's id. findRequiredView throws when an id is absent, so the layout must contain
 * every one of them. unbind clears only the fields; the listeners stay on their views.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import com.branetra.returntolife.R;

public class AddAttrActivity$$ViewBinder<T extends com.branetra.returntolife.ui.AddAttrActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_attr_layout, "field 'add_attr_layout'");
    target.add_attr_layout = finder.castView(view, R.id.add_attr_layout, "field 'add_attr_layout'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // address_add is both a field and a click source, so one lookup serves both; p0 is the view
    // that was clicked.
    view = finder.findRequiredView(source, R.id.address_add, "field 'addressAdd' and method 'onClick'");
    target.addressAdd = finder.castView(view, R.id.address_add, "field 'addressAdd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linear_nomsg'");
    target.linear_nomsg = finder.castView(view, R.id.linear_nomsg, "field 'linear_nomsg'");
    view = finder.findRequiredView(source, R.id.data, "field 'data'");
    target.data = finder.castView(view, R.id.data, "field 'data'");
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // btn_save has no field; it is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.add_attr_layout = null;
    target.textTitle = null;
    target.addressAdd = null;
    target.linear_nomsg = null;
    target.data = null;
  }
}
