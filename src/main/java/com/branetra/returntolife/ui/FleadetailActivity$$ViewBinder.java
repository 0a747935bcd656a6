/*
 * Connects FleadetailActivity's view fields and its click handler to the inflated layout through
 * ButterKnife. bind looks up each layout id on the source, casts the found view to the target
 * field's type and stores it. For six ids it also attaches a listener that forwards clicks to
 * target.onClick. unbind clears the 22 stored fields and leaves the click listeners in place. The
 * description strings passed with each id appear only in ButterKnife's error messages.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class FleadetailActivity$$ViewBinder<T extends com.branetra.returntolife.ui.FleadetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched, so the same code serves an activity or a view root.
   * findRequiredView throws an exception naming the description text if the id is absent from the
   * layout, and castView does the same if the view's class does not match the field type. A layout
   * change therefore shows up when bind runs, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each assignment replaces the previous view once it has
    // been stored or given a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.shopdetail_gallery, "field 'shopdetailGallery'");
    target.shopdetailGallery = finder.castView(view, R.id.shopdetail_gallery, "field 'shopdetailGallery'");
    view = (View) finder.findRequiredView(source, R.id.text_detailnum, "field 'textDetailnum'");
    target.textDetailnum = finder.castView(view, R.id.text_detailnum, "field 'textDetailnum'");
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = (View) finder.findRequiredView(source, R.id.linear_flea_m, "field 'linearFleaM'");
    target.linearFleaM = finder.castView(view, R.id.linear_flea_m, "field 'linearFleaM'");
    view = (View) finder.findRequiredView(source, R.id.fleadetail_listview, "field 'fleadetailListview'");
    target.fleadetailListview = finder.castView(view, R.id.fleadetail_listview, "field 'fleadetailListview'");
    view = (View) finder.findRequiredView(source, R.id.tv_flea_detail_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_flea_detail_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.img_flea_detail_status, "field 'imStatus'");
    target.imStatus = finder.castView(view, R.id.img_flea_detail_status, "field 'imStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_flea_detail_pictuer, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_flea_detail_pictuer, "field 'tvStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_flea_detail_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_flea_detail_attention, "field 'tvAttention'");
    view = (View) finder.findRequiredView(source, R.id.tv_flea_detail_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_flea_detail_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_flea_detail_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_flea_detail_position, "field 'tvPosition'");
    view = (View) finder.findRequiredView(source, R.id.tv_flea_detail_depreciation, "field 'tvDepreciation'");
    target.tvDepreciation = finder.castView(view, R.id.tv_flea_detail_depreciation, "field 'tvDepreciation'");
    view = (View) finder.findRequiredView(source, R.id.tv_flea_detail_type, "field 'tvTpe'");
    target.tvTpe = finder.castView(view, R.id.tv_flea_detail_type, "field 'tvTpe'");
    view = (View) finder.findRequiredView(source, R.id.tv_flea_detail_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_flea_detail_intro, "field 'tvIntro'");
    view = (View) finder.findRequiredView(source, R.id.im_avator, "field 'imAvator'");
    target.imAvator = finder.castView(view, R.id.im_avator, "field 'imAvator'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // ll_complaint is both stored in a field and clickable, so its description names the field and
    // the method together; ll_express and ll_intro below follow the same pattern.
    view = (View) finder.findRequiredView(source, R.id.ll_complaint, "field 'llComplaint' and method 'onClick'");
    target.llComplaint = finder.castView(view, R.id.ll_complaint, "field 'llComplaint'");
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap reaches onClick once; the clicked view is passed on
    // so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_express, "field 'llExpress' and method 'onClick'");
    target.llExpress = finder.castView(view, R.id.ll_express, "field 'llExpress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_intro, "field 'llIntro' and method 'onClick'");
    target.llIntro = finder.castView(view, R.id.ll_intro, "field 'llIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.im_more, "field 'imMore'");
    target.imMore = finder.castView(view, R.id.im_more, "field 'imMore'");
    view = (View) finder.findRequiredView(source, R.id.tvLook, "field 'tvLook'");
    target.tvLook = finder.castView(view, R.id.tvLook, "field 'tvLook'");
    view = (View) finder.findRequiredView(source, R.id.tv_flea_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_flea_old_price, "field 'tvOldPrice'");
    // The back, call and publish views have no field in the activity: they are looked up only to
    // receive a click listener, but the lookup still throws if the id is missing.
    view = (View) finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.linear_flea_detail_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_to_publish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field set in bind, in the same order, so the activity no longer holds the views;
   * the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.shopdetailGallery = null;
    target.textDetailnum = null;
    target.textTitle = null;
    target.linearFleaM = null;
    target.fleadetailListview = null;
    target.tvTitle = null;
    target.imStatus = null;
    target.tvStatus = null;
    target.tvAttention = null;
    target.tvPrice = null;
    target.tvPosition = null;
    target.tvDepreciation = null;
    target.tvTpe = null;
    target.tvIntro = null;
    target.imAvator = null;
    target.tvName = null;
    target.llComplaint = null;
    target.llExpress = null;
    target.llIntro = null;
    target.imMore = null;
    target.tvLook = null;
    target.tvOldPrice = null;
  }
}
