/*
 * Attaches the profile screen's six views to an InfoActivity. Clicks on the back area,
 * head-picture row, sex row and commit button all go to its single onClick, and unbind nulls the
 * six fields. The views must exist in the layout bound by ButterKnife.bind, or bind throws.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.CircleImageView;

public class InfoActivity$$ViewBinder<T extends InfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field name when an id is absent. castView returns the
   * declared field type, which for the picture is CircleImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
    target.imgPic = finder.castView(view, R.id.img_pic, "field 'imgPic'");
    view = finder.findRequiredView(source, R.id.edit_nickname, "field 'editNickname'");
    target.editNickname = finder.castView(view, R.id.edit_nickname, "field 'editNickname'");
    view = finder.findRequiredView(source, R.id.edit_sex, "field 'editSex'");
    target.editSex = finder.castView(view, R.id.edit_sex, "field 'editSex'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.text_renzheng, "field 'textRenzheng'");
    target.textRenzheng = finder.castView(view, R.id.text_renzheng, "field 'textRenzheng'");
    // All four listeners forward the view unchanged, so InfoActivity.onClick must switch on the
    // id. The debouncing base class drops repeated clicks that come in quick succession.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_head_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_info_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the view fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.imgPic = null;
    target.editNickname = null;
    target.editSex = null;
    target.editPhone = null;
    target.textRenzheng = null;
  }
}
