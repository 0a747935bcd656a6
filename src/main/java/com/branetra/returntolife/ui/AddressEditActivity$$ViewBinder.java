/*
 * Binds the view fields and click handlers of an AddressEditActivity by resource id through
 * ButterKnife's Finder. bind looks up each required view, casts it and stores it in the target's
 * field, then gives four views debouncing click listeners that all forward to the single
 * target.onClick. unbind clears the six view fields again, so bind must run before those fields
 * are read.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class AddressEditActivity$$ViewBinder<T extends com.branetra.returntolife.ui.AddressEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from source; the quoted description names the
   * field or method in that error message.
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
    // The back button, area row, save button and location icon share one handler, which tells them
    // apart by view id. DebouncingOnClickListener drops a second tap that arrives before its reset
    // runs.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_area, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_loaction, "method 'onClick'");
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
   * Only the six field references are nulled; the click listeners stay attached to their views.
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
