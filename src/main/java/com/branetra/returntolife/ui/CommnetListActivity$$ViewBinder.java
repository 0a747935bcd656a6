/*
 * Connects the comment screen's layout to its view fields and to its single click handler. bind
 * looks up each view by resource id, stores the ones the screen keeps in fields, and attaches
 * listeners that all forward to the target's onClick. unbind clears those field references again.
 * bind must run after the target's content view is set, because every lookup is required and fails
 * if the id is absent. Eleven views get listeners, and five of them are looked up only for their
 * click and are never stored.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

/**
 * The type parameter lets one binder fill any subclass of the comment screen, because it only
 * touches fields and the onClick method declared on that screen.
 */
public class CommnetListActivity$$ViewBinder<T extends com.branetra.returntolife.ui.CommnetListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each stored view goes through two steps. findRequiredView fails when the id is not present in
   * source, and castView converts the found view to the field's declared type. The quoted
   * description only shows up in the error raised when either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.comment_customListview, "field 'commentCustomListview'");
    target.commentCustomListview = finder.castView(view, R.id.comment_customListview, "field 'commentCustomListview'");
    view = finder.findRequiredView(source, R.id.business_iv, "field 'businessIv'");
    target.businessIv = finder.castView(view, R.id.business_iv, "field 'businessIv'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nickname_tv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.carnum_tv, "field 'carnumTv'");
    target.carnumTv = finder.castView(view, R.id.carnum_tv, "field 'carnumTv'");
    // The description names both the field and onClick, so a failed lookup reports that both
    // bindings are affected. The same found view then feeds the cast and the listener below.
    view = finder.findRequiredView(source, R.id.linear_comment_list_add_cart, "field 'linearCommentListAddCart' and method 'onClick'");
    target.linearCommentListAddCart = finder.castView(view, R.id.linear_comment_list_add_cart, "field 'linearCommentListAddCart'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then passes the view to doClick. Every listener here funnels into onClick, which
    // tells the buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_comment_list_service, "field 'linearCommentListService' and method 'onClick'");
    target.linearCommentListService = finder.castView(view, R.id.linear_comment_list_service, "field 'linearCommentListService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.text_pro, "field 'textPro'");
    target.textPro = finder.castView(view, R.id.text_pro, "field 'textPro'");
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linearNomsg'");
    target.linearNomsg = finder.castView(view, R.id.linear_nomsg, "field 'linearNomsg'");
    view = finder.findRequiredView(source, R.id.zanwei_view, "field 'zanwei_view' and method 'onClick'");
    target.zanwei_view = finder.castView(view, R.id.zanwei_view, "field 'zanwei_view'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // data_view gets a listener although onClick has no branch for its id. Having a click listener
    // makes the view clickable, so taps on the panel are consumed there and do not fall through to
    // whatever lies beneath it.
    view = finder.findRequiredView(source, R.id.data_view, "field 'data_view' and method 'onClick'");
    target.data_view = finder.castView(view, R.id.data_view, "field 'data_view'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.buttom_add_number, "field 'buttomAddNumber' and method 'onClick'");
    target.buttomAddNumber = finder.castView(view, R.id.buttom_add_number, "field 'buttomAddNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.buttom_attr_listview, "field 'buttomAttrListview'");
    target.buttomAttrListview = finder.castView(view, R.id.buttom_attr_listview, "field 'buttomAttrListview'");
    view = finder.findRequiredView(source, R.id.buttom_number, "field 'buttomNumber'");
    target.buttomNumber = finder.castView(view, R.id.buttom_number, "field 'buttomNumber'");
    view = finder.findRequiredView(source, R.id.buttom_name, "field 'buttomName'");
    target.buttomName = finder.castView(view, R.id.buttom_name, "field 'buttomName'");
    view = finder.findRequiredView(source, R.id.buttom_img, "field 'buttomImg'");
    target.buttomImg = finder.castView(view, R.id.buttom_img, "field 'buttomImg'");
    view = finder.findRequiredView(source, R.id.address_add, "field 'addressAdd'");
    target.addressAdd = finder.castView(view, R.id.address_add, "field 'addressAdd'");
    view = finder.findRequiredView(source, R.id.buttom_kucun, "field 'buttomKucun'");
    target.buttomKucun = finder.castView(view, R.id.buttom_kucun, "field 'buttomKucun'");
    view = finder.findRequiredView(source, R.id.buttom_add_car, "field 'buttomAddCar' and method 'onClick'");
    target.buttomAddCar = finder.castView(view, R.id.buttom_add_car, "field 'buttomAddCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.attr_layout, "field 'attr_layout'");
    target.attr_layout = finder.castView(view, R.id.attr_layout, "field 'attr_layout'");
    view = finder.findRequiredView(source, R.id.buttom_price, "field 'buttomPrice'");
    target.buttomPrice = finder.castView(view, R.id.buttom_price, "field 'buttomPrice'");
    // From here on, views are looked up only to attach a listener. No field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_comment_list_call, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.buttom_close_img, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.buttom_jian_number, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the stored field references are set to null. The click listeners stay attached to their
   * views, which keep calling the target's onClick until the views themselves go away.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.commentCustomListview = null;
    target.businessIv = null;
    target.nicknameTv = null;
    target.carnumTv = null;
    target.linearCommentListAddCart = null;
    target.linearCommentListService = null;
    target.textPro = null;
    target.linearNomsg = null;
    target.zanwei_view = null;
    target.data_view = null;
    target.buttomAddNumber = null;
    target.buttomAttrListview = null;
    target.buttomNumber = null;
    target.buttomName = null;
    target.buttomImg = null;
    target.addressAdd = null;
    target.buttomKucun = null;
    target.buttomAddCar = null;
    target.attr_layout = null;
    target.buttomPrice = null;
  }
}
