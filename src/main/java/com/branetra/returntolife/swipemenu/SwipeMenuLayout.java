package com.branetra.returntolife.swipemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a swipe list: the adapter's row view plus a menu laid just outside it (past the right
 * edge, or before the left edge). Both slide together by the offset, so a row moved left by the
 * menu's width shows the whole menu.
 */
public class SwipeMenuLayout extends ViewGroup {

    public interface OnMenuClickListener {
        void onMenuClick(SwipeMenuLayout row, int index);
    }

    private View content;
    private final LinearLayout menuView;
    private SwipeMenu menu;
    private Object menuOwner;       // the creator that built the menu
    private boolean menuOnLeft;
    private int menuWidth;
    private int offset;             // <0: moved left (menu on the right), >0: moved right
    private ValueAnimator animator;
    private int position = -1;      // list position, or group position
    private int childPosition = -1; // child position in an expandable list, -1 for groups

    public SwipeMenuLayout(Context context, View content) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(menuView);
        setContent(content);
    }

    public View getContent() {
        return content;
    }

    /** Puts the adapter's row view in place (a recycled one is usually the same view). */
    public void setContent(View view) {
        if (view == content) {
            return;
        }
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, 0);
        view.setTranslationX(offset);
    }

    public SwipeMenu getMenu() {
        return menu;
    }

    public Object getMenuOwner() {
        return menuOwner;
    }

    /** Builds the menu buttons; a tap on button i calls listener with index i. */
    public void setMenu(SwipeMenu menu, Object owner, boolean onLeft, final OnMenuClickListener listener) {
        this.menu = menu;
        this.menuOwner = owner;
        this.menuOnLeft = onLeft;
        menuView.removeAllViews();
        menuWidth = 0;
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            if (item.getBackground() != null) {
                button.setBackgroundDrawable(item.getBackground());
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuClick(SwipeMenuLayout.this, index);
                    }
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        closeNow();
        requestLayout();
    }

    public boolean hasMenu() {
        return menuWidth > 0;
    }

    public void setPositions(int position, int childPosition) {
        this.position = position;
        this.childPosition = childPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public int getOffset() {
        return offset;
    }

    /** Moves row and menu, kept between closed (0) and fully open. */
    public void setOffset(int value) {
        offset = menuOnLeft ? Math.max(0, Math.min(menuWidth, value))
                : Math.max(-menuWidth, Math.min(0, value));
        if (content != null) {
            content.setTranslationX(offset);
        }
        menuView.setTranslationX(offset);
    }

    /** True when more than half of the menu is showing. */
    public boolean isMostlyOpen() {
        return menuWidth > 0 && Math.abs(offset) * 2 > menuWidth;
    }

    public boolean isClosed() {
        return offset == 0;
    }

    /** Whether x (in this row's coordinates) lies on the visible part of the menu. */
    public boolean isOnMenu(float x) {
        return menuOnLeft ? x < offset : x >= getWidth() + offset;
    }

    public void smoothOpen() {
        animateTo(menuOnLeft ? menuWidth : -menuWidth);
    }

    public void smoothClose() {
        animateTo(0);
    }

    public void closeNow() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        content.layout(0, 0, content.getMeasuredWidth(), height);
        if (menuOnLeft) {
            menuView.layout(-menuWidth, 0, 0, height);
        } else {
            menuView.layout(width, 0, width + menuWidth, height);
        }
    }
}
