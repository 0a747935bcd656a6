/*
 * Binds the two circle image views of a MessageActivity by resource id into its circleview and
 * circleviews fields, failing if either id is missing from source; unbind sets both fields back to
 * null.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.CircleImageView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  	public MessageActivity$$ViewBinder() {
  	}
  
  	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  {
  			View view = (View)finder.findRequiredView(source, R.id.circleview, "field \'circleview\'");
  			target.circleview = (CircleImageView)finder.castView(view, R.id.circleview, "field \'circleview\'");
  			view = (View)finder.findRequiredView(source, R.id.circleviews, "field \'circleviews\'");
  			target.circleviews = (CircleImageView)finder.castView(view, R.id.circleviews, "field \'circleviews\'");
  }
  	}
  
  	public void unbind(T target) {
  			target.circleview = null;
  			target.circleviews = null;
  	}
  }
