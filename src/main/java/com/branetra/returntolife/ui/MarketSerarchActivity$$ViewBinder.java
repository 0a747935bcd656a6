/*
 * Wires the search screen's views and click handlers into a MarketSerarchActivity. bind looks up
 * each required view in source by resource id, casts it and stores it in the matching field of
 * target. Taps on the back area and on the search icon both go to target.onClick through
 * debouncing listeners. unbind only nulls the five view fields.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class MarketSerarchActivity$$ViewBinder<T extends MarketSerarchActivity> implements ButterKnife.ViewBinder<T> {
	public MarketSerarchActivity$$ViewBinder() {
	}

	/**
	 * findRequiredView fails with the given description rather than returning null when an id is
	 * absent from source, so every listed id must exist in the layout; the quoted text names the
	 * field or method for that message.
	 */
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
			View view = (View)finder.findRequiredView(source, R.id.text_title, "field \'textTitle\'");
			target.textTitle = (TextView)finder.castView(view, R.id.text_title, "field \'textTitle\'");
			view = (View)finder.findRequiredView(source, R.id.text_title_save, "field \'textTitleSave\'");
			target.textTitleSave = (TextView)finder.castView(view, R.id.text_title_save, "field \'textTitleSave\'");
			view = (View)finder.findRequiredView(source, R.id.listViewSearch, "field \'listView\'");
			target.listView = (ListView)finder.castView(view, R.id.listViewSearch, "field \'listView\'");
			view = (View)finder.findRequiredView(source, R.id.etKeywords, "field \'etKeyworks\'");
			target.etKeyworks = (EditText)finder.castView(view, R.id.etKeywords, "field \'etKeyworks\'");
			view = (View)finder.findRequiredView(source, R.id.linear_nomsg, "field \'linearNomsg\'");
			target.linearNomsg = (LinearLayout)finder.castView(view, R.id.linear_nomsg, "field \'linearNomsg\'");
			// The back and search views are not kept in fields; only their listeners hold target,
			// and both call the same onClick, which tells them apart by view id.
			view = (View)finder.findRequiredView(source, R.id.relative_back, "method \'onClick\'");
			((View)view).setOnClickListener(new DebouncingOnClickListener() {
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = (View)finder.findRequiredView(source, R.id.imSearch, "method \'onClick\'");
			((View)view).setOnClickListener(new DebouncingOnClickListener() {
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
	}

	public void unbind(T target) {
			target.textTitle = null;
			target.textTitleSave = null;
			target.listView = null;
			target.etKeyworks = null;
			target.linearNomsg = null;
	}
}
