/*
 * Connects an AddressActivity to its layout: bind looks up each view by id through the ButterKnife
 * Finder, casts it to the field's type and stores it, and attaches a click listener to four views
 * that forwards to the activity's single onClick(View). findRequiredView fails with the given
 * description if a view is absent, so the layout must contain every listed id. unbind only nulls
 * the fields again.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter; each view is found, cast and assigned independently, and
   * the shared local is reused for the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title_bg, "field 'layoutTitleBg'");
    target.layoutTitleBg = finder.castView(view, R.id.layout_title_bg, "field 'layoutTitleBg'");
    view = finder.findRequiredView(source, R.id.text_consignment, "field 'textConsignment' and method 'onClick'");
    target.textConsignment = finder.castView(view, R.id.text_consignment, "field 'textConsignment'");
    // A DebouncingOnClickListener drops extra clicks that arrive before the current one has been
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_take_over, "field 'textTakeOver' and method 'onClick'");
    target.textTakeOver = finder.castView(view, R.id.text_take_over, "field 'textTakeOver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider fields are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_lineleft, "field 'viewLineleft'");
    target.viewLineleft = view;
    view = finder.findRequiredView(source, R.id.view_lineright, "field 'viewLineright'");
    target.viewLineright = view;
    view = finder.findRequiredView(source, R.id.listview_consign, "field 'listviewConsign'");
    target.listviewConsign = finder.castView(view, R.id.listview_consign, "field 'listviewConsign'");
    view = finder.findRequiredView(source, R.id.listview_takeover, "field 'listviewTakeover'");
    target.listviewTakeover = finder.castView(view, R.id.listview_takeover, "field 'listviewTakeover'");
    view = finder.findRequiredView(source, R.id.address_add, "field 'addressAdd' and method 'onClick'");
    target.addressAdd = finder.castView(view, R.id.address_add, "field 'addressAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back area gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.layoutTitleBg = null;
    target.textConsignment = null;
    target.textTakeOver = null;
    target.viewLineleft = null;
    target.viewLineright = null;
    target.listviewConsign = null;
    target.listviewTakeover = null;
    target.addressAdd = null;
  }
}
