/*
 * Binds the views of MineActivity's layout and wires their clicks. `bind` looks up each required
 * view by id in `source` and stores six of them in the activity's fields. It gives thirteen views
 * a debouncing click listener, and each listener forwards to `target.onClick`, which branches on
 * the view id. `bind` must run before any of those fields is read. `unbind` clears only the six
 * fields and leaves the listeners attached to their views.
 */
package com.branetra.returntolife.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.CircleImageView;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each `findRequiredView` call fails with its description string if the id is absent from
     * `source`. A missing view therefore stops binding at that point, rather than leaving a null
     * field to surface later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Each assignment replaces the previous
        // view once its field or listener has been set.
        View view;
        view = finder.findRequiredView(source, R.id.text_userName, "field 'textUserName'");
        target.textUserName = finder.castView(view, R.id.text_userName, "field 'textUserName'");
        // A single lookup serves both the field and the click handler. The description names both,
        // so a failure message shows every binding that depends on this id.
        view = finder.findRequiredView(source, R.id.chamferImageView, "field 'chamferImageView' and method 'onClick'");
        target.chamferImageView = finder.castView(view, R.id.chamferImageView, "field 'chamferImageView'");
        // DebouncingOnClickListener ignores a click that arrives too soon after an earlier one.
        // Because of this, a quick double tap does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
        target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
        // The order-receiving row is kept as a field because the activity shows or hides it by
        // user rank. It is also clickable.
        view = finder.findRequiredView(source, R.id.linear_mine_getorder, "field 'linearMineGetorder' and method 'onClick'");
        target.linearMineGetorder = finder.castView(view, R.id.linear_mine_getorder, "field 'linearMineGetorder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two order-count badges are fields only, with no click handling. The activity sets
        // their text and visibility after each data load.
        view = finder.findRequiredView(source, R.id.tv_businorder, "field 'tvBusinorder'");
        target.tvBusinorder = finder.castView(view, R.id.tv_businorder, "field 'tvBusinorder'");
        view = finder.findRequiredView(source, R.id.tv_personorder, "field 'tvPersonorder'");
        target.tvPersonorder = finder.castView(view, R.id.tv_personorder, "field 'tvPersonorder'");
        // From here on, the views get a listener but no field. `unbind` has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.linear_mine_release, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_mine_order, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_mine_citylogic, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_mine_message, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_mine_follow, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_mine_account_manger, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_mine_purse, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_mine_apply_for, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_mine_about, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_option, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_set, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only field references are nulled. The click listeners stay on the views, and their captured
     * `target` keeps pointing at the activity.
     */
    @Override public void unbind(T target) {
        target.textUserName = null;
        target.chamferImageView = null;
        target.textMoney = null;
        target.linearMineGetorder = null;
        target.tvBusinorder = null;
        target.tvPersonorder = null;
    }
}
