/*
 * Connects a ReleaseActivity's annotated view fields and its click handler to the views in its
 * layout. bind looks up each required view in source by id, casts it to the field's declared type
 * and stores it on the target. The quoted description names the field or method in the error
 * raised when a view is missing or has the wrong type.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.MyGridView;

public class ReleaseActivity$$ViewBinder<T extends ReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relative_back, "field 'relativeBack'");
    target.relativeBack = finder.castView(view, R.id.relative_back, "field 'relativeBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
    target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
    view = finder.findRequiredView(source, R.id.layout_title_bg, "field 'layoutTitleBg'");
    target.layoutTitleBg = finder.castView(view, R.id.layout_title_bg, "field 'layoutTitleBg'");
    view = finder.findRequiredView(source, R.id.gv_release_category, "field 'gvReleaseCategory'");
    target.gvReleaseCategory = finder.castView(view, R.id.gv_release_category, "field 'gvReleaseCategory'");
    // The relative_map view is not stored in a field, so only this listener keeps a reference to
    // the target.
    view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the five fields are cleared here, while the click listener set during bind stays attached
   * to relative_map.
   */
  @Override public void unbind(T target) {
    target.relativeBack = null;
    target.textTitle = null;
    target.textTitleSave = null;
    target.layoutTitleBg = null;
    target.gvReleaseCategory = null;
  }
}
