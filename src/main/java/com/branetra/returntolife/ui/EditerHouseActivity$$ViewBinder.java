/*
 * Connects the EditerHouseActivity layout to the Activity's view fields and its click handler.
 * bind looks up each view by resource id and stores 21 of them in fields. It also attaches a
 * debouncing click listener to 11 views, and every one of those listeners forwards to
 * target.onClick, which branches on the view id. Three views are both stored and clickable, eight
 * are found only to receive clicks, and unbind clears the stored fields again. The ids and field
 * names here match the @Bind and @OnClick annotations declared on the Activity.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class EditerHouseActivity$$ViewBinder<T extends com.branetra.returntolife.ui.EditerHouseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the Activity as both target and source, so each lookup searches the Activity's own
   * content view. The views are taken in a fixed order, and the first required id that is missing
   * stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the description string only
    // names the field or method in that error. castView then casts the found view to the field's
    // declared type, using the same id and description.
    view = finder.findRequiredView(source, R.id.text_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.im_add_picture, "field 'addPucture' and method 'onClick'");
    target.addPucture = finder.castView(view, R.id.im_add_picture, "field 'addPucture'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the main thread
    // has handled the first. This stops a double tap from running onClick twice, for example
    // opening the popup twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_picture, "field 'imPicture'");
    target.imPicture = finder.castView(view, R.id.im_picture, "field 'imPicture'");
    view = finder.findRequiredView(source, R.id.im_add_pictures, "field 'imAddPictures' and method 'onClick'");
    target.imAddPictures = finder.castView(view, R.id.im_add_pictures, "field 'imAddPictures'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_sale_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.edit_sale_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.etIntro, "field 'etIntro'");
    target.etIntro = finder.castView(view, R.id.etIntro, "field 'etIntro'");
    view = finder.findRequiredView(source, R.id.text_sale_type, "field 'tvCat'");
    target.tvCat = finder.castView(view, R.id.text_sale_type, "field 'tvCat'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvStreet'");
    target.tvStreet = finder.castView(view, R.id.tv_area, "field 'tvStreet'");
    view = finder.findRequiredView(source, R.id.edit_business_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.edit_business_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.edit_sale_ceng, "field 'etFloor'");
    target.etFloor = finder.castView(view, R.id.edit_sale_ceng, "field 'etFloor'");
    view = finder.findRequiredView(source, R.id.edit_sale_money, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.edit_sale_money, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.text_sale_w, "field 'tvDanwei'");
    target.tvDanwei = finder.castView(view, R.id.text_sale_w, "field 'tvDanwei'");
    view = finder.findRequiredView(source, R.id.text_sale_hux, "field 'tvHouseType'");
    target.tvHouseType = finder.castView(view, R.id.text_sale_hux, "field 'tvHouseType'");
    view = finder.findRequiredView(source, R.id.text_province, "field 'tvToward'");
    target.tvToward = finder.castView(view, R.id.text_province, "field 'tvToward'");
    view = finder.findRequiredView(source, R.id.edit_sale_mianji, "field 'etArea'");
    target.etArea = finder.castView(view, R.id.edit_sale_mianji, "field 'etArea'");
    view = finder.findRequiredView(source, R.id.edit_phone_pro, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.edit_phone_pro, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.text_sale_decoration, "field 'tvDecoration'");
    target.tvDecoration = finder.castView(view, R.id.text_sale_decoration, "field 'tvDecoration'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.id_flowlayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.relative_cemra, "field 'relativeCemra'");
    target.relativeCemra = finder.castView(view, R.id.relative_cemra, "field 'relativeCemra'");
    // The submit button gets this debounce and also the Utils.isFastDoubleClick check inside
    // submitHouseInfo, so a rapid second tap is filtered twice.
    view = finder.findRequiredView(source, R.id.btn_sale_release, "field 'btnSbmit' and method 'onClick'");
    target.btnSbmit = finder.castView(view, R.id.btn_sale_release, "field 'btnSbmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the views have no field in the Activity: they are looked up only to attach a
    // listener. The local view variable is reused for each of them.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_hx, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_orientation, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_location, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_area, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_spruce, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls only the 21 view fields assigned in bind. The click listeners set in bind stay on the
   * views, and they still point at the target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.textTitleSave = null;
    target.addPucture = null;
    target.imPicture = null;
    target.imAddPictures = null;
    target.etTitle = null;
    target.etIntro = null;
    target.tvCat = null;
    target.tvStreet = null;
    target.etAddress = null;
    target.etFloor = null;
    target.etPrice = null;
    target.tvDanwei = null;
    target.tvHouseType = null;
    target.tvToward = null;
    target.etArea = null;
    target.etMobile = null;
    target.tvDecoration = null;
    target.mFlowLayout = null;
    target.relativeCemra = null;
    target.btnSbmit = null;
  }
}
