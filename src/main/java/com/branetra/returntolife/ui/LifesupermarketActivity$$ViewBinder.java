/*
 * Binds the views of LifesupermarketActivity to its fields, routes clicks from three views to its
 * single onClick method, and releases those fields on unbind. bind has to run after the activity's
 * layout is set, because every lookup is a required one and the finder fails with a message naming
 * the field when an id is absent. unbind nulls the six fields and leaves the click listeners
 * attached to their views.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baiiu.filter.DropDownMenu;
import com.branetra.returntolife.R;
import com.branetra.returntolife.xlistview.XListView;

public class LifesupermarketActivity$$ViewBinder<T extends LifesupermarketActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is found, then cast to the field's declared type; the text argument describes the
   * binding so that a failed lookup or cast names the field, and also the method when the view
   * serves both.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // address_add is both stored and clickable, so this one lookup feeds the field and the
    // listener below.
    view = finder.findRequiredView(source, R.id.address_add, "field 'textTitleSave' and method 'onClick'");
    target.textTitleSave = finder.castView(view, R.id.address_add, "field 'textTitleSave'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener ignores a click that arrives before an earlier one has been
        // processed, so a quick double tap reaches onClick once.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mFilterContentView, "field 'lifesupermarketListview'");
    target.lifesupermarketListview = finder.castView(view, R.id.mFilterContentView, "field 'lifesupermarketListview'");
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linearNomsg'");
    target.linearNomsg = finder.castView(view, R.id.linear_nomsg, "field 'linearNomsg'");
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'dropDownMenu'");
    target.dropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'dropDownMenu'");
    view = finder.findRequiredView(source, R.id.im_search, "field 'Search' and method 'onClick'");
    target.Search = finder.castView(view, R.id.im_search, "field 'Search'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // relative_back has no field; it is looked up only so the click listener can be attached.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields set in bind are cleared, so relative_back has nothing to reset here.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.lifesupermarketListview = null;
    target.linearNomsg = null;
    target.dropDownMenu = null;
    target.Search = null;
  }
}
