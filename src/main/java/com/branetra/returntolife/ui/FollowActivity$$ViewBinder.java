/*
 * Wires FollowActivity's layout views into its fields and sends clicks on the two tab labels and
 * the back area to its single onClick(View) method. bind must run after the content view is set,
 * because each view is looked up by id in source. unbind clears the same nine fields, so code that
 * reads them after unbind gets null.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.branetra.returntolife.R;

public class FollowActivity$$ViewBinder<T extends com.branetra.returntolife.ui.FollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout, so an id
    // renamed in XML but not here breaks binding at startup. castView then casts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.listview_shoppurse, "field 'listviewShopPurse'");
    target.listviewShopPurse = finder.castView(view, R.id.listview_shoppurse, "field 'listviewShopPurse'");
    view = finder.findRequiredView(source, R.id.text_pro, "field 'textPro'");
    target.textPro = finder.castView(view, R.id.text_pro, "field 'textPro'");
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linearNomsg'");
    target.linearNomsg = finder.castView(view, R.id.linear_nomsg, "field 'linearNomsg'");
    view = finder.findRequiredView(source, R.id.listview_servicepurse, "field 'listviewServicepurse'");
    target.listviewServicepurse = finder.castView(view, R.id.listview_servicepurse, "field 'listviewServicepurse'");
    view = finder.findRequiredView(source, R.id.text_mine_shop, "field 'textMineShop' and method 'onClick'");
    target.textMineShop = finder.castView(view, R.id.text_mine_shop, "field 'textMineShop'");
    // The debouncing listener drops a click that comes too soon after the previous one, so a fast
    // double tap on a tab leads to one onClick and one request, not two.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_mine_service, "field 'textMineService' and method 'onClick'");
    target.textMineService = finder.castView(view, R.id.text_mine_service, "field 'textMineService'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_linelefts, "field 'viewLinelefts'");
    // Plain View fields need no cast, so the found view is assigned directly.
    target.viewLinelefts = view;
    view = finder.findRequiredView(source, R.id.view_linerights, "field 'viewLinerights'");
    target.viewLinerights = view;
    // The back area is bound only as a click target with no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.textTitle = null;
    target.listviewShopPurse = null;
    target.textPro = null;
    target.linearNomsg = null;
    target.listviewServicepurse = null;
    target.textMineShop = null;
    target.textMineService = null;
    target.viewLinelefts = null;
    target.viewLinerights = null;
  }
}
