/*
 * Connects the activity's layout views to its fields and sends taps on seven layout ids to its
 * single onClick handler. bind looks up each required view in the source, casts it to the field's
 * type and stores it on the target. It then attaches debouncing click listeners that pass the
 * tapped view along, so onClick can switch on its id. unbind clears only the twelve view fields;
 * the listeners stay on their views.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

/**
 * T is bounded to the activity so bind and unbind can write its package-private view fields
 * directly.
 */
public class OutsidelogisticActivity$$ViewBinder<T extends OutsidelogisticActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that ButterKnife uses in the error it raises when a
   * required view is missing. A layout lacking any of these ids therefore fails at bind time
   * instead of leaving a null field to crash later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.tvPaytext, "field 'tvPaytext'");
    target.tvPaytext = finder.castView(view, R.id.tvPaytext, "field 'tvPaytext'");
    view = finder.findRequiredView(source, R.id.ivpay, "field 'ivpay'");
    target.ivpay = finder.castView(view, R.id.ivpay, "field 'ivpay'");
    view = finder.findRequiredView(source, R.id.text_city_address, "field 'textCityAddress'");
    target.textCityAddress = finder.castView(view, R.id.text_city_address, "field 'textCityAddress'");
    view = finder.findRequiredView(source, R.id.text_city_saddress, "field 'textCitySaddress'");
    target.textCitySaddress = finder.castView(view, R.id.text_city_saddress, "field 'textCitySaddress'");
    view = finder.findRequiredView(source, R.id.text_outsizetime, "field 'textOutsizetime'");
    target.textOutsizetime = finder.castView(view, R.id.text_outsizetime, "field 'textOutsizetime'");
    view = finder.findRequiredView(source, R.id.edit_outsize_weight, "field 'editOutsizeWeight'");
    target.editOutsizeWeight = finder.castView(view, R.id.edit_outsize_weight, "field 'editOutsizeWeight'");
    view = finder.findRequiredView(source, R.id.edit_outsize_count, "field 'editOutsizeCount'");
    target.editOutsizeCount = finder.castView(view, R.id.edit_outsize_count, "field 'editOutsizeCount'");
    view = finder.findRequiredView(source, R.id.tv_outsize_startat, "field 'tvOutsizeStartat'");
    target.tvOutsizeStartat = finder.castView(view, R.id.tv_outsize_startat, "field 'tvOutsizeStartat'");
    view = finder.findRequiredView(source, R.id.tv_outsize_overweight, "field 'tvOutsizeOverweight'");
    target.tvOutsizeOverweight = finder.castView(view, R.id.tv_outsize_overweight, "field 'tvOutsizeOverweight'");
    view = finder.findRequiredView(source, R.id.tv_outsize_fee, "field 'tvOutsizeFee'");
    target.tvOutsizeFee = finder.castView(view, R.id.tv_outsize_fee, "field 'tvOutsizeFee'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    // All seven click targets follow one pattern: a DebouncingOnClickListener, which suppresses
    // rapid repeat taps, hands the view to target.onClick, and that method dispatches on the view
    // id. These views are not stored on the target, so unbind has no field to clear for them.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_city, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.relative_outsizetime, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_outsize_start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_outsize_end, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the twelve bound fields are set to null here. The click listeners attached in bind stay
   * on their views and still reference the target.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.tvPaytext = null;
    target.ivpay = null;
    target.textCityAddress = null;
    target.textCitySaddress = null;
    target.textOutsizetime = null;
    target.editOutsizeWeight = null;
    target.editOutsizeCount = null;
    target.tvOutsizeStartat = null;
    target.tvOutsizeOverweight = null;
    target.tvOutsizeFee = null;
    target.textTitleSave = null;
  }
}
