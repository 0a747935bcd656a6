/*
 * Binds TopupActivity's views and clicks. It finds five required views by id and casts each into a
 * field of the activity. It routes clicks on three controls (back, payment choice and top-up) to
 * the activity's single onClick through debouncing listeners. unbind clears only the five fields,
 * and the click listeners stay on their views. The target's fields are assigned directly, so they
 * cannot be private.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class TopupActivity$$ViewBinder<T extends TopupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted string names
    // the member in that error message.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.edit_currmoney, "field 'editCurrmoney'");
    target.editCurrmoney = finder.castView(view, R.id.edit_currmoney, "field 'editCurrmoney'");
    view = finder.findRequiredView(source, R.id.edit_topup_money, "field 'editTopupMoney'");
    target.editTopupMoney = finder.castView(view, R.id.edit_topup_money, "field 'editTopupMoney'");
    view = finder.findRequiredView(source, R.id.iv_pay, "field 'ivPay'");
    target.ivPay = finder.castView(view, R.id.iv_pay, "field 'ivPay'");
    view = finder.findRequiredView(source, R.id.tv_paytext, "field 'tvPaytext'");
    target.tvPaytext = finder.castView(view, R.id.tv_paytext, "field 'tvPaytext'");
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    // DebouncingOnClickListener ignores a second tap that arrives before the previous click has
    // been dispatched, so a double tap on a control triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_topup, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are nulled here, and the listeners attached in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.editCurrmoney = null;
    target.editTopupMoney = null;
    target.ivPay = null;
    target.tvPaytext = null;
  }
}
