/*
 * Binds XTMsgActivity's empty-state views: it finds the required text and container views, assigns
 * them to the activity's fields, and unbind nulls both of them.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branetra.returntolife.R;

public class XTMsgActivity$$ViewBinder<T extends XTMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding throws here if the layout lacks either id.
    view = finder.findRequiredView(source, R.id.text_pro, "field 'textPro'");
    target.textPro = finder.castView(view, R.id.text_pro, "field 'textPro'");
    view = finder.findRequiredView(source, R.id.linear_nomsg, "field 'linearNomsg'");
    target.linearNomsg = finder.castView(view, R.id.linear_nomsg, "field 'linearNomsg'");
  }

  @Override public void unbind(T target) {
    target.textPro = null;
    target.linearNomsg = null;
  }
}
