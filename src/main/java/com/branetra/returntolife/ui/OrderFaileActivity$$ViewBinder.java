/*
 * Binds the views of the OrderFaileActivity layout to the activity's fields, sends clicks on the
 * button and the back area to its onClick, and clears those fields on unbind. bind finds each view
 * in source through the Finder and casts it to the field's type. A missing required view is
 * reported with the quoted field description. unbind only nulls the fields, so the click listeners
 * set in bind stay attached to their views.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class OrderFaileActivity$$ViewBinder<T extends OrderFaileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so that the anonymous listeners below can call back into the activity. Each
   * view is looked up with findRequiredView before castView converts it for its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.tv_ordersuccess_sn, "field 'tvOrdersuccessSn'");
    target.tvOrdersuccessSn = finder.castView(view, R.id.tv_ordersuccess_sn, "field 'tvOrdersuccessSn'");
    view = finder.findRequiredView(source, R.id.tv_ordersuccess_amount, "field 'tvOrdersuccessAmount'");
    target.tvOrdersuccessAmount = finder.castView(view, R.id.tv_ordersuccess_amount, "field 'tvOrdersuccessAmount'");
    // This view is both a field and a click target, so its description names both. The listener is
    // set on the same view object that was just cast into btnWatch.
    view = finder.findRequiredView(source, R.id.btn_watch, "field 'btnWatch' and method 'onClick'");
    target.btnWatch = finder.castView(view, R.id.btn_watch, "field 'btnWatch'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run the
    // activity's payment or navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // relative_back has no field and is looked up only to attach a listener, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten bound fields are nulled here; the listeners stay on their views.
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
