/*
 * Wrapping row layout. onMeasure and onLayout walk the visible children in the same order with the
 * same rule: each child goes after the previous one plus a fixed gap, and a new line starts when
 * the next child plus the gap would pass the available width. Children carry MarginLayoutParams,
 * which the generate and check overrides enforce, and margins count as part of each child's size.
 * Subclasses use showChecked to style a tag as chosen or not, and dp to convert sizes to pixels.
 */
package com.branetra.returntolife.wight.flowTags;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branetra.returntolife.R;

/**
 * Lays its children out left to right and starts a new line when the next one does not fit.
 */
public class FlowLayout extends ViewGroup {

    /** Gap between two tags and between two lines, in addition to the children's margins. */
    private final int gap;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp, e.g. 12px at density 2.0.
        gap = dp(6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so every child stays on one line; otherwise padding
        // is taken off the available width.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no room; skipping them here and in onLayout keeps both passes in
            // step.
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: maxWidth 300, gap 12, three 100px children: the second ends at 212, and
            // 212+12+100=324 > 300, so the third wraps. The lineWidth > 0 test lets a child wider
            // than maxWidth sit alone on its line instead of wrapping forever.
            if (lineWidth > 0 && lineWidth + gap + w > maxWidth) {
                height += lineHeight + gap;
                lineWidth = 0;
                lineHeight = 0;
            }
            // No gap before the first child of a line.
            lineWidth += (lineWidth > 0 ? gap : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last line's height is added here because the loop only adds a line when it wraps;
        // with no visible children the height stays 0.
        height += lineHeight;
        // resolveSize keeps an EXACTLY size and caps the wanted size at an AT_MOST limit.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Usable right edge in this view's own coordinates.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x already includes the gap after the previous child, so this test matches
            // onMeasure's lineWidth + gap + w > maxWidth.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Moves past the whole margin box plus the gap; the trailing gap at a line end does no
            // harm because a wrap resets x.
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * Children inflated from XML get their layout_margin attributes.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * addView passes any other kind of params through generateLayoutParams(LayoutParams), which
     * keeps the MarginLayoutParams casts in both passes valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Draws a tag as chosen (blue chip, white text) or not (white chip with grey border, dark text). */
    protected void showChecked(View tag, boolean checked) {
        // A new drawable on each call, so no two tags share one background.
        GradientDrawable chip = new GradientDrawable();
        chip.setCornerRadius(dp(4));
        int blue = getResources().getColor(R.color.blue);
        if (checked) {
            chip.setColor(blue);
        } else {
            chip.setColor(getResources().getColor(R.color.white));
            chip.setStroke(dp(1), getResources().getColor(R.color.greys));
        }
        tag.setBackgroundDrawable(chip);
        // Selected state follows checked, so state-based drawables or colours on the tag match it
        // too.
        tag.setSelected(checked);
        // Other view types get only the background and the selected state.
        if (tag instanceof TextView) {
            ((TextView) tag).setTextColor(getResources().getColor(checked ? R.color.white : R.color.dark_grey));
        }
    }

    protected int dp(int value) {
        // Rounds to the nearest pixel, e.g. 1dp at density 1.75 gives 1.75+0.5=2.25, which
        // truncates to 2.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
