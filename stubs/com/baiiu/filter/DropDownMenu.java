// Stand-in for the DropDownMenu library's view (com.baiiu.filter, not served by the registry): a tab strip on top;
// tapping a tab opens that tab's panel (from the MenuAdapter) over the content, tapping it again or close() hides it.
// The child views declared inside it in XML (the content, e.g. @id/mFilterContentView) are kept under the strip.
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

public class DropDownMenu extends LinearLayout {

    private static final int TAB_COLOR = 0xFF333333;
    private static final int TAB_SELECTED_COLOR = 0xFF1E90FF;

    private final LinearLayout tabStrip;
    private final FrameLayout container;  // content children, then mask, then panel
    private final View mask;
    private final FrameLayout panel;
    private View[] panelViews = new View[0];
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(HORIZONTAL);
        tabStrip.setBackgroundColor(Color.WHITE);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        container = new FrameLayout(context);
        mask = new View(context);
        mask.setBackgroundColor(0x80000000);
        mask.setVisibility(GONE);
        mask.setOnClickListener(v -> close());
        container.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panel = new FrameLayout(context);
        panel.setVisibility(GONE);
        container.addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Moves the children inflated from XML into the frame under the strip, below the mask and the panel. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 2) {
            View child = getChildAt(2);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            removeViewAt(2);
            container.addView(child, container.getChildCount() - 2, new FrameLayout.LayoutParams(
                    lp == null ? LayoutParams.MATCH_PARENT : lp.width,
                    lp == null ? LayoutParams.MATCH_PARENT : lp.height));
        }
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        close();
        tabStrip.removeAllViews();
        panel.removeAllViews();
        int count = adapter == null ? 0 : adapter.getMenuCount();
        panelViews = new View[count];
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TAB_COLOR);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            int pad = dp(10);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(v -> toggle(position));
            tabStrip.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            View view = adapter.getView(i, panel);
            panelViews[i] = view;
            if (view == null) continue;
            ViewGroup.LayoutParams old = view.getLayoutParams();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    old == null ? LayoutParams.WRAP_CONTENT : old.height);
            lp.bottomMargin = adapter.getBottomMargin(i);
            view.setVisibility(GONE);
            if (view.getParent() == panel) {
                view.setLayoutParams(lp);
            } else {
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                panel.addView(view, lp);
            }
        }
    }

    public void setPositionIndicatorText(int position, String text) {
        if (position >= 0 && position < tabStrip.getChildCount()) {
            ((TextView) tabStrip.getChildAt(position)).setText(text);
        }
    }

    /** Hides the open panel, if any. */
    public void close() {
        if (current >= 0 && current < tabStrip.getChildCount()) {
            ((TextView) tabStrip.getChildAt(current)).setTextColor(TAB_COLOR);
        }
        current = -1;
        for (View v : panelViews) {
            if (v != null) v.setVisibility(GONE);
        }
        panel.setVisibility(GONE);
        mask.setVisibility(GONE);
    }

    private void toggle(int position) {
        if (current == position) {
            close();
            return;
        }
        close();
        current = position;
        ((TextView) tabStrip.getChildAt(position)).setTextColor(TAB_SELECTED_COLOR);
        if (panelViews[position] != null) panelViews[position].setVisibility(VISIBLE);
        // Panel and mask appear and hide at once here, while the DropDownMenu library animates
        // opening and closing.
        panel.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
