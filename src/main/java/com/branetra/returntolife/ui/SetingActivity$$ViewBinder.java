/*
 * Wires a SetingActivity to its layout: bind looks up the title and cache-size text views and
 * stores them in the activity's fields. It then attaches a click listener to each of four rows
 * (back, update, clear cache, exit), and every listener forwards the tapped view to the activity's
 * single onClick. unbind nulls only the two text fields, and the listeners stay on the views.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class SetingActivity$$ViewBinder<T extends com.branetra.returntolife.ui.SetingActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView throws with the quoted description when the id is absent from source, so
	 * every id listed here must exist in the bound layout.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
		target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
		view = finder.findRequiredView(source, R.id.text_cache, "field 'textCache'");
		target.textCache = finder.castView(view, R.id.text_cache, "field 'textCache'");
		view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
		// The debouncing listener ignores further clicks that arrive right after one is handled,
		// then calls doClick, which passes the view on so onClick can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.relative_updata, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.relative_clear_cache, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.relative_exit, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the fields are cleared here; the four click listeners set in bind keep their reference
	 * to the target.
	 */
	@Override public void unbind(T target) {
		target.textTitle = null;
		target.textCache = null;
	}
}
