/*
 * Wires the order screen's views to an activity after its layout is inflated. bind looks up each
 * required view by id through the finder, stores it in the target's matching field (casting where
 * the field is narrower than View), and attaches click listeners that forward to the target's
 * onClick. unbind clears the same fields so the activity no longer holds the views.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import com.branetra.returntolife.R;

public class OrderActivity$$ViewBinder<T extends com.branetra.returntolife.ui.OrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the quoted
   * description instead of leaving a null field behind.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // This view fills a field and also gets a click listener, hence the combined description used
    // in the lookup error.
    view = finder.findRequiredView(source, R.id.text_service_order_business, "field 'textServiceOrderBusiness' and method 'onClick'");
    target.textServiceOrderBusiness = finder.castView(view, R.id.text_service_order_business, "field 'textServiceOrderBusiness'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_service_order, "field 'textServiceOrder' and method 'onClick'");
    target.textServiceOrder = finder.castView(view, R.id.text_service_order, "field 'textServiceOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The divider lines are kept as plain views, so they need no cast.
    view = finder.findRequiredView(source, R.id.view_linelefts, "field 'viewLineleft'");
    target.viewLineleft = view;
    view = finder.findRequiredView(source, R.id.view_linerights, "field 'viewLineright'");
    target.viewLineright = view;
    view = finder.findRequiredView(source, R.id.business_order_listview, "field 'businessOrderListview'");
    target.businessOrderListview = finder.castView(view, R.id.business_order_listview, "field 'businessOrderListview'");
    view = finder.findRequiredView(source, R.id.service_order_listview, "field 'serviceOrderListview'");
    target.serviceOrderListview = finder.castView(view, R.id.service_order_listview, "field 'serviceOrderListview'");
    view = finder.findRequiredView(source, R.id.text_pro, "field 'textPro'");
    target.textPro = finder.castView(view, R.id.text_pro, "field 'textPro'");
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linearNomsg'");
    target.linearNomsg = finder.castView(view, R.id.linear_nomsg, "field 'linearNomsg'");
    view = finder.findRequiredView(source, R.id.pull_view, "field 'pullView'");
    target.pullView = finder.castView(view, R.id.pull_view, "field 'pullView'");
    // The back area only gets a listener and has no field, which is why unbind does not touch it.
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
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textServiceOrderBusiness = null;
    target.textServiceOrder = null;
    target.viewLineleft = null;
    target.viewLineright = null;
    target.businessOrderListview = null;
    target.serviceOrderListview = null;
    target.textPro = null;
    target.linearNomsg = null;
    target.pullView = null;
  }
}
