/*
 * Binds the wallet screen's views and click handlers for MypurseActivity, following ButterKnife's
 * generated-binder pattern. bind looks up each required view in the source and stores it in the
 * matching field of the target. It also wires three clickable areas to the target's single onClick
 * method. unbind later clears the eight view fields so the activity stops holding its views.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.CircleImageView;

/**
 * The type bound accepts MypurseActivity or a subclass, because the fields it writes are
 * package-visible members of that activity.
 */
public class MypurseActivity$$ViewBinder<T extends MypurseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field in that error; castView then types the view to the field's declared class.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_userName, "field 'textUserName'");
    target.textUserName = finder.castView(view, R.id.text_userName, "field 'textUserName'");
    view = finder.findRequiredView(source, R.id.text_userPerson, "field 'textUserPerson'");
    target.textUserPerson = finder.castView(view, R.id.text_userPerson, "field 'textUserPerson'");
    view = finder.findRequiredView(source, R.id.chamferImageView, "field 'chamferImageView'");
    target.chamferImageView = finder.castView(view, R.id.chamferImageView, "field 'chamferImageView'");
    view = finder.findRequiredView(source, R.id.img_order, "field 'imgOrder'");
    target.imgOrder = finder.castView(view, R.id.img_order, "field 'imgOrder'");
    view = finder.findRequiredView(source, R.id.text_center, "field 'textCenter'");
    target.textCenter = finder.castView(view, R.id.text_center, "field 'textCenter'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.listview_money, "field 'listviewMoney'");
    target.listviewMoney = finder.castView(view, R.id.listview_money, "field 'listviewMoney'");
    // All three click ids lead to the same target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // double tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_topup, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_deposit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight view fields are nulled here; the listeners set in bind remain attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textUserName = null;
    target.textUserPerson = null;
    target.chamferImageView = null;
    target.imgOrder = null;
    target.textCenter = null;
    target.textRight = null;
    target.listviewMoney = null;
  }
}
