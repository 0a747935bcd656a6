/*
 * Copies the views of an inflated layout from a source into the fields of an EditerFleaActivity
 * and attaches click listeners that all forward to the activity's single onClick(View). bind must
 * run after the layout is set, because every lookup is required and fails when the id is missing
 * from the source. Of the views wired for clicks, four also get a field and four get only a
 * listener. unbind clears just the fields, leaving the listeners on the views.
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

public class EditerFleaActivity$$ViewBinder<T extends com.branetra.returntolife.ui.EditerFleaActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * Each findRequiredView/castView pair looks up one id and casts it to the field's declared
     * type. The quoted description ends up in ButterKnife's exception message when the id is
     * absent or the view has the wrong type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so each listener must be attached
        // before the next findRequiredView overwrites it.
        View view;
        view =(View)finder.findRequiredView(source, R.id.text_title,"field 'textTitle'");
        target.textTitle=(TextView)finder.castView(view,R.id.text_title,"field 'textTitle'");
        view =(View)finder.findRequiredView(source, R.id.text_title_save,"field 'textTitleSave'");
        target.textTitleSave=(TextView)finder.castView(view,R.id.text_title_save,"field 'textTitleSave'");
        view =(View)finder.findRequiredView(source, R.id.relative_cemra,"field 'relativeCemra'");
        target.relativeCemra=(RelativeLayout)finder.castView(view,R.id.relative_cemra,"field 'relativeCemra'");
        view =(View)finder.findRequiredView(source, R.id.text_flea_release_address,"field 'textFleaReleaseAddress'");
        target.textFleaReleaseAddress=(TextView)finder.castView(view,R.id.text_flea_release_address,"field 'textFleaReleaseAddress'");
        view =(View)finder.findRequiredView(source, R.id.edit_sale_title,"field 'etTitle'");
        target.etTitle=(EditText)finder.castView(view,R.id.edit_sale_title,"field 'etTitle'");
        view =(View)finder.findRequiredView(source, R.id.etIntro,"field 'etIntro'");
        target.etIntro=(EditText)finder.castView(view,R.id.etIntro,"field 'etIntro'");
        view =(View)finder.findRequiredView(source, R.id.edit_sale_ceng,"field 'etOldPrice'");
        target.etOldPrice=(EditText)finder.castView(view,R.id.edit_sale_ceng,"field 'etOldPrice'");
        view =(View)finder.findRequiredView(source, R.id.edit_sale_money,"field 'etSellPrice'");
        target.etSellPrice=(EditText)finder.castView(view,R.id.edit_sale_money,"field 'etSellPrice'");
        view =(View)finder.findRequiredView(source, R.id.edit_flea_xj,"field 'etDepreciation'");
        target.etDepreciation=(EditText)finder.castView(view,R.id.edit_flea_xj,"field 'etDepreciation'");
        view =(View)finder.findRequiredView(source, R.id.tv_cat,"field 'tvCat'");
        target.tvCat=(TextView)finder.castView(view,R.id.tv_cat,"field 'tvCat'");
        view =(View)finder.findRequiredView(source, R.id.im_avator,"field 'imAvator'");
        target.imAvator=(ImageView)finder.castView(view,R.id.im_avator,"field 'imAvator'");
        // The description names both the field and the method because this one view is stored and
        // also given a click listener.
        view =(View)finder.findRequiredView(source, R.id.im_add_picture,"field 'picture' and method 'onClick'");
        target.picture=(ImageView)finder.castView(view,R.id.im_add_picture,"field 'picture'");
        // ButterKnife's debouncing listener ignores a further click that arrives before it
        // re-enables clicks on the main thread, so fast repeated taps reach doClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // All listeners call the same target method, which tells the views apart by p0's
                // id, so a new clickable view also needs a case there.
                target.onClick(p0);
            }
        });
        view =(View)finder.findRequiredView(source, R.id.im_add_pictures,"field 'pictures' and method 'onClick'");
        target.pictures=(ImageView)finder.castView(view,R.id.im_add_pictures,"field 'pictures'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view =(View)finder.findRequiredView(source, R.id.btn_sale_release,"field 'btnSbmit' and method 'onClick'");
        target.btnSbmit=(Button)finder.castView(view,R.id.btn_sale_release,"field 'btnSbmit'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view =(View)finder.findRequiredView(source, R.id.tvAddress,"field 'tvAddress' and method 'onClick'");
        target.tvAddress=(TextView)finder.castView(view,R.id.tvAddress,"field 'tvAddress'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // Back, map, location and type views get a listener but no field, which is why they are
        // absent from unbind.
        view =(View)finder.findRequiredView(source, R.id.relative_back,"method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view =(View)finder.findRequiredView(source, R.id.relative_map,"method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view =(View)finder.findRequiredView(source, R.id.relative_location,"method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view =(View)finder.findRequiredView(source, R.id.ll_type,"method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are set to null; the views and their listeners are left as they are.
     */
    @Override
    public void unbind(T target) {
        target.textTitle=null;
        target.textTitleSave=null;
        target.relativeCemra=null;
        target.textFleaReleaseAddress=null;
        target.etTitle=null;
        target.etIntro=null;
        target.etOldPrice=null;
        target.etSellPrice=null;
        target.etDepreciation=null;
        target.tvCat=null;
        target.imAvator=null;
        target.picture=null;
        target.pictures=null;
        target.btnSbmit=null;
        target.tvAddress=null;
    }
}
