/*
 * Connects LoginActivity's annotated fields to the views with matching ids in its layout. It also
 * sends clicks on the login button, the register text and the forget text to the one onClick
 * method, which tells them apart by view id. bind must run after the layout is set, because every
 * lookup here is required. unbind clears only the four view fields and leaves the click listeners
 * on the views.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, ButterKnife throws an error that quotes this description string, so the
    // string names the field or method that needed the view.
    view = finder.findRequiredView(source, R.id.linear_login_top, "field 'linearLoginTop'");
    target.linearLoginTop = finder.castView(view, R.id.linear_login_top, "field 'linearLoginTop'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // The register and forget views are looked up only to get listeners. No field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.text_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.linearLoginTop = null;
    target.btnLogin = null;
    target.etAccount = null;
    target.etPassword = null;
  }
}
