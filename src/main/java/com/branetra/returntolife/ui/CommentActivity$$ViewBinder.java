/*
 * Binds the views of the comment screen to the fields of a CommentActivity and routes their clicks
 * to it, using ButterKnife's Finder and ViewBinder interfaces. bind looks up each view by resource
 * id in the source, casts it to the field's declared type and stores it on the target. Every click
 * listener forwards to the single target.onClick(View), so that method must tell the views apart
 * by id. unbind clears the stored field references afterwards, but leaves the click listeners on
 * the views.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.CustomListView;

/**
 * T is bounded by CommentActivity so the package-visible view fields and onClick of that class can
 * be reached directly from here.
 */
public class CommentActivity$$ViewBinder<T extends com.branetra.returntolife.ui.CommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Works through the views in a fixed order; the first id that cannot be found aborts binding
   * with an error that includes the quoted description, so a layout missing any of these ids fails
   * here and not later at a field access.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_center, "field 'textCenter'");
    target.textCenter = finder.castView(view, R.id.text_center, "field 'textCenter'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.edit_useraddress, "field 'editUseraddress'");
    target.editUseraddress = finder.castView(view, R.id.edit_useraddress, "field 'editUseraddress'");
    view = finder.findRequiredView(source, R.id.listviewOrder, "field 'listviewOrder'");
    target.listviewOrder = finder.castView(view, R.id.listviewOrder, "field 'listviewOrder'");
    // The star images are both stored in a field and given a click listener; the description names
    // both, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.ivtaiduone, "field 'ivtaiduone' and method 'onClick'");
    target.ivtaiduone = finder.castView(view, R.id.ivtaiduone, "field 'ivtaiduone'");
    // DebouncingOnClickListener passes on only the first of a burst of rapid clicks, and the view
    // is handed through so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivtaidutwo, "field 'ivtaidutwo' and method 'onClick'");
    target.ivtaidutwo = finder.castView(view, R.id.ivtaidutwo, "field 'ivtaidutwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivtaiduthree, "field 'ivtaiduthree' and method 'onClick'");
    target.ivtaiduthree = finder.castView(view, R.id.ivtaiduthree, "field 'ivtaiduthree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivtaidufour, "field 'ivtaidufour' and method 'onClick'");
    target.ivtaidufour = finder.castView(view, R.id.ivtaidufour, "field 'ivtaidufour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivtaidufive, "field 'ivtaidufive' and method 'onClick'");
    target.ivtaidufive = finder.castView(view, R.id.ivtaidufive, "field 'ivtaidufive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second row of five stars follows the same pattern as the first: store the field, then
    // attach a listener that calls onClick.
    view = finder.findRequiredView(source, R.id.ivtimeone, "field 'ivtimeone' and method 'onClick'");
    target.ivtimeone = finder.castView(view, R.id.ivtimeone, "field 'ivtimeone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivtimetwo, "field 'ivtimetwo' and method 'onClick'");
    target.ivtimetwo = finder.castView(view, R.id.ivtimetwo, "field 'ivtimetwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivtimethree, "field 'ivtimethree' and method 'onClick'");
    target.ivtimethree = finder.castView(view, R.id.ivtimethree, "field 'ivtimethree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivtimefour, "field 'ivtimefour' and method 'onClick'");
    target.ivtimefour = finder.castView(view, R.id.ivtimefour, "field 'ivtimefour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivtimefive, "field 'ivtimefive' and method 'onClick'");
    target.ivtimefive = finder.castView(view, R.id.ivtimefive, "field 'ivtimefive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The third row of five stars is bound the same way, which gives fifteen star images in all
    // across the three rows.
    view = finder.findRequiredView(source, R.id.ivqulityone, "field 'ivqulityone' and method 'onClick'");
    target.ivqulityone = finder.castView(view, R.id.ivqulityone, "field 'ivqulityone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivqulitytwo, "field 'ivqulitytwo' and method 'onClick'");
    target.ivqulitytwo = finder.castView(view, R.id.ivqulitytwo, "field 'ivqulitytwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivqulitythree, "field 'ivqulitythree' and method 'onClick'");
    target.ivqulitythree = finder.castView(view, R.id.ivqulitythree, "field 'ivqulitythree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivqulityfour, "field 'ivqulityfour' and method 'onClick'");
    target.ivqulityfour = finder.castView(view, R.id.ivqulityfour, "field 'ivqulityfour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivqulityfive, "field 'ivqulityfive' and method 'onClick'");
    target.ivqulityfive = finder.castView(view, R.id.ivqulityfive, "field 'ivqulityfive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three labels only take text and get no listener.
    view = finder.findRequiredView(source, R.id.tv_commentone, "field 'tvCommentone'");
    target.tvCommentone = finder.castView(view, R.id.tv_commentone, "field 'tvCommentone'");
    view = finder.findRequiredView(source, R.id.tv_commenttwo, "field 'tvCommenttwo'");
    target.tvCommenttwo = finder.castView(view, R.id.tv_commenttwo, "field 'tvCommenttwo'");
    view = finder.findRequiredView(source, R.id.tv_commentthree, "field 'tvCommentthree'");
    target.tvCommentthree = finder.castView(view, R.id.tv_commentthree, "field 'tvCommentthree'");
    // The back area and the submit button are bound for clicks only and have no field, which is
    // why unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all twenty-three fields that bind assigned so the activity no longer holds its views; it
   * does not detach the listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textCenter = null;
    target.textRight = null;
    target.editUseraddress = null;
    target.listviewOrder = null;
    target.ivtaiduone = null;
    target.ivtaidutwo = null;
    target.ivtaiduthree = null;
    target.ivtaidufour = null;
    target.ivtaidufive = null;
    target.ivtimeone = null;
    target.ivtimetwo = null;
    target.ivtimethree = null;
    target.ivtimefour = null;
    target.ivtimefive = null;
    target.ivqulityone = null;
    target.ivqulitytwo = null;
    target.ivqulitythree = null;
    target.ivqulityfour = null;
    target.ivqulityfive = null;
    target.tvCommentone = null;
    target.tvCommenttwo = null;
    target.tvCommentthree = null;
  }
}
