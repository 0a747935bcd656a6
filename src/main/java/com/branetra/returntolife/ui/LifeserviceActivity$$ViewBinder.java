/*
 * Connects a LifeserviceActivity to its inflated layout. bind looks up each required view by id
 * and casts it into the matching activity field. It also attaches a debouncing click listener to
 * the search, back and map views that forwards to the activity's onClick. unbind later clears the
 * same six fields, so bind must run before the activity touches them.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class LifeserviceActivity$$ViewBinder<T extends LifeserviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description, which names the field or method, when an
   * id is missing from source. castView converts the view to the field's type. Each listener calls
   * target.onClick with the clicked view, so onClick tells them apart by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.address_add, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.address_add, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.mFilterContentView, "field 'lifesupermarketListview'");
    target.lifesupermarketListview = finder.castView(view, R.id.mFilterContentView, "field 'lifesupermarketListview'");
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linearNomsg'");
    target.linearNomsg = finder.castView(view, R.id.linear_nomsg, "field 'linearNomsg'");
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'dropDownMenu'");
    target.dropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'dropDownMenu'");
    view = finder.findRequiredView(source, R.id.im_search, "field 'Search' and method 'onClick'");
    target.Search = finder.castView(view, R.id.im_search, "field 'Search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to their views.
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
