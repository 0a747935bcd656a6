/*
 * Connects the edit-listing screen's layout to its activity, for the injection library this screen
 * uses. bind finds each required view in source by id, casts it into the matching package-private
 * field of the target, and gives some of those views a click listener. Eight views get a listener,
 * four of them only for clicks. Every listener forwards to the target's single onClick, which
 * branches on the view id. unbind clears the same fields again. bind therefore needs the layout to
 * be inflated already; the activity calls it right after setContentView.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

/**
 * The bound on T lets the same code write the fields of EditerShopActivity, or of any subclass,
 * from this package without reflection.
 */
public class EditerShopActivity$$ViewBinder<T extends EditerShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description in each lookup names the field or method that needs the view, so that a
   * missing id produces an error message saying what it was needed for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup, so each listener must be attached before the next
    // lookup overwrites view.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.edit_sale_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.edit_sale_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.edit_remark, "field 'etIntro'");
    target.etIntro = finder.castView(view, R.id.edit_remark, "field 'etIntro'");
    view = finder.findRequiredView(source, R.id.text_sale_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.text_sale_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.edit_sale_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.edit_sale_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.edit_sale_ku, "field 'etKu'");
    target.etKu = finder.castView(view, R.id.edit_sale_ku, "field 'etKu'");
    view = finder.findRequiredView(source, R.id.relative_cemra, "field 'relativeCemra'");
    target.relativeCemra = finder.castView(view, R.id.relative_cemra, "field 'relativeCemra'");
    view = finder.findRequiredView(source, R.id.edit_sale_weight, "field 'etWeight'");
    target.etWeight = finder.castView(view, R.id.edit_sale_weight, "field 'etWeight'");
    view = finder.findRequiredView(source, R.id.im_avator, "field 'imAvator'");
    target.imAvator = finder.castView(view, R.id.im_avator, "field 'imAvator'");
    // This view is both stored and clicked, so its description names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.im_add_picture, "field 'picture' and method 'onClick'");
    target.picture = finder.castView(view, R.id.im_add_picture, "field 'picture'");
    // The debouncing listener drops a click that arrives before clicks are enabled again after the
    // previous one, which stops a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All listeners call the same target.onClick, so adding a clickable view here also needs a
        // matching case in that switch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_add_pictures, "field 'pictures' and method 'onClick'");
    target.pictures = finder.castView(view, R.id.im_add_pictures, "field 'pictures'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sale_release, "field 'btnSbmit' and method 'onClick'");
    target.btnSbmit = finder.castView(view, R.id.btn_sale_release, "field 'btnSbmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pinkagecolse_iv, "field 'pinkagecolseIv'");
    target.pinkagecolseIv = finder.castView(view, R.id.pinkagecolse_iv, "field 'pinkagecolseIv'");
    view = finder.findRequiredView(source, R.id.pinkageopen_iv, "field 'pinkageopenIv'");
    target.pinkageopenIv = finder.castView(view, R.id.pinkageopen_iv, "field 'pinkageopenIv'");
    view = finder.findRequiredView(source, R.id.tvisbaoyou, "field 'tvisbaoyou'");
    target.tvisbaoyou = finder.castView(view, R.id.tvisbaoyou, "field 'tvisbaoyou'");
    view = finder.findRequiredView(source, R.id.shuxing_layout, "field 'shuxing_layout' and method 'onClick'");
    target.shuxing_layout = finder.castView(view, R.id.shuxing_layout, "field 'shuxing_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_shuxing, "field 'text_shuxing'");
    target.text_shuxing = finder.castView(view, R.id.text_shuxing, "field 'text_shuxing'");
    // Click-only binding: the view is looked up and given a listener, but no field keeps it.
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
    view = finder.findRequiredView(source, R.id.ispinkage_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the eighteen fields that bind assigned so that the activity drops its view references.
   * The click listeners stay on the views, and the four click-only views are not touched.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.etTitle = null;
    target.etIntro = null;
    target.tvType = null;
    target.etPrice = null;
    target.etKu = null;
    target.relativeCemra = null;
    target.etWeight = null;
    target.imAvator = null;
    target.picture = null;
    target.pictures = null;
    target.btnSbmit = null;
    target.pinkagecolseIv = null;
    target.pinkageopenIv = null;
    target.tvisbaoyou = null;
    target.shuxing_layout = null;
    target.text_shuxing = null;
  }
}
