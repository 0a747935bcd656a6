/*
 * Wires the shopping-cart screen's views into a ShoppingCartActivity. bind looks up each required
 * view by resource id in the source, casts it to its field's type and stores it. It also gives the
 * back button, the settlement text and the go-shopping button a debouncing click listener that
 * forwards to the target's onClick. unbind clears the stored view fields. The go-shopping button
 * has no field, so only its listener is set and unbind has nothing of it to clear.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.expandablelistview.SwipeMenuExpandableListView;

public class ShoppingCartActivity$$ViewBinder<T extends ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is absent from the
    // source, so a layout without this id fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView_shoppingcart, "field 'listViewShoppingcart'");
    target.listViewShoppingcart = finder.castView(view, R.id.listView_shoppingcart, "field 'listViewShoppingcart'");
    view = finder.findRequiredView(source, R.id.checkboxAll, "field 'checkboxAll'");
    target.checkboxAll = finder.castView(view, R.id.checkboxAll, "field 'checkboxAll'");
    view = finder.findRequiredView(source, R.id.tvshoppingcartMoney, "field 'tvshoppingcartMoney'");
    target.tvshoppingcartMoney = finder.castView(view, R.id.tvshoppingcartMoney, "field 'tvshoppingcartMoney'");
    view = finder.findRequiredView(source, R.id.text_settlement, "field 'textSettlement' and method 'onClick'");
    target.textSettlement = finder.castView(view, R.id.text_settlement, "field 'textSettlement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_shoppingcart, "field 'linearShoppingcart'");
    target.linearShoppingcart = finder.castView(view, R.id.linear_shoppingcart, "field 'linearShoppingcart'");
    // Only a listener is bound for this view; no field keeps it, which is why unbind does not
    // touch it.
    view = finder.findRequiredView(source, R.id.btn_goshopping, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.imgBack = null;
    target.listViewShoppingcart = null;
    target.checkboxAll = null;
    target.tvshoppingcartMoney = null;
    target.textSettlement = null;
    target.linearShoppingcart = null;
  }
}
