/*
 * Wires ChooseTypeActivity's title text and its two list views to their layout ids, casting each
 * view to the field's type. It also gives the back area a debounced click listener that calls the
 * activity's no-argument onClick. unbind clears the three view fields but leaves the click
 * listener attached.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class ChooseTypeActivity$$ViewBinder<T extends ChooseTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so the layout must contain all
    // four ids looked up here.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.choose_type_listview, "field 'chooseTypeListview'");
    target.chooseTypeListview = finder.castView(view, R.id.choose_type_listview, "field 'chooseTypeListview'");
    view = finder.findRequiredView(source, R.id.choose_type_listviewtwo, "field 'chooseTypeListviewtwo'");
    target.chooseTypeListviewtwo = finder.castView(view, R.id.choose_type_listviewtwo, "field 'chooseTypeListviewtwo'");
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // The clicked view is not passed on, because the target's onClick takes no argument.
            target.onClick();
          }
        });
  }

  @Override public void unbind(T target) {
    target.textTitle = null;
    target.chooseTypeListview = null;
    target.chooseTypeListviewtwo = null;
  }
}
