/*
 * Binds the service detail screen's layout to its activity. bind looks up each view by id in the
 * given source, casts it to the field's declared type and assigns it. For nine views it also
 * installs a click listener that forwards every tap to the activity's single onClick method.
 * unbind clears the view fields again. bind must run after the layout is set, because every lookup
 * is required and binding fails on the first id that is absent. The quoted description passed with
 * each lookup names the field or method that needed the view, for that failure's message.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

/**
 * The type parameter lets one binder serve the activity or a subclass, writing directly to its
 * package-visible fields.
 */
public class ServiceDetailActivity$$ViewBinder<T extends com.branetra.returntolife.ui.ServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each pair of statements below finds a view, then casts
    // and stores it.
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.custom_listview, "field 'customListview'");
    target.customListview = finder.castView(view, R.id.custom_listview, "field 'customListview'");
    view = finder.findRequiredView(source, R.id.tv_details_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_details_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_details_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_details_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_details_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_details_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_details_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_details_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_details_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_details_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_details_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_details_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.tv_details_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_details_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.tv_details_service_type, "field 'tv_Type'");
    target.tv_Type = finder.castView(view, R.id.tv_details_service_type, "field 'tv_Type'");
    view = finder.findRequiredView(source, R.id.tv_details_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_details_intro, "field 'tvIntro'");
    // This view is needed both as a field and as a click target, so the description names both
    // uses.
    view = finder.findRequiredView(source, R.id.im_sales_avator, "field 'imAvator' and method 'onClick'");
    target.imAvator = finder.castView(view, R.id.im_sales_avator, "field 'imAvator'");
    // The debouncing base class ignores further clicks until the main thread has handled the
    // current one, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onClick with the tapped view, and that method
        // switches on the view's id to pick the action.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sales_name, "field 'tvSalesName'");
    target.tvSalesName = finder.castView(view, R.id.tv_sales_name, "field 'tvSalesName'");
    view = finder.findRequiredView(source, R.id.shopdetail_gallery, "field 'shopdetailGallery'");
    target.shopdetailGallery = finder.castView(view, R.id.shopdetail_gallery, "field 'shopdetailGallery'");
    view = finder.findRequiredView(source, R.id.text_detailnum, "field 'textDetailnum'");
    target.textDetailnum = finder.castView(view, R.id.text_detailnum, "field 'textDetailnum'");
    view = finder.findRequiredView(source, R.id.myscrollview, "field 'myscrollview'");
    target.myscrollview = finder.castView(view, R.id.myscrollview, "field 'myscrollview'");
    view = finder.findRequiredView(source, R.id.address_add, "field 'addressAdd' and method 'onClick'");
    target.addressAdd = finder.castView(view, R.id.address_add, "field 'addressAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three progress bars and their text labels are bound in numbered pairs, matching how the
    // activity fills each bar together with its percentage label.
    view = finder.findRequiredView(source, R.id.spring_progress_view, "field 'springProgressView'");
    target.springProgressView = finder.castView(view, R.id.spring_progress_view, "field 'springProgressView'");
    view = finder.findRequiredView(source, R.id.spring_progress_view2, "field 'springProgressView2'");
    target.springProgressView2 = finder.castView(view, R.id.spring_progress_view2, "field 'springProgressView2'");
    view = finder.findRequiredView(source, R.id.spring_progress_view3, "field 'springProgressView3'");
    target.springProgressView3 = finder.castView(view, R.id.spring_progress_view3, "field 'springProgressView3'");
    view = finder.findRequiredView(source, R.id.text_progress1, "field 'textProgress1'");
    target.textProgress1 = finder.castView(view, R.id.text_progress1, "field 'textProgress1'");
    view = finder.findRequiredView(source, R.id.text_progress2, "field 'textProgress2'");
    target.textProgress2 = finder.castView(view, R.id.text_progress2, "field 'textProgress2'");
    view = finder.findRequiredView(source, R.id.text_progress3, "field 'textProgress3'");
    target.textProgress3 = finder.castView(view, R.id.text_progress3, "field 'textProgress3'");
    view = finder.findRequiredView(source, R.id.ll_intro, "field 'llIntro' and method 'onClick'");
    target.llIntro = finder.castView(view, R.id.ll_intro, "field 'llIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.im_more, "field 'imMore'");
    target.imMore = finder.castView(view, R.id.im_more, "field 'imMore'");
    view = finder.findRequiredView(source, R.id.tvLook, "field 'tvLook'");
    target.tvLook = finder.castView(view, R.id.tvLook, "field 'tvLook'");
    view = finder.findRequiredView(source, R.id.comment_customListview, "field 'commentCustomListview'");
    target.commentCustomListview = finder.castView(view, R.id.comment_customListview, "field 'commentCustomListview'");
    // Views bound only for clicks have no field, so nothing is cast or stored, and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_daohang, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call_tel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_to_publish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned. The click listeners stay attached to the views,
   * and they still capture the target.
   */
  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.customListview = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvComment = null;
    target.tvOrder = null;
    target.tvAttention = null;
    target.tv_Type = null;
    target.tvIntro = null;
    target.imAvator = null;
    target.tvSalesName = null;
    target.shopdetailGallery = null;
    target.textDetailnum = null;
    target.myscrollview = null;
    target.addressAdd = null;
    target.springProgressView = null;
    target.springProgressView2 = null;
    target.springProgressView3 = null;
    target.textProgress1 = null;
    target.textProgress2 = null;
    target.textProgress3 = null;
    target.llIntro = null;
    target.imMore = null;
    target.tvLook = null;
    target.commentCustomListview = null;
  }
}
