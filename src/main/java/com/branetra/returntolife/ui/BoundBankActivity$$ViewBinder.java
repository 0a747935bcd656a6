/*
 * Connects BoundBankActivity's four view fields to the views in its layout, and routes taps on the
 * back image and the add-bank button to the activity's single onClick(View). bind finds each id in
 * the given source, casts the view to the field's type and stores it; unbind clears the same
 * fields.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.swipemenu.SwipeMenuListView;

public class BoundBankActivity$$ViewBinder<T extends com.branetra.returntolife.ui.BoundBankActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source and puts the quoted description
        // in the error; castView then casts the view to the declared field type.
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.img_back, "field 'back'");
        // Both listeners call the same onClick, which tells the two buttons apart by view id. The
        // debouncing base class drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.MyBoungList, "field 'listView'");
        target.listView = finder.castView(view, R.id.MyBoungList, "field 'listView'");
        view = finder.findRequiredView(source, R.id.btn_add_bank, "field 'btnAddBank' and method 'onClick'");
        target.btnAddBank = finder.castView(view, R.id.btn_add_bank, "field 'btnAddBank'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set in bind stay on the views.
        target.textTitle = null;
        target.back = null;
        target.listView = null;
        target.btnAddBank = null;

    }
}
