/*
 * Binds the views of the order screen to fields of an OrderGetActivity and routes its clicks. bind
 * looks up each required view by id in source, casts it to the field's type and stores it on the
 * target. For the two tab labels and the back control it also adds a click listener that calls
 * target.onClick. unbind sets those fields back to null, so bind must run before the activity
 * touches any of them.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.pulltorefresh.PullToRefreshLayout;
import com.branetra.returntolife.wight.CustomListView;

public class OrderGetActivity$$ViewBinder<T extends OrderGetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each label string names the field or method the view serves, so ButterKnife's error for a
   * missing or wrongly typed required view says which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_service_order_business, "field 'textServiceOrderBusiness' and method 'onClick'");
    target.textServiceOrderBusiness = (TextView) finder.castView(view, R.id.text_service_order_business, "field 'textServiceOrderBusiness'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap on a tab reaches onClick once rather than starting two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_service_order, "field 'textServiceOrder' and method 'onClick'");
    target.textServiceOrder = (TextView) finder.castView(view, R.id.text_service_order, "field 'textServiceOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The two underline views are stored as plain View fields, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_linelefts, "field 'viewLineleft'");
    target.viewLineleft = view;
    view = finder.findRequiredView(source, R.id.view_linerights, "field 'viewLineright'");
    target.viewLineright = view;
    view = finder.findRequiredView(source, R.id.business_order_listview, "field 'businessOrderListview'");
    target.businessOrderListview = (CustomListView) finder.castView(view, R.id.business_order_listview, "field 'businessOrderListview'");
    view = finder.findRequiredView(source, R.id.service_order_listview, "field 'serviceOrderListview'");
    target.serviceOrderListview = (CustomListView) finder.castView(view, R.id.service_order_listview, "field 'serviceOrderListview'");
    view = finder.findRequiredView(source, R.id.text_pro, "field 'textPro'");
    target.textPro = (TextView) finder.castView(view, R.id.text_pro, "field 'textPro'");
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linearNomsg'");
    target.linearNomsg = (LinearLayout) finder.castView(view, R.id.linear_nomsg, "field 'linearNomsg'");
    view = finder.findRequiredView(source, R.id.pull_view, "field 'pullView'");
    target.pullView = (PullToRefreshLayout) finder.castView(view, R.id.pull_view, "field 'pullView'");
    // The back control is looked up only to attach its click listener; no field keeps it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the ten fields that bind assigned; the click listeners stay attached to their
   * views.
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
