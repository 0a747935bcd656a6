/*
 * Wires the layout views of CityLogisticActivity into its fields and its click handler, and clears
 * those fields again. bind looks up each required view by resource id in the source, casts it into
 * the matching target field, and attaches a debouncing click listener wherever a click is bound.
 * Every listener forwards to the single target.onClick, which switches on the view id.
 * edit_city_height is the one view that is both stored in a field and given a listener. unbind
 * only nulls the fields and leaves the listeners on the views.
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
 * Generic over the activity type so ButterKnife can pair it with CityLogisticActivity or a
 * subclass; it writes the target's package-visible fields directly, so those fields cannot be made
 * private.
 */
public class CityLogisticActivity$$ViewBinder<T extends com.branetra.returntolife.ui.CityLogisticActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn; every lookup overwrites it before it is used.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so the layout must contain every id listed here; castView then converts the view to
    // the field's declared type, such as TextView or EditText.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.text_city_time, "field 'textCityTime'");
    target.textCityTime = finder.castView(view, R.id.text_city_time, "field 'textCityTime'");
    view = finder.findRequiredView(source, R.id.text_city_address, "field 'textCityAddress'");
    target.textCityAddress = finder.castView(view, R.id.text_city_address, "field 'textCityAddress'");
    view = finder.findRequiredView(source, R.id.text_city_saddress, "field 'textCitySaddress'");
    target.textCitySaddress = finder.castView(view, R.id.text_city_saddress, "field 'textCitySaddress'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'textCount'");
    target.textCount = finder.castView(view, R.id.text_count, "field 'textCount'");
    view = finder.findRequiredView(source, R.id.edit_city_count, "field 'editCityCount'");
    target.editCityCount = finder.castView(view, R.id.edit_city_count, "field 'editCityCount'");
    view = finder.findRequiredView(source, R.id.ivpay, "field 'ivpay'");
    target.ivpay = finder.castView(view, R.id.ivpay, "field 'ivpay'");
    view = finder.findRequiredView(source, R.id.tvPaytext, "field 'tvPaytext'");
    target.tvPaytext = finder.castView(view, R.id.tvPaytext, "field 'tvPaytext'");
    view = finder.findRequiredView(source, R.id.imgselectedjiaji, "field 'imgselectedjiaji'");
    target.imgselectedjiaji = finder.castView(view, R.id.imgselectedjiaji, "field 'imgselectedjiaji'");
    // The description names both the field and the method because this single lookup serves both
    // the editCityHeight binding and the click listener attached below.
    view = finder.findRequiredView(source, R.id.edit_city_height, "field 'editCityHeight' and method 'onClick'");
    target.editCityHeight = finder.castView(view, R.id.edit_city_height, "field 'editCityHeight'");
    // DebouncingOnClickListener suppresses further clicks until the current one has been
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvheight, "field 'tvheight'");
    target.tvheight = finder.castView(view, R.id.tvheight, "field 'tvheight'");
    view = finder.findRequiredView(source, R.id.tvexceedmoney, "field 'tvexceedmoney'");
    target.tvexceedmoney = finder.castView(view, R.id.tvexceedmoney, "field 'tvexceedmoney'");
    view = finder.findRequiredView(source, R.id.tvexceedpro, "field 'tvexceedpro'");
    target.tvexceedpro = finder.castView(view, R.id.tvexceedpro, "field 'tvexceedpro'");
    view = finder.findRequiredView(source, R.id.tvexceed, "field 'tvexceed'");
    target.tvexceed = finder.castView(view, R.id.tvexceed, "field 'tvexceed'");
    view = finder.findRequiredView(source, R.id.tvcitymoney, "field 'tvcitymoney'");
    target.tvcitymoney = finder.castView(view, R.id.tvcitymoney, "field 'tvcitymoney'");
    view = finder.findRequiredView(source, R.id.tvcityqibu, "field 'tvcityqibu'");
    target.tvcityqibu = finder.castView(view, R.id.tvcityqibu, "field 'tvcityqibu'");
    view = finder.findRequiredView(source, R.id.tvcitygongli, "field 'tvcitygongli'");
    target.tvcitygongli = finder.castView(view, R.id.tvcitygongli, "field 'tvcitygongli'");
    view = finder.findRequiredView(source, R.id.tvcityjiaji, "field 'tvcityjiaji'");
    target.tvcityjiaji = finder.castView(view, R.id.tvcityjiaji, "field 'tvcityjiaji'");
    view = finder.findRequiredView(source, R.id.tvcurrency, "field 'tvcurrency'");
    target.tvcurrency = finder.castView(view, R.id.tvcurrency, "field 'tvcurrency'");
    view = finder.findRequiredView(source, R.id.tvjiajifuhao, "field 'tvjiajifuhao'");
    target.tvjiajifuhao = finder.castView(view, R.id.tvjiajifuhao, "field 'tvjiajifuhao'");
    view = finder.findRequiredView(source, R.id.tvjiajifuwu, "field 'tvjiajifuwu'");
    target.tvjiajifuwu = finder.castView(view, R.id.tvjiajifuwu, "field 'tvjiajifuwu'");
    view = finder.findRequiredView(source, R.id.tvjiajimoney, "field 'tvjiajimoney'");
    target.tvjiajimoney = finder.castView(view, R.id.tvjiajimoney, "field 'tvjiajimoney'");
    // From here on the views are bound only for clicks: no field receives them, so unbind has
    // nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_end, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativejiaji, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_city is the button whose onClick case validates and submits the order; like every other
    // listener it routes to the same onClick, which tells the sources apart by view id.
    view = finder.findRequiredView(source, R.id.btn_city, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each bound field to null so the activity holds no view references after unbinding; the
   * click listeners attached in bind are not removed and still point at the target.
   */
  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.textCityTime = null;
    target.textCityAddress = null;
    target.textCitySaddress = null;
    target.textCount = null;
    target.editCityCount = null;
    target.ivpay = null;
    target.tvPaytext = null;
    target.imgselectedjiaji = null;
    target.editCityHeight = null;
    target.tvheight = null;
    target.tvexceedmoney = null;
    target.tvexceedpro = null;
    target.tvexceed = null;
    target.tvcitymoney = null;
    target.tvcityqibu = null;
    target.tvcitygongli = null;
    target.tvcityjiaji = null;
    target.tvcurrency = null;
    target.tvjiajifuhao = null;
    target.tvjiajifuwu = null;
    target.tvjiajimoney = null;
  }
}
