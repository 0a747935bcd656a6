/*
 * Connects SettlementActivity to its layout. bind looks up ten views by resource id, casts each to
 * the type of the matching field and stores it on the activity. It then gives four clickable views
 * debouncing listeners that all forward to the activity's single onClick, which tells them apart
 * by view id. unbind clears only the ten view fields, and the click listeners set in bind stay on
 * the views.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.CustomListView;

/**
 * Typed on T so the same binder serves SettlementActivity and any subclass; it assigns the fields
 * directly, so they cannot be private.
 */
public class SettlementActivity$$ViewBinder<T extends SettlementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches, which is the activity itself when bound from onCreate;
   * the single view local is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // removed or renamed id stops bind at that lookup; castView casts to the field's type and
    // reports the same description on a mismatch.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.setlement_listview, "field 'setlementListview'");
    target.setlementListview = finder.castView(view, R.id.setlement_listview, "field 'setlementListview'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.tvsettleName, "field 'tvsettleName'");
    target.tvsettleName = finder.castView(view, R.id.tvsettleName, "field 'tvsettleName'");
    view = finder.findRequiredView(source, R.id.tvsettleAddress, "field 'tvsettleAddress'");
    target.tvsettleAddress = finder.castView(view, R.id.tvsettleAddress, "field 'tvsettleAddress'");
    view = finder.findRequiredView(source, R.id.tv_freights, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freights, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_accountmoney, "field 'tvAccountmoney'");
    target.tvAccountmoney = finder.castView(view, R.id.tv_accountmoney, "field 'tvAccountmoney'");
    view = finder.findRequiredView(source, R.id.tv_fuaccountmoney, "field 'tvFuaccountmoney'");
    target.tvFuaccountmoney = finder.castView(view, R.id.tv_fuaccountmoney, "field 'tvFuaccountmoney'");
    view = finder.findRequiredView(source, R.id.iv_pay, "field 'ivPay'");
    target.ivPay = finder.castView(view, R.id.iv_pay, "field 'ivPay'");
    view = finder.findRequiredView(source, R.id.tv_paytext, "field 'tvPaytext'");
    target.tvPaytext = finder.castView(view, R.id.tv_paytext, "field 'tvPaytext'");
    // The description names a method rather than a field because this view only receives a
    // listener; the debouncing listener drops a repeat click arriving in quick succession, so a
    // double tap reaches onClick once.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_settlement_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_settlement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * After this every bound field is null, so activity code that touches a view must not run once
   * unbind has been called.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.setlementListview = null;
    target.textPhone = null;
    target.tvsettleName = null;
    target.tvsettleAddress = null;
    target.tvFreight = null;
    target.tvAccountmoney = null;
    target.tvFuaccountmoney = null;
    target.ivPay = null;
    target.tvPaytext = null;
  }
}
