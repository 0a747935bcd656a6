/*
 * Connects SuperreleaseActivity's annotated view fields and its single onClick handler to the
 * inflated layout, in the form ButterKnife expects from a generated ViewBinder. bind looks up
 * every view by resource id and casts it into the matching field on the target. For seven of those
 * ids it also attaches a debouncing listener that forwards to target.onClick, so all button logic
 * lives in the activity's switch on the view id. unbind clears the fields again but leaves the
 * listeners on the views, and ButterKnife.bind(this) in the activity is what runs bind, so it must
 * come after setContentView.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class SuperreleaseActivity$$ViewBinder<T extends SuperreleaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted description when the id is
   * absent from source, so a layout missing any of these views fails at bind time instead of
   * leaving a null field; castView reports a type mismatch with the same description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.relative_cemra, "field 'relativeCemra'");
    target.relativeCemra = finder.castView(view, R.id.relative_cemra, "field 'relativeCemra'");
    view = finder.findRequiredView(source, R.id.edit_sale_title, "field 'editSaleTitle'");
    target.editSaleTitle = finder.castView(view, R.id.edit_sale_title, "field 'editSaleTitle'");
    view = finder.findRequiredView(source, R.id.text_sale_type, "field 'textSaleType'");
    target.textSaleType = finder.castView(view, R.id.text_sale_type, "field 'textSaleType'");
    view = finder.findRequiredView(source, R.id.edit_sale_price, "field 'editSalePrice'");
    target.editSalePrice = finder.castView(view, R.id.edit_sale_price, "field 'editSalePrice'");
    view = finder.findRequiredView(source, R.id.edit_sale_ku, "field 'editSaleKu'");
    target.editSaleKu = finder.castView(view, R.id.edit_sale_ku, "field 'editSaleKu'");
    view = finder.findRequiredView(source, R.id.edit_sale_weight, "field 'editSaleWeight'");
    target.editSaleWeight = finder.castView(view, R.id.edit_sale_weight, "field 'editSaleWeight'");
    view = finder.findRequiredView(source, R.id.edit_remark, "field 'editRemark'");
    target.editRemark = finder.castView(view, R.id.edit_remark, "field 'editRemark'");
    view = finder.findRequiredView(source, R.id.pinkagecolse_iv, "field 'pinkagecolseIv'");
    target.pinkagecolseIv = finder.castView(view, R.id.pinkagecolse_iv, "field 'pinkagecolseIv'");
    view = finder.findRequiredView(source, R.id.pinkageopen_iv, "field 'pinkageopenIv'");
    target.pinkageopenIv = finder.castView(view, R.id.pinkageopen_iv, "field 'pinkageopenIv'");
    view = finder.findRequiredView(source, R.id.tvisbaoyou, "field 'tvisbaoyou'");
    target.tvisbaoyou = finder.castView(view, R.id.tvisbaoyou, "field 'tvisbaoyou'");
    view = finder.findRequiredView(source, R.id.im_avator, "field 'imAvator'");
    target.imAvator = finder.castView(view, R.id.im_avator, "field 'imAvator'");
    // Views that are both a field and a click target are found once and reused for the listener,
    // and the description names both uses so a failed lookup reports each of them.
    view = finder.findRequiredView(source, R.id.im_add_picture, "field 'imAddPicture' and method 'onClick'");
    target.imAddPicture = finder.castView(view, R.id.im_add_picture, "field 'imAddPicture'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // dispatched, and doClick hands the view to the activity, whose switch on getId picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.im_add_pictures, "field 'imAddPictures' and method 'onClick'");
    target.imAddPictures = finder.castView(view, R.id.im_add_pictures, "field 'imAddPictures'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shuxing_layout, "field 'shuxing_layout' and method 'onClick'");
    target.shuxing_layout = finder.castView(view, R.id.shuxing_layout, "field 'shuxing_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.text_shuxing, "field 'text_shuxing'");
    target.text_shuxing = finder.castView(view, R.id.text_shuxing, "field 'text_shuxing'");
    // These four ids are click targets only, so no field is assigned and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ispinkage_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sale_release, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Sets every field assigned in bind back to null so the activity holds no view references after
   * unbinding; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.relativeCemra = null;
    target.editSaleTitle = null;
    target.textSaleType = null;
    target.editSalePrice = null;
    target.editSaleKu = null;
    target.editSaleWeight = null;
    target.editRemark = null;
    target.pinkagecolseIv = null;
    target.pinkageopenIv = null;
    target.tvisbaoyou = null;
    target.imAvator = null;
    target.imAddPicture = null;
    target.imAddPictures = null;
    target.shuxing_layout = null;
    target.text_shuxing = null;
  }
}
