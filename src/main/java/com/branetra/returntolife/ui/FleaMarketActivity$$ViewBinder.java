/*
 * Connects a FleaMarketActivity instance to its inflated layout. bind looks up each view by
 * resource id in the given source, casts it to the field's type and stores it on the target. It
 * also attaches click listeners that all forward to the target's one onClick handler. unbind
 * clears the same six fields but leaves the listeners on the views, and bind has to run before the
 * target touches any of those fields.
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

public class FleaMarketActivity$$ViewBinder<T extends com.branetra.returntolife.ui.FleaMarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The final string names the field or method in the error findRequiredView raises when the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.address_add, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.address_add, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.mFilterContentView, "field 'listView'");
    target.listView = finder.castView(view, R.id.mFilterContentView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linearNomsg'");
    target.linearNomsg = finder.castView(view, R.id.linear_nomsg, "field 'linearNomsg'");
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'dropDownMenu'");
    target.dropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'dropDownMenu'");
    // The search icon is both stored as a field and wired to onClick, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.im_search, "field 'Search' and method 'onClick'");
    target.Search = finder.castView(view, R.id.im_search, "field 'Search'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0
        );
      }
    });
    // The back and map rows are looked up only for their listeners, and no field keeps them.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.listView = null;
    target.linearNomsg = null;
    target.dropDownMenu = null;
    target.Search = null;
  }
}
