/*
 * Connects the activity's layout views to its fields and routes two clicks to its onClick method,
 * then clears those fields again. bind looks up each view by id in the given source, requires it
 * to be present, and casts it to the field's type. For address_add and relative_back it also
 * installs a listener that forwards to target.onClick. unbind nulls the same sixteen fields. bind
 * must run after the layout is in place on the source, or the required lookups fail.
 */
package com.branetra.returntolife.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.CircleImageView;
import com.branetra.returntolife.wight.tabbar.ColumnHorizontalScrollView;
import com.branetra.returntolife.wight.tabbar.ScrollTabs;

public class MyreleaseActivity$$ViewBinder<T extends com.branetra.returntolife.ui.MyreleaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method that needs the view, so a missing id or a
   * wrong view type is reported against that member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // address_add is both stored in a field and used as a click target, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.address_add, "field 'addressAdd' and method 'onClick'");
    target.addressAdd = finder.castView(view, R.id.address_add, "field 'addressAdd'");
    // The debouncing listener drops rapid repeat clicks, so one tap opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_title_bg, "field 'layoutTitleBg'");
    target.layoutTitleBg = finder.castView(view, R.id.layout_title_bg, "field 'layoutTitleBg'");
    view = finder.findRequiredView(source, R.id.linear_release_right, "field 'linearReleaseRight'");
    target.linearReleaseRight = finder.castView(view, R.id.linear_release_right, "field 'linearReleaseRight'");
    view = finder.findRequiredView(source, R.id.img_info, "field 'imgInfo'");
    target.imgInfo = finder.castView(view, R.id.img_info, "field 'imgInfo'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl_column, "field 'rl_column'");
    target.rl_column = finder.castView(view, R.id.rl_column, "field 'rl_column'");
    // The field name and the id differ here: field 'view' holds the view with id
    // mColumnHorizontalScrollView. A rename on either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.mColumnHorizontalScrollView, "field 'view'");
    target.view = finder.castView(view, R.id.mColumnHorizontalScrollView, "field 'view'");
    // The id ahade_left is bound to the field shade_left. The field name and the id are spelled
    // differently.
    view = finder.findRequiredView(source, R.id.ahade_left, "field 'shade_left'");
    target.shade_left = finder.castView(view, R.id.ahade_left, "field 'shade_left'");
    view = finder.findRequiredView(source, R.id.shade_right, "field 'shade_right'");
    target.shade_right = finder.castView(view, R.id.shade_right, "field 'shade_right'");
    view = finder.findRequiredView(source, R.id.st_tabs, "field 'stTabs'");
    target.stTabs = finder.castView(view, R.id.st_tabs, "field 'stTabs'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The ids tv_register_time and tv_status are bound to fields named tvTime and tvState.
    view = finder.findRequiredView(source, R.id.tv_register_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_register_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_status, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.im_rank, "field 'imRank'");
    target.imRank = finder.castView(view, R.id.im_rank, "field 'imRank'");
    // relative_back is only a click target with no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the target no longer holds view references. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.textTitle = null;
    target.addressAdd = null;
    target.layoutTitleBg = null;
    target.linearReleaseRight = null;
    target.imgInfo = null;
    target.viewPager = null;
    target.rl_column = null;
    target.view = null;
    target.shade_left = null;
    target.shade_right = null;
    target.stTabs = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvState = null;
    target.imRank = null;
  }
}
