/*
 * Connects MsgreleaseActivity's annotated fields and its onClick handler to the views in its
 * layout. bind looks up each view ID through the finder, casts it to the field's type and stores
 * it on the target. For seven of the IDs it also attaches a debouncing click listener, and every
 * one of these listeners forwards to target.onClick. unbind later clears the stored view
 * references. bind must run after the layout has been set, because every lookup is required.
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

public class MsgreleaseActivity$$ViewBinder<T extends com.branetra.returntolife.ui.MsgreleaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets a description naming the field and/or method it serves, and
   * the finder fails with that description when the ID is missing from the source. A layout that
   * lacks any of these IDs therefore stops binding at that point.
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
    // Field names differ from their IDs here: etName takes edit_sale_title and etPrice takes
    // edit_sale_ceng. Renaming a layout ID means changing both this binder and the matching @Bind
    // annotation.
    view = finder.findRequiredView(source, R.id.edit_sale_title, "field 'etName'");
    target.etName = finder.castView(view, R.id.edit_sale_title, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_intro, "field 'etIntro'");
    target.etIntro = finder.castView(view, R.id.et_intro, "field 'etIntro'");
    view = finder.findRequiredView(source, R.id.tv_sale_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_sale_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.text_sale_type, "field 'textViewType'");
    target.textViewType = finder.castView(view, R.id.text_sale_type, "field 'textViewType'");
    view = finder.findRequiredView(source, R.id.edit_sale_ceng, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.edit_sale_ceng, "field 'etPrice'");
    // The submit button is both stored as a field and wired to onClick, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.btn_sale_release, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_sale_release, "field 'btnSubmit'");
    // The debouncing wrapper drops a click that arrives too soon after one already being handled,
    // and passes the rest to doClick, which delegates to the activity's single onClick switch.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_type, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = finder.castView(view, R.id.ll_type, "field 'linearLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_add_picture, "field 'imAddPicture' and method 'onClick'");
    target.imAddPicture = finder.castView(view, R.id.im_add_picture, "field 'imAddPicture'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_add_pictures, "field 'imAddPictures' and method 'onClick'");
    target.imAddPictures = finder.castView(view, R.id.im_add_pictures, "field 'imAddPictures'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // imPicture gets no listener. It only shows the preview that onActivityResult sets.
    view = finder.findRequiredView(source, R.id.im_Picture, "field 'imPicture'");
    target.imPicture = finder.castView(view, R.id.im_Picture, "field 'imPicture'");
    // relative_back, relative_map and relative_location have no fields, only listeners, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_location, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the fourteen view fields that bind assigned, so the activity stops holding views. The
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.relativeCemra = null;
    target.textMsgReleaseAddress = null;
    target.etName = null;
    target.etIntro = null;
    target.tvType = null;
    target.textViewType = null;
    target.etPrice = null;
    target.btnSubmit = null;
    target.linearLayout = null;
    target.imAddPicture = null;
    target.imAddPictures = null;
    target.imPicture = null;
  }
}
