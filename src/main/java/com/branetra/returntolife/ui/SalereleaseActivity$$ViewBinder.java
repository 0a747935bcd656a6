/*
 * Connects SalereleaseActivity's layout to its fields and click handling through Butter Knife.
 * bind looks up each view ID in source, casts the view into the matching field of target, and
 * gives the clickable views a debounced listener that forwards to the target's single onClick
 * dispatcher. unbind clears the same fields. bind must run after the layout is set, because every
 * lookup is required and fails when the ID is missing. unbind releases the target's references to
 * its views once they are no longer needed.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.flowTags.FlowlayoutTags;

/**
 * Because T is bounded by SalereleaseActivity, the binder can write the fields declared on that
 * activity, and it also accepts a subclass instance.
 */
public class SalereleaseActivity$$ViewBinder<T extends SalereleaseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is where views are searched and finder decides how to search it; the quoted
     * description only labels the error raised when a view is absent or of the wrong class.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each listener captures target rather
        // than view, so reassigning it does not redirect earlier listeners.
        View view;
        // Each field binding is a pair: findRequiredView fails fast with the description if the
        // layout lacks the ID, then castView assigns the view to the field's declared type and
        // fails if the view is of another class.
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.text_title_save, "field 'textTitleSave'");
        target.textTitleSave = finder.castView(view, R.id.text_title_save, "field 'textTitleSave'");
        view = finder.findRequiredView(source, R.id.edit_sale_title, "field 'editSaleTitle'");
        target.editSaleTitle = finder.castView(view, R.id.edit_sale_title, "field 'editSaleTitle'");
        view = finder.findRequiredView(source, R.id.text_sale_type, "field 'textSaleType'");
        target.textSaleType = finder.castView(view, R.id.text_sale_type, "field 'textSaleType'");
        view = finder.findRequiredView(source, R.id.edit_business_address, "field 'editBusinessAddress'");
        target.editBusinessAddress = finder.castView(view, R.id.edit_business_address, "field 'editBusinessAddress'");
        view = finder.findRequiredView(source, R.id.edit_sale_ceng, "field 'editSaleCeng'");
        target.editSaleCeng = finder.castView(view, R.id.edit_sale_ceng, "field 'editSaleCeng'");
        view = finder.findRequiredView(source, R.id.edit_sale_money, "field 'editSaleMoney'");
        target.editSaleMoney = finder.castView(view, R.id.edit_sale_money, "field 'editSaleMoney'");
        // Here the field name does not echo the ID: text_sale_w fills tvDanwei, so renaming the ID
        // means changing this binder and the @Bind annotation together.
        view = finder.findRequiredView(source, R.id.text_sale_w, "field 'tvDanwei'");
        target.tvDanwei = finder.castView(view, R.id.text_sale_w, "field 'tvDanwei'");
        view = finder.findRequiredView(source, R.id.text_sale_hux, "field 'textSaleHux'");
        target.textSaleHux = finder.castView(view, R.id.text_sale_hux, "field 'textSaleHux'");
        view = finder.findRequiredView(source, R.id.text_province, "field 'textProvince'");
        target.textProvince = finder.castView(view, R.id.text_province, "field 'textProvince'");
        view = finder.findRequiredView(source, R.id.edit_sale_mianji, "field 'editSaleMianji'");
        target.editSaleMianji = finder.castView(view, R.id.edit_sale_mianji, "field 'editSaleMianji'");
        view = finder.findRequiredView(source, R.id.edit_phone_pro, "field 'editPhonePro'");
        target.editPhonePro = finder.castView(view, R.id.edit_phone_pro, "field 'editPhonePro'");
        view = finder.findRequiredView(source, R.id.relative_cemra, "field 'relativeCemra'");
        target.relativeCemra = finder.castView(view, R.id.relative_cemra, "field 'relativeCemra'");
        // The description names both the field and the method because this view is used twice: it
        // is stored in addPucture and it also receives a click listener.
        view = finder.findRequiredView(source, R.id.im_add_picture, "field 'addPucture' and method 'onClick'");
        target.addPucture = finder.castView(view, R.id.im_add_picture, "field 'addPucture'");
        // DebouncingOnClickListener ignores a tap that arrives before the previously accepted tap
        // has been handled. Every listener in this method passes the clicked view to the same
        // target.onClick, which chooses its action by view ID.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The same field-plus-listener pattern as above; the activity tells the two picture
        // buttons apart only by their IDs.
        view = finder.findRequiredView(source, R.id.im_add_pictures, "field 'imAddPictures' and method 'onClick'");
        target.imAddPictures = finder.castView(view, R.id.im_add_pictures, "field 'imAddPictures'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.im_picture, "field 'imPicture'");
        target.imPicture = finder.castView(view, R.id.im_picture, "field 'imPicture'");
        view = finder.findRequiredView(source, R.id.etIntro, "field 'etIntro'");
        target.etIntro = finder.castView(view, R.id.etIntro, "field 'etIntro'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
        // The submit button is stored and made clickable; its onClick case runs the form
        // validation and starts geocoding and publishing.
        view = finder.findRequiredView(source, R.id.btn_sale_release, "field 'btnSbmit' and method 'onClick'");
        target.btnSbmit = finder.castView(view, R.id.btn_sale_release, "field 'btnSbmit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_sale_decoration, "field 'etDecoration'");
        target.etDecoration = finder.castView(view, R.id.text_sale_decoration, "field 'etDecoration'");
        view = finder.findRequiredView(source, R.id.fl_red2, "field 'flredTag'");
        target.flredTag = finder.castView(view, R.id.fl_red2, "field 'flredTag'");
        view = finder.findRequiredView(source, R.id.img_sale_moret, "field 'addMore'");
        target.addMore = finder.castView(view, R.id.img_sale_moret, "field 'addMore'");
        // The decoration row is kept as a field and made clickable; clicking it opens the
        // decoration picker dialog in the activity.
        view = finder.findRequiredView(source, R.id.rl_spruce, "field 'rl_spruce' and method 'onClick'");
        target.rl_spruce = finder.castView(view, R.id.rl_spruce, "field 'rl_spruce'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // From here on the views are click targets only: no field is assigned, so unbind has
        // nothing to clear for them, and their listeners stay on the views.
        view = finder.findRequiredView(source, R.id.relative_back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Like the remaining rows, this one only forwards its clicks to target.onClick.
        view = finder.findRequiredView(source, R.id.relative_map, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.relative_location, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.linear_hx, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.linear_orientation, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.linear_area, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * unbind nulls exactly the fields assigned in bind, in the same order. It does not remove the
     * click listeners set on the views.
     */
    @Override
    public void unbind(T target) {
        // After this the bound fields are null, so any later access from the activity would see no
        // views.
        target.textTitle = null;
        target.textTitleSave = null;
        target.editSaleTitle = null;
        target.textSaleType = null;
        target.editBusinessAddress = null;
        target.editSaleCeng = null;
        target.editSaleMoney = null;
        target.tvDanwei = null;
        target.textSaleHux = null;
        target.textProvince = null;
        target.editSaleMianji = null;
        target.editPhonePro = null;
        target.relativeCemra = null;
        target.addPucture = null;
        target.imAddPictures = null;
        target.imPicture = null;
        target.etIntro = null;
        target.tvArea = null;
        target.btnSbmit = null;
        target.etDecoration = null;
        target.flredTag = null;
        target.addMore = null;
        target.rl_spruce = null;
    }
}
