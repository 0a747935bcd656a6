/*
 * Binds RegistorActivity's five view fields and three click sources to the inflated layout. Each
 * field is found by id with findRequiredView and cast into place. relative_back, btn_commit and
 * view_login each get a debouncing listener that calls target.onClick, which tells the clicks
 * apart by view id. unbind nulls the five fields.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import com.branetra.returntolife.R;

public class RegistorActivity$$ViewBinder<T extends com.branetra.returntolife.ui.RegistorActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // relative_back is both a field and a click source, so the single lookup serves the cast and
    // the listener.
    view = finder.findRequiredView(source, R.id.relative_back, "field 'relativeBack' and method 'onClick'");
    target.relativeBack = finder.castView(view, R.id.relative_back, "field 'relativeBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password_again, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.et_password_again, "field 'etPasswordAgain'");
    // btn_commit and view_login are looked up only to attach the shared click handler; the target
    // has no fields for them.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_login, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.relativeBack = null;
    target.textTitle = null;
    target.etPhone = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
  }
}
