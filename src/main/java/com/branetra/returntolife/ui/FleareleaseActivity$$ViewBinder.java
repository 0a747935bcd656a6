/*
 * Connects FleareleaseActivity's view fields and its single click handler to the inflated layout
 * through ButterKnife. bind looks up each id in source through the finder, casts the view to the
 * field's type and stores it on target. Seven ids also get a click listener that forwards to
 * target.onClick, so one method serves every clickable view and tells them apart by id. unbind
 * nulls the fifteen fields and leaves the listeners alone. bind must run after the layout is set,
 * because findRequiredView raises an error for any id it cannot find.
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
 * The type bound is FleareleaseActivity or a subclass, and bind writes the fields directly, so
 * each bound field has to stay non-private on that class.
 */
public class FleareleaseActivity$$ViewBinder<T extends com.branetra.returntolife.ui.FleareleaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder decides how to search it. The
   * description string passed with each id only names the field or method in the error raised when
   * the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.relative_cemra, "field 'relativeCemra'");
    target.relativeCemra = finder.castView(view, R.id.relative_cemra, "field 'relativeCemra'");
    view = finder.findRequiredView(source, R.id.text_flea_release_address, "field 'textFleaReleaseAddress'");
    target.textFleaReleaseAddress = finder.castView(view, R.id.text_flea_release_address, "field 'textFleaReleaseAddress'");
    view = finder.findRequiredView(source, R.id.edit_sale_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.edit_sale_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.etIntro, "field 'etIntro'");
    target.etIntro = finder.castView(view, R.id.etIntro, "field 'etIntro'");
    view = finder.findRequiredView(source, R.id.edit_sale_ceng, "field 'etOldPrice'");
    target.etOldPrice = finder.castView(view, R.id.edit_sale_ceng, "field 'etOldPrice'");
    view = finder.findRequiredView(source, R.id.edit_sale_money, "field 'etSellPrice'");
    target.etSellPrice = finder.castView(view, R.id.edit_sale_money, "field 'etSellPrice'");
    view = finder.findRequiredView(source, R.id.edit_flea_xj, "field 'etDepreciation'");
    target.etDepreciation = finder.castView(view, R.id.edit_flea_xj, "field 'etDepreciation'");
    view = finder.findRequiredView(source, R.id.tv_cat, "field 'tvCat'");
    target.tvCat = finder.castView(view, R.id.tv_cat, "field 'tvCat'");
    view = finder.findRequiredView(source, R.id.im_avator, "field 'imAvator'");
    target.imAvator = finder.castView(view, R.id.im_avator, "field 'imAvator'");
    // One lookup serves both the picture field and its listener, so the description names both.
    view = finder.findRequiredView(source, R.id.im_add_picture, "field 'picture' and method 'onClick'");
    target.picture = finder.castView(view, R.id.im_add_picture, "field 'picture'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced tap is still
    // pending, then passes the clicked view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_add_pictures, "field 'pictures' and method 'onClick'");
    target.pictures = finder.castView(view, R.id.im_add_pictures, "field 'pictures'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sale_release, "field 'btnSbmit' and method 'onClick'");
    target.btnSbmit = finder.castView(view, R.id.btn_sale_release, "field 'btnSbmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvStreet'");
    target.tvStreet = finder.castView(view, R.id.tvAddress, "field 'tvStreet'");
    // This id and the next three get only a listener, because the activity keeps no field for
    // them, so unbind has nothing to clear for them.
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
    view = finder.findRequiredView(source, R.id.linear_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }
  /**
   * Nulls exactly the fields bind assigned, so the target stops holding the views; the listeners
   * set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.relativeCemra = null;
    target.textFleaReleaseAddress = null;
    target.etTitle = null;
    target.etIntro = null;
    target.etOldPrice = null;
    target.etSellPrice = null;
    target.etDepreciation = null;
    target.tvCat = null;
    target.imAvator = null;
    target.picture = null;
    target.pictures = null;
    target.btnSbmit = null;
    target.tvStreet = null;
  }
}
