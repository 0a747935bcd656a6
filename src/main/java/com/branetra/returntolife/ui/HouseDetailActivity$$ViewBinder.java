/*
 * Connects the views of HouseDetailActivity's layout to its fields and its click handler when
 * ButterKnife.bind(this) runs, and clears those fields again in unbind. bind looks up each view id
 * in source, casts it to the field's declared type and stores it on target. Six ids get a listener
 * that forwards to target.onClick, which tells them apart by view id; ll_intro is both a field and
 * a click target. unbind clears only the stored fields and leaves the click listeners on their
 * views.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class HouseDetailActivity$$ViewBinder<T extends HouseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and its message includes the quoted
   * description naming the field or method. A layout that lacks any of these ids therefore fails
   * here, at bind time, rather than later through a null field. castView casts to the field's
   * type, so an id whose view has a different class also fails at this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines overwrites it before the next
    // id is looked up.
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.housedetail_title_tv, "field 'housedetailTitleTv'");
    target.housedetailTitleTv = finder.castView(view, R.id.housedetail_title_tv, "field 'housedetailTitleTv'");
    view = finder.findRequiredView(source, R.id.housedetail_time_tv, "field 'housedetailTimeTv'");
    target.housedetailTimeTv = finder.castView(view, R.id.housedetail_time_tv, "field 'housedetailTimeTv'");
    view = finder.findRequiredView(source, R.id.housedetail_address_tv, "field 'housedetailAddressTv'");
    target.housedetailAddressTv = finder.castView(view, R.id.housedetail_address_tv, "field 'housedetailAddressTv'");
    view = finder.findRequiredView(source, R.id.tv_selling_price, "field 'tvSellPrice'");
    target.tvSellPrice = finder.castView(view, R.id.tv_selling_price, "field 'tvSellPrice'");
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType'");
    target.tvHouseType = finder.castView(view, R.id.tv_house_type, "field 'tvHouseType'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");
    target.tvFloor = finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
    view = finder.findRequiredView(source, R.id.tv_orientation, "field 'tvOrintation'");
    target.tvOrintation = finder.castView(view, R.id.tv_orientation, "field 'tvOrintation'");
    view = finder.findRequiredView(source, R.id.tvposition, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tvposition, "field 'tvPosition'");
    // This is the only id bound both to a field and to the click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.ll_intro, "field 'llIntro' and method 'onClick'");
    target.llIntro = finder.castView(view, R.id.ll_intro, "field 'llIntro'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap reaches onClick only once. Every listener passes the tapped
    // View through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.im_more, "field 'imMore'");
    target.imMore = finder.castView(view, R.id.im_more, "field 'imMore'");
    view = finder.findRequiredView(source, R.id.tvLook, "field 'tvLook'");
    target.tvLook = finder.castView(view, R.id.tvLook, "field 'tvLook'");
    view = finder.findRequiredView(source, R.id.im_avator, "field 'imAvator'");
    target.imAvator = finder.castView(view, R.id.im_avator, "field 'imAvator'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvRank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tvRank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.gridview_tag, "field 'gridViewTags'");
    target.gridViewTags = finder.castView(view, R.id.gridview_tag, "field 'gridViewTags'");
    view = finder.findRequiredView(source, R.id.shopdetail_gallery, "field 'shopdetailGallery'");
    target.shopdetailGallery = finder.castView(view, R.id.shopdetail_gallery, "field 'shopdetailGallery'");
    view = finder.findRequiredView(source, R.id.text_detailnum, "field 'textDetailnum'");
    target.textDetailnum = finder.castView(view, R.id.text_detailnum, "field 'textDetailnum'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_fitment, "field 'tvFitment'");
    target.tvFitment = finder.castView(view, R.id.tv_fitment, "field 'tvFitment'");
    // This id and the four after it are looked up only to attach the listener. No field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_rent_details_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_apply_for_customer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_to_publish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_guanzhu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the 22 view fields assigned in bind, so the target no longer holds references to the
   * layout's views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.housedetailTitleTv = null;
    target.housedetailTimeTv = null;
    target.housedetailAddressTv = null;
    target.tvSellPrice = null;
    target.tvHouseType = null;
    target.tvArea = null;
    target.tvFloor = null;
    target.tvOrintation = null;
    target.tvPosition = null;
    target.llIntro = null;
    target.tvIntro = null;
    target.imMore = null;
    target.tvLook = null;
    target.imAvator = null;
    target.tvName = null;
    target.tvRank = null;
    target.gridViewTags = null;
    target.shopdetailGallery = null;
    target.textDetailnum = null;
    target.tvCategory = null;
    target.tvFitment = null;
  }
}
