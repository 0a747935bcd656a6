/*
 * Connects the order-detail screen's annotated fields to views in its inflated layout and sends
 * back-button clicks to the activity. bind looks up each required id in source, casts the view to
 * the field's declared type and stores it on the target, then attaches a debounced click listener
 * to the back area. unbind later clears the same fields. ButterKnife finds this class by its name
 * when the activity calls ButterKnife.bind, so the binding depends on this class name matching the
 * activity's.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.CustomListView;

public class OrderDetailShopGetActivity$$ViewBinder<T extends com.branetra.returntolife.ui.OrderDetailShopGetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding. Each findRequiredView/castView pair fails with an error naming the
   * quoted field if the id is absent from source or the view is not of the field's type, so a
   * layout missing any of these ids stops the screen from opening.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.shoplist_listview, "field 'shoplistListview'");
    target.shoplistListview = finder.castView(view, R.id.shoplist_listview, "field 'shoplistListview'");
    view = finder.findRequiredView(source, R.id.text_center, "field 'textCenter'");
    target.textCenter = finder.castView(view, R.id.text_center, "field 'textCenter'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.tv_shoporderdetail_phone, "field 'tvShoporderdetailPhone'");
    target.tvShoporderdetailPhone = finder.castView(view, R.id.tv_shoporderdetail_phone, "field 'tvShoporderdetailPhone'");
    view = finder.findRequiredView(source, R.id.tv_shoporderdetail_name, "field 'tvShoporderdetailName'");
    target.tvShoporderdetailName = finder.castView(view, R.id.tv_shoporderdetail_name, "field 'tvShoporderdetailName'");
    view = finder.findRequiredView(source, R.id.tv_shoporderdetail_address, "field 'tvShoporderdetailAddress'");
    target.tvShoporderdetailAddress = finder.castView(view, R.id.tv_shoporderdetail_address, "field 'tvShoporderdetailAddress'");
    view = finder.findRequiredView(source, R.id.tv_shoporderdetail_money, "field 'tvShoporderdetailMoney'");
    target.tvShoporderdetailMoney = finder.castView(view, R.id.tv_shoporderdetail_money, "field 'tvShoporderdetailMoney'");
    view = finder.findRequiredView(source, R.id.tv_shoporderdetail_left, "field 'tvShoporderdetailLeft'");
    target.tvShoporderdetailLeft = finder.castView(view, R.id.tv_shoporderdetail_left, "field 'tvShoporderdetailLeft'");
    view = finder.findRequiredView(source, R.id.tv_shoporderdetail_center, "field 'tvShoporderdetailCenter'");
    target.tvShoporderdetailCenter = finder.castView(view, R.id.tv_shoporderdetail_center, "field 'tvShoporderdetailCenter'");
    view = finder.findRequiredView(source, R.id.tv_shoporderdetail_right, "field 'tvShoporderdetailRight'");
    target.tvShoporderdetailRight = finder.castView(view, R.id.tv_shoporderdetail_right, "field 'tvShoporderdetailRight'");
    // The back area is only looked up here, not stored in a field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on back reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls the eleven fields that bind assigned so the target stops holding the views. The
   * back-area listener stays attached to its view.
   */
  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.shoplistListview = null;
    target.textCenter = null;
    target.textRight = null;
    target.tvShoporderdetailPhone = null;
    target.tvShoporderdetailName = null;
    target.tvShoporderdetailAddress = null;
    target.tvShoporderdetailMoney = null;
    target.tvShoporderdetailLeft = null;
    target.tvShoporderdetailCenter = null;
    target.tvShoporderdetailRight = null;
  }
}
