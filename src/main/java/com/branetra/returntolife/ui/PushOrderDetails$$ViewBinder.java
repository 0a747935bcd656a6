/*
 * Binds the views of PushOrderDetails for ButterKnife. bind looks up each required view in source
 * by resource id, casts it to the type of the matching target field and stores it there. It also
 * routes clicks on the back area to target.onClick through a debouncing listener. unbind later
 * sets those same fields back to null, so bind must run before the activity touches any of them.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class PushOrderDetails$$ViewBinder<T extends com.branetra.returntolife.ui.PushOrderDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each find is followed by a cast into the
   * field, so a view of the wrong type fails at that field rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error that findRequiredView and castView raise,
    // so a missing or mistyped view is reported by its field name.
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
    // This view gets only a listener and is kept in no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Clears every field that bind assigned, in the same order. It leaves the click listener on the
   * back view in place.
   */
  @Override public void unbind(T target) {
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
