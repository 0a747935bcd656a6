package com.branetra.returntolife.wight.tabbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Horizontal scroller around the tab strip. The left shade shows while the strip is scrolled away
 * from its start, the right shade while part of the strip lies past the right edge.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private View content;
    private ImageView leftShade;
    private ImageView rightShade;
    private int screenWidth;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param screenWidth visible width; 0 or less means "use this view's own width"
     * @param column      the row holding this view (the shades are its children); not changed here
     */
    public void setParam(Activity activity, int screenWidth, View content, ImageView leftShade,
                         ImageView rightShade, RelativeLayout column) {
        this.screenWidth = screenWidth;
        this.content = content;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        updateShades();
    }

    // INVISIBLE rather than GONE, so toggling a shade never changes the layout around it.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShades();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades();
    }

    private void updateShades() {
        if (content == null) {
            return;
        }
        int visible = getWidth();
        if (screenWidth > 0 && (visible == 0 || screenWidth < visible)) {
            visible = screenWidth;
        }
        int scrollX = getScrollX();
        if (leftShade != null) {
            leftShade.setVisibility(scrollX > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (rightShade != null) {
            boolean more = content.getWidth() > scrollX + visible;
            rightShade.setVisibility(more ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
