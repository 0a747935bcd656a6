/*
 * Wires the merchant screen's views into a MerchantActivity instance. bind looks up each required
 * view by id in the source, casts it into the matching field, and gives the submit button, area
 * label and back row a listener that forwards to target.onClick. unbind nulls the same fields, so
 * fields are usable only between the two calls.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.MyGridView;

public class MerchantActivity$$ViewBinder<T extends com.branetra.returntolife.ui.MerchantActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is absent, so every listed view
   * must exist in the layout. One local view variable is reused, and each listener goes on the
   * view just looked up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.lv_photo, "field 'lvPhoto'");
    target.lvPhoto = finder.castView(view, R.id.lv_photo, "field 'lvPhoto'");
    view = finder.findRequiredView(source, R.id.text_business_address, "field 'textBusinessAddress'");
    target.textBusinessAddress = finder.castView(view, R.id.text_business_address, "field 'textBusinessAddress'");
    view = finder.findRequiredView(source, R.id.edit_business_name, "field 'editBusinessName'");
    target.editBusinessName = finder.castView(view, R.id.edit_business_name, "field 'editBusinessName'");
    view = finder.findRequiredView(source, R.id.edit_business_faren, "field 'editBusinessFaren'");
    target.editBusinessFaren = finder.castView(view, R.id.edit_business_faren, "field 'editBusinessFaren'");
    view = finder.findRequiredView(source, R.id.edit_business_sfcard, "field 'editBusinessSfcard'");
    target.editBusinessSfcard = finder.castView(view, R.id.edit_business_sfcard, "field 'editBusinessSfcard'");
    view = finder.findRequiredView(source, R.id.edit_business_phone, "field 'editBusinessPhone'");
    target.editBusinessPhone = finder.castView(view, R.id.edit_business_phone, "field 'editBusinessPhone'");
    // This view is both stored in a field and given a click handler, which is why its description
    // names both.
    view = finder.findRequiredView(source, R.id.button_sq, "field 'buttonSq' and method 'onClick'");
    target.buttonSq = finder.castView(view, R.id.button_sq, "field 'buttonSq'");
    // The debouncing base class drops clicks that come too close together, and doClick passes the
    // clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_business_area, "field 'textBusinessArea' and method 'onClick'");
    target.textBusinessArea = finder.castView(view, R.id.text_business_area, "field 'textBusinessArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_location, "field 'relativeLocation'");
    target.relativeLocation = finder.castView(view, R.id.relative_location, "field 'relativeLocation'");
    // The back row is looked up only for its listener and no field holds it, which is why unbind
    // has no entry for it.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the ten bound fields, while the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.lvPhoto = null;
    target.textBusinessAddress = null;
    target.editBusinessName = null;
    target.editBusinessFaren = null;
    target.editBusinessSfcard = null;
    target.editBusinessPhone = null;
    target.buttonSq = null;
    target.textBusinessArea = null;
    target.relativeLocation = null;
  }
}
