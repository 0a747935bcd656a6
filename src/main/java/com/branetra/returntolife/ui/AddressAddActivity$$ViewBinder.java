/*
 * Wires AddressAddActivity's views to its fields and click handler. bind looks up six views by id
 * in the given source and stores each in the matching activity field. It then attaches click
 * listeners to four more views, and every one of them forwards to the activity's single onClick.
 * unbind clears the six fields again, and the click listeners set in bind stay on their views.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class AddressAddActivity$$ViewBinder<T extends com.branetra.returntolife.ui.AddressAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field or method description when its id is
   * absent from source, so a layout missing any of these ids stops binding at that view. castView
   * then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'editUsername'");
    target.editUsername = finder.castView(view, R.id.edit_username, "field 'editUsername'");
    view = finder.findRequiredView(source, R.id.edit_userphone, "field 'editUserphone'");
    target.editUserphone = finder.castView(view, R.id.edit_userphone, "field 'editUserphone'");
    view = finder.findRequiredView(source, R.id.text_province, "field 'textProvince'");
    target.textProvince = finder.castView(view, R.id.text_province, "field 'textProvince'");
    view = finder.findRequiredView(source, R.id.edit_useraddress, "field 'editUseraddress'");
    target.editUseraddress = finder.castView(view, R.id.edit_useraddress, "field 'editUseraddress'");
    view = finder.findRequiredView(source, R.id.editext_zuobiao, "field 'editext_zuobiao'");
    target.editext_zuobiao = finder.castView(view, R.id.editext_zuobiao, "field 'editext_zuobiao'");
    // The same view variable is reused for the click targets. DebouncingOnClickListener suppresses
    // a rapid repeat click before calling doClick, which hands the clicked view on so onClick can
    // switch on its id.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_loaction, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are nulled here, so the activity must not read them after unbinding.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.editUsername = null;
    target.editUserphone = null;
    target.textProvince = null;
    target.editUseraddress = null;
    target.editext_zuobiao = null;
  }
}
