/*
 * Binds the feedback screen's views onto an OptionActivity and routes its clicks to the activity's
 * onClick. bind looks up each required view by id in the source, casts it into the matching field,
 * and attaches debouncing click listeners to four views. unbind later clears the five fields so
 * the activity stops holding those views.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.MyGridView;

public class OptionActivity$$ViewBinder<T extends OptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source layout; the description string
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.edit_option, "field 'editOption'");
    target.editOption = finder.castView(view, R.id.edit_option, "field 'editOption'");
    view = finder.findRequiredView(source, R.id.ivoptions, "field 'ivoption' and method 'onClick'");
    target.ivoption = finder.castView(view, R.id.ivoptions, "field 'ivoption'");
    // Every listener forwards to the same target.onClick, which then branches on the clicked
    // view's id; DebouncingOnClickListener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_optiontype, "field 'tvOptiontype'");
    target.tvOptiontype = finder.castView(view, R.id.tv_optiontype, "field 'tvOptiontype'");
    view = finder.findRequiredView(source, R.id.gridview_option, "field 'gridviewOption'");
    target.gridviewOption = finder.castView(view, R.id.gridview_option, "field 'gridviewOption'");
    // relative_back, relative_optiontype and btn_option get only a listener and no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_optiontype, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_option, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.editOption = null;
    target.ivoption = null;
    target.tvOptiontype = null;
    target.gridviewOption = null;
  }
}
