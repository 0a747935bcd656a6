/*
 * Binds ReservationServiceActivity's annotated view fields and click handlers to the inflated
 * layout. bind looks up each id through the Finder, casts the view to the field's declared type
 * and stores it on the target. Four views get listeners that forward to the activity's single
 * onClick, which switches on the view id. unbind clears only the stored fields, so it is called
 * after bind and before the views are discarded.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

/**
 * The type bound restricts this binder to ReservationServiceActivity and its subclasses, whose
 * package-visible fields it writes directly.
 */
public class ReservationServiceActivity$$ViewBinder<T extends com.branetra.returntolife.ui.ReservationServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the Finder searches, for an activity its content view; the local view is
   * reused for each lookup so every cast and listener applies to the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every id below must exist in activity_reservation_service.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.edit_reservation_name, "field 'editReservationName'");
    target.editReservationName = finder.castView(view, R.id.edit_reservation_name, "field 'editReservationName'");
    view = finder.findRequiredView(source, R.id.edit_reservation_phone, "field 'editReservationPhone'");
    target.editReservationPhone = finder.castView(view, R.id.edit_reservation_phone, "field 'editReservationPhone'");
    // This id is both stored as a field and wired to onClick, which is why its description names
    // both; the target declares the field as a TextView, so the cast below goes to that type.
    view = finder.findRequiredView(source, R.id.edit_reservation_time, "field 'editReservationTime' and method 'onClick'");
    target.editReservationTime = finder.castView(view, R.id.edit_reservation_time, "field 'editReservationTime'");
    // DebouncingOnClickListener swallows rapid repeat taps, so a double tap opens one time picker
    // or submits one order rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_reservation_address, "field 'editReservationAddress'");
    target.editReservationAddress = finder.castView(view, R.id.edit_reservation_address, "field 'editReservationAddress'");
    view = finder.findRequiredView(source, R.id.text_reservation_ding, "field 'textReservationDing'");
    target.textReservationDing = finder.castView(view, R.id.text_reservation_ding, "field 'textReservationDing'");
    // The stored name etRemark differs from the id tv_service_remark; the activity reads the
    // remark through this field when submitting.
    view = finder.findRequiredView(source, R.id.tv_service_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.tv_service_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.ll_order_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_order_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.im_service_avator, "field 'imAvator'");
    target.imAvator = finder.castView(view, R.id.im_service_avator, "field 'imAvator'");
    view = finder.findRequiredView(source, R.id.tv_service_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_service_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_service_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_service_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_service_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.iv_pay, "field 'ivPay'");
    target.ivPay = finder.castView(view, R.id.iv_pay, "field 'ivPay'");
    view = finder.findRequiredView(source, R.id.tv_paytext, "field 'tvPaytext'");
    target.tvPaytext = finder.castView(view, R.id.tv_paytext, "field 'tvPaytext'");
    view = finder.findRequiredView(source, R.id.tvservicemoney, "field 'tvservicemoney'");
    target.tvservicemoney = finder.castView(view, R.id.tvservicemoney, "field 'tvservicemoney'");
    // The back, pay-method and submit views are only click targets, so they are found and given
    // listeners but never kept in a field.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.btn_reservation_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all sixteen fields bound above; listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTitleSave = null;
    target.editReservationName = null;
    target.editReservationPhone = null;
    target.editReservationTime = null;
    target.editReservationAddress = null;
    target.textReservationDing = null;
    target.etRemark = null;
    target.llTime = null;
    target.imAvator = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvType = null;
    target.ivPay = null;
    target.tvPaytext = null;
    target.tvservicemoney = null;
  }
}
