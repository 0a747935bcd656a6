/*
 * Binds the home screen's layout views to the fields of an IndexsActivity and wires click
 * handling, for ButterKnife to call when the activity binds itself. bind looks up each view by
 * resource id in source, casts it to the field's type, and stores it on the target. Four of the
 * views, the three tile layouts and relative_novelty, also get a listener that forwards to the
 * target's single onClick(View) method, which then switches on the view id. unbind clears the same
 * fields, so bind must have run on that target first for the fields to hold anything.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class IndexsActivity$$ViewBinder<T extends com.branetra.returntolife.ui.IndexsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails at
   * bind time rather than leaving a null field. The quoted description names the field or method
   * that needed the view, so the error identifies which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is used twice here: it is cast into the field and it also receives the click
    // listener, so the field and the click handler always refer to one view object.
    view = finder.findRequiredView(source, R.id.linear_song, "field 'linearSong' and method 'onClick'");
    target.linearSong = finder.castView(view, R.id.linear_song, "field 'linearSong'");
    // DebouncingOnClickListener passes clicks through doClick and suppresses a rapid repeat click,
    // so one tap cannot start two activities at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_kuai, "field 'linearKuai' and method 'onClick'");
    target.linearKuai = finder.castView(view, R.id.linear_kuai, "field 'linearKuai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_wai, "field 'linearWai' and method 'onClick'");
    target.linearWai = finder.castView(view, R.id.linear_wai, "field 'linearWai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the gridview binding, views are only stored in fields and get no listener; any
    // clicks on them are handled by listeners the activity sets itself.
    view = finder.findRequiredView(source, R.id.linear_tuone, "field 'linearTuone'");
    target.linearTuone = finder.castView(view, R.id.linear_tuone, "field 'linearTuone'");
    view = finder.findRequiredView(source, R.id.linear_tutwo, "field 'linearTutwo'");
    target.linearTutwo = finder.castView(view, R.id.linear_tutwo, "field 'linearTutwo'");
    view = finder.findRequiredView(source, R.id.linear_tuthree, "field 'linearTuthree'");
    target.linearTuthree = finder.castView(view, R.id.linear_tuthree, "field 'linearTuthree'");
    view = finder.findRequiredView(source, R.id.linear_tufour, "field 'linearTufour'");
    target.linearTufour = finder.castView(view, R.id.linear_tufour, "field 'linearTufour'");
    view = finder.findRequiredView(source, R.id.text_du, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.text_du, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.text_data, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.text_data, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.text_nongli, "field 'tvMoon'");
    target.tvMoon = finder.castView(view, R.id.text_nongli, "field 'tvMoon'");
    view = finder.findRequiredView(source, R.id.tvsections, "field 'tvsections'");
    target.tvsections = finder.castView(view, R.id.tvsections, "field 'tvsections'");
    view = finder.findRequiredView(source, R.id.text_ziliang, "field 'tvQuality'");
    target.tvQuality = finder.castView(view, R.id.text_ziliang, "field 'tvQuality'");
    view = finder.findRequiredView(source, R.id.text_tianq, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.text_tianq, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.index_listview, "field 'indexListview'");
    target.indexListview = finder.castView(view, R.id.index_listview, "field 'indexListview'");
    view = finder.findRequiredView(source, R.id.main_gallery, "field 'mainGallery'");
    target.mainGallery = finder.castView(view, R.id.main_gallery, "field 'mainGallery'");
    view = finder.findRequiredView(source, R.id.ll_focus_indicator_container, "field 'llFocusIndicatorContainer'");
    target.llFocusIndicatorContainer = finder.castView(view, R.id.ll_focus_indicator_container, "field 'llFocusIndicatorContainer'");
    view = finder.findRequiredView(source, R.id.citylog_iv, "field 'citylogIv'");
    target.citylogIv = finder.castView(view, R.id.citylog_iv, "field 'citylogIv'");
    view = finder.findRequiredView(source, R.id.cityfast_iv, "field 'cityfastIv'");
    target.cityfastIv = finder.castView(view, R.id.cityfast_iv, "field 'cityfastIv'");
    view = finder.findRequiredView(source, R.id.outside_iv, "field 'outsideIv'");
    target.outsideIv = finder.castView(view, R.id.outside_iv, "field 'outsideIv'");
    view = finder.findRequiredView(source, R.id.advone_iv, "field 'advoneIv'");
    target.advoneIv = finder.castView(view, R.id.advone_iv, "field 'advoneIv'");
    view = finder.findRequiredView(source, R.id.advtwo_iv, "field 'advtwoIv'");
    target.advtwoIv = finder.castView(view, R.id.advtwo_iv, "field 'advtwoIv'");
    view = finder.findRequiredView(source, R.id.advthree_iv, "field 'advthreeIv'");
    target.advthreeIv = finder.castView(view, R.id.advthree_iv, "field 'advthreeIv'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'myScrollView'");
    target.myScrollView = finder.castView(view, R.id.scrollView, "field 'myScrollView'");
    view = finder.findRequiredView(source, R.id.im_weather, "field 'imWeather'");
    target.imWeather = finder.castView(view, R.id.im_weather, "field 'imWeather'");
    view = finder.findRequiredView(source, R.id.advfour_iv, "field 'advfourIv'");
    target.advfourIv = finder.castView(view, R.id.advfour_iv, "field 'advfourIv'");
    view = finder.findRequiredView(source, R.id.index_top_gallery, "field 'indexTopGallery'");
    target.indexTopGallery = finder.castView(view, R.id.index_top_gallery, "field 'indexTopGallery'");
    view = finder.findRequiredView(source, R.id.ll_focus_indicator_containertop, "field 'llFocusIndicatorContainertop'");
    target.llFocusIndicatorContainertop = finder.castView(view, R.id.ll_focus_indicator_containertop, "field 'llFocusIndicatorContainertop'");
    view = finder.findRequiredView(source, R.id.linear_indexbg, "field 'linearIndexbg'");
    target.linearIndexbg = finder.castView(view, R.id.linear_indexbg, "field 'linearIndexbg'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    // relative_novelty is looked up only to attach the click forwarder and is stored in no field,
    // which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.relative_novelty, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null every field that bind assigned, in the same order, so the activity stops holding
   * references to the views. The listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.linearSong = null;
    target.linearKuai = null;
    target.linearWai = null;
    target.linearTuone = null;
    target.linearTutwo = null;
    target.linearTuthree = null;
    target.linearTufour = null;
    target.tvTemperature = null;
    target.tvDate = null;
    target.tvMoon = null;
    target.tvsections = null;
    target.tvQuality = null;
    target.tvInfo = null;
    target.indexListview = null;
    target.mainGallery = null;
    target.llFocusIndicatorContainer = null;
    target.citylogIv = null;
    target.cityfastIv = null;
    target.outsideIv = null;
    target.advoneIv = null;
    target.advtwoIv = null;
    target.advthreeIv = null;
    target.myScrollView = null;
    target.imWeather = null;
    target.advfourIv = null;
    target.indexTopGallery = null;
    target.llFocusIndicatorContainertop = null;
    target.linearIndexbg = null;
    target.gridView = null;
  }
}
