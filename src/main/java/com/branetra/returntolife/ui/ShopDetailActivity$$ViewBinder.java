/*
 * Wires the shop detail screen's views into ShopDetailActivity fields and sends its taps to the
 * activity's single onClick method. bind looks up each view by resource id on the source through
 * the Finder, casts it to the field's declared type and stores it on the target. Clickable views
 * also get a DebouncingOnClickListener that forwards to target.onClick, so the activity tells them
 * apart only by view id. unbind sets to null every field that bind assigned. bind must run after
 * the layout has been set, because every lookup here is required and none is optional.
 */
package com.branetra.returntolife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a listener can be attached to the view just found
    // and cast, before the next lookup replaces it.
    View view;
    // findRequiredView fails with an error when the id is absent from the source. The quoted
    // description names the field in that error, and castView repeats it if the view does not
    // match the field's type.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.spring_progress_view, "field 'springProgressView'");
    target.springProgressView = finder.castView(view, R.id.spring_progress_view, "field 'springProgressView'");
    view = finder.findRequiredView(source, R.id.spring_progress_view2, "field 'springProgressView2'");
    target.springProgressView2 = finder.castView(view, R.id.spring_progress_view2, "field 'springProgressView2'");
    view = finder.findRequiredView(source, R.id.spring_progress_view3, "field 'springProgressView3'");
    target.springProgressView3 = finder.castView(view, R.id.spring_progress_view3, "field 'springProgressView3'");
    view = finder.findRequiredView(source, R.id.text_progress1, "field 'textProgress1'");
    target.textProgress1 = finder.castView(view, R.id.text_progress1, "field 'textProgress1'");
    view = finder.findRequiredView(source, R.id.text_progress2, "field 'textProgress2'");
    target.textProgress2 = finder.castView(view, R.id.text_progress2, "field 'textProgress2'");
    view = finder.findRequiredView(source, R.id.text_progress3, "field 'textProgress3'");
    target.textProgress3 = finder.castView(view, R.id.text_progress3, "field 'textProgress3'");
    view = finder.findRequiredView(source, R.id.shop_nickname_tv, "field 'shopNicknameTv'");
    target.shopNicknameTv = finder.castView(view, R.id.shop_nickname_tv, "field 'shopNicknameTv'");
    view = finder.findRequiredView(source, R.id.shop_goodsnum_tv, "field 'shopGoodsnumTv'");
    target.shopGoodsnumTv = finder.castView(view, R.id.shop_goodsnum_tv, "field 'shopGoodsnumTv'");
    view = finder.findRequiredView(source, R.id.shop_ispinkage_tv, "field 'shopIspinkageTv'");
    target.shopIspinkageTv = finder.castView(view, R.id.shop_ispinkage_tv, "field 'shopIspinkageTv'");
    view = finder.findRequiredView(source, R.id.shop_money_tv, "field 'shopMoneyTv'");
    target.shopMoneyTv = finder.castView(view, R.id.shop_money_tv, "field 'shopMoneyTv'");
    view = finder.findRequiredView(source, R.id.shop_sale_tv, "field 'shopSaleTv'");
    target.shopSaleTv = finder.castView(view, R.id.shop_sale_tv, "field 'shopSaleTv'");
    view = finder.findRequiredView(source, R.id.shop_comment_tv, "field 'shopCommentTv'");
    target.shopCommentTv = finder.castView(view, R.id.shop_comment_tv, "field 'shopCommentTv'");
    view = finder.findRequiredView(source, R.id.shop_collect_tv, "field 'shopCollectTv'");
    target.shopCollectTv = finder.castView(view, R.id.shop_collect_tv, "field 'shopCollectTv'");
    view = finder.findRequiredView(source, R.id.shop_remark_tv, "field 'shopRemarkTv'");
    target.shopRemarkTv = finder.castView(view, R.id.shop_remark_tv, "field 'shopRemarkTv'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nickname_tv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.business_iv, "field 'businessIv'");
    target.businessIv = finder.castView(view, R.id.business_iv, "field 'businessIv'");
    // The layout id shoporperson_iv fills the field imRank. The description names the Java field,
    // not the id, so a failed lookup points at imRank.
    view = finder.findRequiredView(source, R.id.shoporperson_iv, "field 'imRank'");
    target.imRank = finder.castView(view, R.id.shoporperson_iv, "field 'imRank'");
    // This description names both a field and the onClick method because this view is stored and
    // also listened to. The cast on the next line names only the field, since only the field needs
    // the cast.
    view = finder.findRequiredView(source, R.id.ll_Look, "field 'llLook' and method 'onClick'");
    target.llLook = finder.castView(view, R.id.ll_Look, "field 'llLook'");
    // A DebouncingOnClickListener drops taps that arrive before its posted re-enable has run on
    // the main thread, shared across all views that use it. A quick double tap therefore reaches
    // onClick once, for example sending one add-to-cart request instead of two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener in bind calls the same target.onClick with the tapped view, and the
          // activity switches on view.getId() to decide what to do.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLook, "field 'tvLook'");
    target.tvLook = finder.castView(view, R.id.tvLook, "field 'tvLook'");
    view = finder.findRequiredView(source, R.id.imMore, "field 'imMore'");
    target.imMore = finder.castView(view, R.id.imMore, "field 'imMore'");
    view = finder.findRequiredView(source, R.id.shopdetail_gallery, "field 'shopdetailGallery'");
    target.shopdetailGallery = finder.castView(view, R.id.shopdetail_gallery, "field 'shopdetailGallery'");
    view = finder.findRequiredView(source, R.id.text_detailnum, "field 'textDetailnum'");
    target.textDetailnum = finder.castView(view, R.id.text_detailnum, "field 'textDetailnum'");
    view = finder.findRequiredView(source, R.id.shop_ispinkage_cost, "field 'shopIspinkageCost'");
    target.shopIspinkageCost = finder.castView(view, R.id.shop_ispinkage_cost, "field 'shopIspinkageCost'");
    view = finder.findRequiredView(source, R.id.address_add, "field 'addressAdd'");
    target.addressAdd = finder.castView(view, R.id.address_add, "field 'addressAdd'");
    view = finder.findRequiredView(source, R.id.carnum_tv, "field 'carnumTv'");
    target.carnumTv = finder.castView(view, R.id.carnum_tv, "field 'carnumTv'");
    view = finder.findRequiredView(source, R.id.tv_shopdetail_collect, "field 'tvShopdetailCollect'");
    target.tvShopdetailCollect = finder.castView(view, R.id.tv_shopdetail_collect, "field 'tvShopdetailCollect'");
    // zanwei_view and data_view are both stored and clickable. The activity sends a zanwei_view
    // tap to its panel open/close toggle.
    view = finder.findRequiredView(source, R.id.zanwei_view, "field 'zanwei_view' and method 'onClick'");
    target.zanwei_view = finder.castView(view, R.id.zanwei_view, "field 'zanwei_view'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.data_view, "field 'data_view' and method 'onClick'");
    target.data_view = finder.castView(view, R.id.data_view, "field 'data_view'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buttom_img, "field 'buttomImg'");
    target.buttomImg = finder.castView(view, R.id.buttom_img, "field 'buttomImg'");
    view = finder.findRequiredView(source, R.id.buttom_name, "field 'buttomName'");
    target.buttomName = finder.castView(view, R.id.buttom_name, "field 'buttomName'");
    view = finder.findRequiredView(source, R.id.buttom_price, "field 'buttomPrice'");
    target.buttomPrice = finder.castView(view, R.id.buttom_price, "field 'buttomPrice'");
    // The close image of the bottom panel; the activity sends its tap to the same open/close
    // toggle as zanwei_view.
    view = finder.findRequiredView(source, R.id.buttom_close_img, "field 'buttomCloseImg' and method 'onClick'");
    target.buttomCloseImg = finder.castView(view, R.id.buttom_close_img, "field 'buttomCloseImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buttom_attr_listview, "field 'buttomAttrListview'");
    target.buttomAttrListview = finder.castView(view, R.id.buttom_attr_listview, "field 'buttomAttrListview'");
    // The increase-quantity control; the activity checks the stock limit before raising the number
    // held in buttomNumber.
    view = finder.findRequiredView(source, R.id.buttom_add_number, "field 'buttomAddNumber' and method 'onClick'");
    target.buttomAddNumber = finder.castView(view, R.id.buttom_add_number, "field 'buttomAddNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buttom_number, "field 'buttomNumber'");
    target.buttomNumber = finder.castView(view, R.id.buttom_number, "field 'buttomNumber'");
    // The decrease-quantity control; the activity lowers buttomNumber but never below 1.
    view = finder.findRequiredView(source, R.id.buttom_jian_number, "field 'buttomJianNumber' and method 'onClick'");
    target.buttomJianNumber = finder.castView(view, R.id.buttom_jian_number, "field 'buttomJianNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buttom_kucun, "field 'buttomKucun'");
    target.buttomKucun = finder.castView(view, R.id.buttom_kucun, "field 'buttomKucun'");
    // The add-to-cart button; its tap makes the activity validate stock and attribute choice, then
    // send the cart request.
    view = finder.findRequiredView(source, R.id.buttom_add_car, "field 'buttomAddCar' and method 'onClick'");
    target.buttomAddCar = finder.castView(view, R.id.buttom_add_car, "field 'buttomAddCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attr_layout, "field 'attr_layout'");
    target.attr_layout = finder.castView(view, R.id.attr_layout, "field 'attr_layout'");
    view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect'");
    target.imgCollect = finder.castView(view, R.id.img_collect, "field 'imgCollect'");
    // The id myScrollview (lower-case v) fills the field myScrollView. The activity scrolls this
    // view back to the top after filling in the loaded data.
    view = finder.findRequiredView(source, R.id.myScrollview, "field 'myScrollView'");
    target.myScrollView = finder.castView(view, R.id.myScrollview, "field 'myScrollView'");
    view = finder.findRequiredView(source, R.id.comment_customListview, "field 'commentCustomListview'");
    target.commentCustomListview = finder.castView(view, R.id.comment_customListview, "field 'commentCustomListview'");
    // From here to the end of bind, views are only given listeners and are not stored. unbind
    // therefore has nothing to clear for them, and their listeners stay attached.
    view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // relative_map is handled by the activity as the shopping-cart entry, not as a map.
    view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_bussines, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_shopdetail_collect, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_shop_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The call entry; the activity opens a dialog that dials the seller number it loaded.
    view = finder.findRequiredView(source, R.id.linear_comment_list_call, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The add-to-cart entry on the comment row; it opens the attribute panel, or the login screen
    // when the user is not logged in.
    view = finder.findRequiredView(source, R.id.linear_comment_list_add_cart, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * unbind nulls exactly the fields that bind assigned, in the same order. It does not remove
   * click listeners from the views, including those on views that were never stored. Once unbind
   * has run, any activity code that reads these fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.springProgressView = null;
    target.springProgressView2 = null;
    target.springProgressView3 = null;
    target.textProgress1 = null;
    target.textProgress2 = null;
    target.textProgress3 = null;
    target.shopNicknameTv = null;
    target.shopGoodsnumTv = null;
    target.shopIspinkageTv = null;
    target.shopMoneyTv = null;
    target.shopSaleTv = null;
    target.shopCommentTv = null;
    target.shopCollectTv = null;
    target.shopRemarkTv = null;
    target.nicknameTv = null;
    target.businessIv = null;
    target.imRank = null;
    target.llLook = null;
    target.tvLook = null;
    target.imMore = null;
    target.shopdetailGallery = null;
    target.textDetailnum = null;
    target.shopIspinkageCost = null;
    target.addressAdd = null;
    target.carnumTv = null;
    target.tvShopdetailCollect = null;
    target.zanwei_view = null;
    target.data_view = null;
    target.buttomImg = null;
    target.buttomName = null;
    target.buttomPrice = null;
    target.buttomCloseImg = null;
    target.buttomAttrListview = null;
    target.buttomAddNumber = null;
    target.buttomNumber = null;
    target.buttomJianNumber = null;
    target.buttomKucun = null;
    target.buttomAddCar = null;
    target.attr_layout = null;
    target.imgCollect = null;
    target.myScrollView = null;
    target.commentCustomListview = null;
  }
}
