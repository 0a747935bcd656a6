/*
 * Wires a SetpwdActivity to its layout: bind stores the title view and the three password fields
 * in the activity. It then attaches click listeners to the back row and the submit button that
 * forward to the activity's onClick. unbind clears the four view fields, which the activity reads
 * when it validates input.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class SetpwdActivity$$ViewBinder<T extends com.branetra.returntolife.ui.SetpwdActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each findRequiredView throws with the quoted description if the id is missing, so the layout
	 * must contain all six ids.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
		target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
		view = finder.findRequiredView(source, R.id.edit_old_pwd, "field 'editOldPwd'");
		target.editOldPwd = finder.castView(view, R.id.edit_old_pwd, "field 'editOldPwd'");
		view = finder.findRequiredView(source, R.id.edit_new_pwd, "field 'editNewPwd'");
		target.editNewPwd = finder.castView(view, R.id.edit_new_pwd, "field 'editNewPwd'");
		view = finder.findRequiredView(source, R.id.edit_new_pwdagin, "field 'editNewPwdagin'");
		target.editNewPwdagin = finder.castView(view, R.id.edit_new_pwdagin, "field 'editNewPwdagin'");
		view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
		// Both listeners pass the tapped view itself, so onClick can tell the submit button from
		// the back row by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_setpwd, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the view fields are nulled; the listeners attached in bind remain on their views.
	 */
	@Override public void unbind(T target) {
		target.textTitle = null;
		target.editOldPwd = null;
		target.editNewPwd = null;
		target.editNewPwdagin = null;
	}
}
