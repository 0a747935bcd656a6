/*
 * Connects BlankaddActivity to its layout. bind finds the title, back image, submit button, three
 * input fields and bank label by id and casts each into the activity's field. The back image,
 * submit button and bank label also get a debouncing click listener that forwards to the
 * activity's onClick. unbind sets all seven fields to null.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class BlankaddActivity$$ViewBinder<T extends BlankaddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // This view both fills a field and receives a click listener, so the description names both
    // roles for the missing-view error.
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.img_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sale_release, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_sale_release, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The three inputs get no listeners; their text is read only when submit is pressed.
    view = finder.findRequiredView(source, R.id.edit_blank_add_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.edit_blank_add_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.edit_blank_add_card, "field 'etCard'");
    target.etCard = finder.castView(view, R.id.edit_blank_add_card, "field 'etCard'");
    view = finder.findRequiredView(source, R.id.edit_blank_add_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.edit_blank_add_tel, "field 'etTel'");
    // A click on the bank label makes the activity open the bank list screen.
    view = finder.findRequiredView(source, R.id.text_blank, "field 'tvBank' and method 'onClick'");
    target.tvBank = finder.castView(view, R.id.text_blank, "field 'tvBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Click listeners remain on the views; only the seven field references are cleared.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.back = null;
    target.btnSubmit = null;
    target.etName = null;
    target.etCard = null;
    target.etTel = null;
    target.tvBank = null;
  }
}
