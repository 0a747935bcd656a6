/*
 * Connects EditerActivity's view fields and its single click handler to the inflated layout. bind
 * looks up each id in the source through the Butter Knife finder, casts it to the field's declared
 * type and stores it on the target. Eight of the views also get a listener that forwards to
 * target.onClick. unbind clears only the thirteen view fields, so the target keeps no reference to
 * the old views. The quoted text passed with each lookup names the field or method, and the finder
 * uses it in its error message when an id is missing.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EditerActivity$$ViewBinder<T extends EditerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches; EditerActivity calls ButterKnife.bind(this), so here
   * it is the activity. Each findRequiredView fails at bind time, instead of leaving a null field,
   * when the layout lacks the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.relative_cemra, "field 'relativeCemra'");
    target.relativeCemra = finder.castView(view, R.id.relative_cemra, "field 'relativeCemra'");
    view = finder.findRequiredView(source, R.id.text_msg_release_address, "field 'textMsgReleaseAddress'");
    target.textMsgReleaseAddress = finder.castView(view, R.id.text_msg_release_address, "field 'textMsgReleaseAddress'");
    view = finder.findRequiredView(source, R.id.text_sale_type, "field 'tvSaleType'");
    target.tvSaleType = finder.castView(view, R.id.text_sale_type, "field 'tvSaleType'");
    view = finder.findRequiredView(source, R.id.edit_sale_title, "field 'etName'");
    target.etName = finder.castView(view, R.id.edit_sale_title, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_intro, "field 'etIntro'");
    target.etIntro = finder.castView(view, R.id.et_intro, "field 'etIntro'");
    view = finder.findRequiredView(source, R.id.tv_sale_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_sale_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.edit_sale_ceng, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.edit_sale_ceng, "field 'etPrice'");
    // This view is both stored in a field and wired to onClick, so its lookup message names both;
    // the two picture-add images below follow the same pattern.
    view = finder.findRequiredView(source, R.id.btn_sale_release, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_sale_release, "field 'btnSubmit'");
    // Clicks pass through a debouncing listener, which drops a rapid repeat click, and then reach
    // the one shared onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_add_picture, "field 'addPicture' and method 'onClick'");
    target.addPicture = finder.castView(view, R.id.im_add_picture, "field 'addPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_add_pictures, "field 'addPictures' and method 'onClick'");
    target.addPictures = finder.castView(view, R.id.im_add_pictures, "field 'addPictures'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_Picture, "field 'picture'");
    target.picture = finder.castView(view, R.id.im_Picture, "field 'picture'");
    // The back, notes, relocate and two picker-row views have no field on the target; they are
    // looked up only to attach the forwarding listener.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cattype, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind are not removed from
   * the views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.relativeCemra = null;
    target.textMsgReleaseAddress = null;
    target.tvSaleType = null;
    target.etName = null;
    target.etIntro = null;
    target.tvType = null;
    target.etPrice = null;
    target.btnSubmit = null;
    target.addPicture = null;
    target.addPictures = null;
    target.picture = null;
  }
}
