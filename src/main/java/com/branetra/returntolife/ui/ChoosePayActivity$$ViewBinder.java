/*
 * Wires four views of a ChoosePayActivity into its fields and sends debounced clicks from four
 * views to its single onClick(View) handler. The clicked view is passed through, so the handler
 * can tell the views apart by id. relative_pursepay is both a stored field and a click source,
 * while img_back, relative_zhipay and relative_wechatpay are looked up only to get the listener.
 * unbind clears the four fields.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class ChoosePayActivity$$ViewBinder<T extends ChoosePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // This view serves two roles at once, so one lookup both fills relativePursepay and gets the
    // listener that passes the view on to onClick.
    view = finder.findRequiredView(source, R.id.relative_pursepay, "field 'relativePursepay' and method 'onClick'");
    target.relativePursepay = finder.castView(view, R.id.relative_pursepay, "field 'relativePursepay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The divider is stored as a plain View, with no cast, since only its visibility is changed.
    target.viewLine = view;
    // The layout id tvBalance is bound to the field named tvBalances.
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalances'");
    target.tvBalances = finder.castView(view, R.id.tvBalance, "field 'tvBalances'");
    // The back image and the two pay rows below have no fields and share the same onClick(View)
    // entry point.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_zhipay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_wechatpay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the four fields are set back to null; click listeners on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.relativePursepay = null;
    target.viewLine = null;
    target.tvBalances = null;
  }
}
