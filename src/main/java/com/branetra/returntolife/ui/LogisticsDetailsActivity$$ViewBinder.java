/*
 * Attaches the twelve TextView fields of LogisticsDetailsActivity to the views whose ids match
 * their @Bind annotations. It also sends clicks on the back area to the activity's onClick. bind
 * must run after the layout is inflated, because each lookup is required and throws when the id is
 * absent. unbind sets all twelve fields back to null but leaves the back listener in place.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class LogisticsDetailsActivity$$ViewBinder<T extends LogisticsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, binding throws an error naming the field, so onCreate fails
    // before any detail request is sent.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // Field names need not match the ids; for example, tv_wuliu_name is bound to tvName. Each
    // pairing here must agree with the @Bind annotation on the same field in the activity.
    view = finder.findRequiredView(source, R.id.tv_wuliu_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_wuliu_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_wuliu_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.text_wuliu_start_address, "field 'tvStartCity'");
    target.tvStartCity = finder.castView(view, R.id.text_wuliu_start_address, "field 'tvStartCity'");
    view = finder.findRequiredView(source, R.id.text_wuliu_end_address, "field 'tvEndCity'");
    target.tvEndCity = finder.castView(view, R.id.text_wuliu_end_address, "field 'tvEndCity'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_wuliu_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_wuliu_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_wuliu_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_start_price, "field 'tvSPrice'");
    target.tvSPrice = finder.castView(view, R.id.tv_wuliu_start_price, "field 'tvSPrice'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_overweight, "field 'tvCWeight'");
    target.tvCWeight = finder.castView(view, R.id.tv_wuliu_overweight, "field 'tvCWeight'");
    view = finder.findRequiredView(source, R.id.tv_wuliu_jprice, "field 'tvJPrice'");
    target.tvJPrice = finder.castView(view, R.id.tv_wuliu_jprice, "field 'tvJPrice'");
    // tvChao is bound like the other fields, although setData writes to it only when the record's
    // type is "3".
    view = finder.findRequiredView(source, R.id.tv_chao, "field 'tvChao'");
    target.tvChao = finder.castView(view, R.id.tv_chao, "field 'tvChao'");
    // relative_back gets only a listener and no field. The debouncing listener ignores a repeat
    // click that arrives before the first has been handled, so finish is not triggered twice by a
    // double tap.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields stops them from pointing at views after unbinding. The relative_back
   * listener is not removed here.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvStartCity = null;
    target.tvEndCity = null;
    target.tvContent = null;
    target.tvWeight = null;
    target.tvPrice = null;
    target.tvSPrice = null;
    target.tvCWeight = null;
    target.tvJPrice = null;
    target.tvChao = null;
  }
}
