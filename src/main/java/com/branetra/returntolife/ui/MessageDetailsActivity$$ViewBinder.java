/*
 * Binds MessageDetailsActivity's title bar and message views: bind finds each required view in
 * source by resource id, casts it to TextView and stores it in target's field, then routes
 * debounced taps on the back area to target.onClick. unbind nulls the five TextView fields.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class MessageDetailsActivity$$ViewBinder<T extends MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
  	public MessageDetailsActivity$$ViewBinder() {
  	}
  
  	/**
  	 * Mind the id-to-field pairing: tv_message_title fills tvTitle and tv_message_content fills
  	 * tvContent, while text_title is the bar title textTitle.
  	 */
  	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  			View view = (View)finder.findRequiredView(source, R.id.text_title, "field \'textTitle\'");
  			target.textTitle = (TextView)finder.castView(view, R.id.text_title, "field \'textTitle\'");
  			view = (View)finder.findRequiredView(source, R.id.text_title_save, "field \'textTitleSave\'");
  			target.textTitleSave = (TextView)finder.castView(view, R.id.text_title_save, "field \'textTitleSave\'");
  			view = (View)finder.findRequiredView(source, R.id.tv_time, "field \'tvTime\'");
  			target.tvTime = (TextView)finder.castView(view, R.id.tv_time, "field \'tvTime\'");
  			view = (View)finder.findRequiredView(source, R.id.tv_message_content, "field \'tvContent\'");
  			target.tvContent = (TextView)finder.castView(view, R.id.tv_message_content, "field \'tvContent\'");
  			view = (View)finder.findRequiredView(source, R.id.tv_message_title, "field \'tvTitle\'");
  			target.tvTitle = (TextView)finder.castView(view, R.id.tv_message_title, "field \'tvTitle\'");
  			// The back view is not stored in a field; its listener keeps target and calls onClick
  			// on that same activity.
  			view = (View)finder.findRequiredView(source, R.id.relative_back, "method \'onClick\'");
  			((View)view).setOnClickListener(new DebouncingOnClickListener() {
  				public void doClick(View p0) {
  					target.onClick(p0);
  				}
  			});
  	}
  
  	public void unbind(T target) {
  			target.textTitle = null;
  			target.textTitleSave = null;
  			target.tvTime = null;
  			target.tvContent = null;
  			target.tvTitle = null;
  	}
  }
