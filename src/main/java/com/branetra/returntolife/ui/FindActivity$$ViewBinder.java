/*
 * Generated Butter Knife binder for FindActivity: bind looks up each required view in the source
 * by resource id and casts it into the matching package-visible field of the target, and unbind
 * clears those same nine fields. The ids and field names here have to stay in step with the @Bind
 * annotations in FindActivity, because nothing else connects a field to its view.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.branetra.returntolife.R;

public class FindActivity$$ViewBinder<T extends com.branetra.returntolife.ui.FindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a layout lacking any of these ids makes binding
   * fail with the quoted field description. This is why FindActivity calls ButterKnife.bind only
   * after setContentView. castView then fits the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recylerview, "field 'recyclerViewRecommend'");
    target.recyclerViewRecommend = finder.castView(view, R.id.recylerview, "field 'recyclerViewRecommend'");
    view = finder.findRequiredView(source, R.id.find_listview, "field 'findListview'");
    target.findListview = finder.castView(view, R.id.find_listview, "field 'findListview'");
    view = finder.findRequiredView(source, R.id.find_listview_serve, "field 'findListviewServe'");
    target.findListviewServe = finder.castView(view, R.id.find_listview_serve, "field 'findListviewServe'");
    view = finder.findRequiredView(source, R.id.find_listview_shop, "field 'findListviewShop'");
    target.findListviewShop = finder.castView(view, R.id.find_listview_shop, "field 'findListviewShop'");
    view = finder.findRequiredView(source, R.id.find_listview_flea, "field 'findListviewFlea'");
    target.findListviewFlea = finder.castView(view, R.id.find_listview_flea, "field 'findListviewFlea'");
    view = finder.findRequiredView(source, R.id.find_gallery, "field 'findGallery'");
    target.findGallery = finder.castView(view, R.id.find_gallery, "field 'findGallery'");
    view = finder.findRequiredView(source, R.id.ll_focus_indicator_container, "field 'llFocusIndicatorContainer'");
    target.llFocusIndicatorContainer = finder.castView(view, R.id.ll_focus_indicator_container, "field 'llFocusIndicatorContainer'");
    view = finder.findRequiredView(source, R.id.findtop_iv, "field 'findtopIv'");
    target.findtopIv = finder.castView(view, R.id.findtop_iv, "field 'findtopIv'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Drops every view reference that bind stored, in the same set of fields, so the target no
   * longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerViewRecommend = null;
    target.findListview = null;
    target.findListviewServe = null;
    target.findListviewShop = null;
    target.findListviewFlea = null;
    target.findGallery = null;
    target.llFocusIndicatorContainer = null;
    target.findtopIv = null;
    target.scrollView = null;
  }
}
