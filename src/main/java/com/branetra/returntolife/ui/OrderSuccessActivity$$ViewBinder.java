/*
 * Binds OrderSuccessActivity's annotated fields and click handler to its inflated layout. bind
 * looks up each view by resource id through the Finder, casts it into the matching target field,
 * and attaches debouncing listeners on btn_watch and relative_back that both call target.onClick.
 * unbind nulls those fields again. bind must run after the layout holding these ids has been set,
 * which is why the activity calls ButterKnife.bind right after setContentView. The description
 * string passed with each lookup names the field or method in the failure message if a required
 * view is absent.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import com.branetra.returntolife.R;

public class OrderSuccessActivity$$ViewBinder<T extends com.branetra.returntolife.ui.OrderSuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.tv_ordersuccess_sn, "field 'tvOrdersuccessSn'");
    target.tvOrdersuccessSn = finder.castView(view, R.id.tv_ordersuccess_sn, "field 'tvOrdersuccessSn'");
    view = finder.findRequiredView(source, R.id.tv_ordersuccess_amount, "field 'tvOrdersuccessAmount'");
    target.tvOrdersuccessAmount = finder.castView(view, R.id.tv_ordersuccess_amount, "field 'tvOrdersuccessAmount'");
    // btn_watch is both a bound field and a click source, so one lookup serves both, and the
    // listener is attached to view before the variable is reused.
    view = finder.findRequiredView(source, R.id.btn_watch, "field 'btnWatch' and method 'onClick'");
    target.btnWatch = finder.castView(view, R.id.btn_watch, "field 'btnWatch'");
    // The debouncing listener collapses rapid repeated taps into one onClick call, so a double tap
    // cannot start two navigations or two payments.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_paymoney_pro, "field 'tvPaymoneyPro'");
    target.tvPaymoneyPro = finder.castView(view, R.id.tv_paymoney_pro, "field 'tvPaymoneyPro'");
    view = finder.findRequiredView(source, R.id.tv_paymoney_doll, "field 'tvPaymoneyDoll'");
    target.tvPaymoneyDoll = finder.castView(view, R.id.tv_paymoney_doll, "field 'tvPaymoneyDoll'");
    view = finder.findRequiredView(source, R.id.tv_orderstatus, "field 'tvOrderstatus'");
    target.tvOrderstatus = finder.castView(view, R.id.tv_orderstatus, "field 'tvOrderstatus'");
    view = finder.findRequiredView(source, R.id.tv_ordersuccess_pro2, "field 'tvOrdersuccessPro2'");
    target.tvOrdersuccessPro2 = finder.castView(view, R.id.tv_ordersuccess_pro2, "field 'tvOrdersuccessPro2'");
    view = finder.findRequiredView(source, R.id.tv_ordersuccess_pro4, "field 'tvOrdersuccessPro4'");
    target.tvOrdersuccessPro4 = finder.castView(view, R.id.tv_ordersuccess_pro4, "field 'tvOrdersuccessPro4'");
    view = finder.findRequiredView(source, R.id.tv_ordersuccess_pro3, "field 'tvOrdersuccessPro3'");
    target.tvOrdersuccessPro3 = finder.castView(view, R.id.tv_ordersuccess_pro3, "field 'tvOrdersuccessPro3'");
    // relative_back has no field on the target; it is looked up only to receive the shared onClick
    // handler.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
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
   * Clears the ten fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.tvOrdersuccessSn = null;
    target.tvOrdersuccessAmount = null;
    target.btnWatch = null;
    target.tvPaymoneyPro = null;
    target.tvPaymoneyDoll = null;
    target.tvOrderstatus = null;
    target.tvOrdersuccessPro2 = null;
    target.tvOrdersuccessPro4 = null;
    target.tvOrdersuccessPro3 = null;
  }
}
