/*
 * Binds CustomActivity's nine view fields to layout ids using required lookups and casts: the
 * title, list, image, four text views, progress bar and web view. Both the back area and the
 * customer service button get a debounced listener that passes the clicked view to the single
 * onClick(View), which tells them apart by id. unbind nulls the nine view fields and leaves both
 * listeners attached.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.CustomListView;

public class CustomActivity$$ViewBinder<T extends CustomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.custom_listview, "field 'customListview'");
    target.customListview = finder.castView(view, R.id.custom_listview, "field 'customListview'");
    // The field names differ from the ids. sale_iv, saletitle_tv, saletime_tv, saledis_tv and
    // salemoney_tv fill imageView, tvTitle, tvHuxing, tvAddress and tvPrice.
    view = finder.findRequiredView(source, R.id.sale_iv, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.sale_iv, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.saletitle_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.saletitle_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.saletime_tv, "field 'tvHuxing'");
    target.tvHuxing = finder.castView(view, R.id.saletime_tv, "field 'tvHuxing'");
    view = finder.findRequiredView(source, R.id.saledis_tv, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.saledis_tv, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.salemoney_tv, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.salemoney_tv, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
    // The web view field webNewsContent is bound from the tvContent id, so a view with that id
    // must be a WebView, or the cast fails.
    view = finder.findRequiredView(source, R.id.tvContent, "field 'webNewsContent'");
    target.webNewsContent = finder.castView(view, R.id.tvContent, "field 'webNewsContent'");
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    // A second lookup reuses the same local; each listener is attached before the variable moves
    // on.
    view = finder.findRequiredView(source, R.id.btn_customer_service, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
  }

  @Override public void unbind(T target) {
    target.textTitle = null;
    target.customListview = null;
    target.imageView = null;
    target.tvTitle = null;
    target.tvHuxing = null;
    target.tvAddress = null;
    target.tvPrice = null;
    target.myProgressBar = null;
    target.webNewsContent = null;
  }
}
