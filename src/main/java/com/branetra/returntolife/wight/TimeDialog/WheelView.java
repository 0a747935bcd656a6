/*
 * Draws a vertical picker whose state is currentItem plus offset. A drag feeds finger movement
 * straight into scrollContent. On release a Scroller takes over, for a tap, a fling or a snap, and
 * computeScroll feeds its per-frame deltas into that same method, so the row bookkeeping lives in
 * one place. When a scroll ends off-centre, settle starts one more scroll to the nearest row.
 * Listeners hear of changes to currentItem both from setCurrentItem and while scrolling.
 */
package com.branetra.returntolife.wight.TimeDialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.branetra.returntolife.R;
import com.branetra.returntolife.wight.TimeDialog.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: draws the visible items of its adapter around the current one, scrolls by drag or fling,
 * settles on an item and tells the changed listeners. A tap on an item scrolls to it.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /**
     * 40dp per row: at density 3 that is 120px, and five visible rows make a 600px default height.
     */
    private final int itemHeight;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final Paint linePaint = new Paint();
    private final List<View> cachedViews = new ArrayList<>();
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();

    private WheelViewAdapter adapter;
    private int currentItem;
    /** Distance (px) the content has moved past currentItem, positive towards the later items. */
    private float offset;
    private float lastTouchY;
    private float downY;
    private boolean dragging;
    /**
     * The scroller reports positions counted from 0, so this holds the last one to turn them into
     * per-frame deltas; it is reset to 0 before each new scroll.
     */
    private int lastScrollerY;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        linePaint.setColor(getResources().getColor(R.color.greys));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Cached views belong to the old adapter, so they are dropped. The current row is then
        // clamped to the new count, and an empty adapter only resets the offset.
        cachedViews.clear();
        setCurrentItem(Math.min(currentItem, Math.max(0, getCount() - 1)));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Jumps to an item without scrolling. */
    public void setCurrentItem(int index) {
        // Any running scroll is stopped and the offset cleared, so the row is drawn exactly
        // centred. With no items currentItem stays as it was; otherwise an index of 30 on 24 items
        // becomes 23, and listeners hear only of a real change.
        scroller.forceFinished(true);
        offset = 0;
        if (getCount() == 0) return;
        index = Math.max(0, Math.min(index, getCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changedListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getHeight() / 2;
        if (adapter != null) {
            // half is 3, so seven rows are drawn: the five visible ones plus one beyond each edge,
            // ready to scroll in.
            int half = VISIBLE_ITEMS / 2 + 1;
            int slot = 0;
            for (int i = currentItem - half; i <= currentItem + half; i++, slot++) {
                View cached = slot < cachedViews.size() ? cachedViews.get(slot) : null;
                View item = i >= 0 && i < getCount() ? adapter.getItem(i, cached, null)
                        : adapter.getEmptyItem(cached, null);
                // The slot counter still advances past a null view, which keeps cache slots lined
                // up with row positions.
                if (item == null) continue;
                if (item.getLayoutParams() == null) {
                    // a TextView without LayoutParams fails when its text is changed after a layout
                    item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                }
                if (slot < cachedViews.size()) {
                    cachedViews.set(slot, item);
                } else {
                    cachedViews.add(item);
                }
                item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                item.layout(0, 0, getWidth(), itemHeight);
                // With itemHeight 120 and height 600, center is 300: the current row's top is at
                // 240 and the next at 360, and an offset of 30 moves all rows 30px up.
                float top = center - itemHeight / 2f + (i - currentItem) * itemHeight - offset;
                canvas.save();
                canvas.translate(0, top);
                item.draw(canvas);
                canvas.restore();
            }
        }
        // the two lines marking the chosen row
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                // Stops the parent from intercepting the rest of the gesture, so an enclosing
                // scroll view doesn't take the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastTouchY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts once the finger passes the touch slop. lastTouchY is updated
                // even before that, so the slop distance itself never moves the content. Moving
                // the finger up gives a positive delta, towards later items.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    scrollContent(lastTouchY - event.getY());
                    invalidate();
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (!dragging && event.getAction() == MotionEvent.ACTION_UP) {
                    // a tap: scroll to the tapped row
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int target = Math.max(0, Math.min(currentItem + rows, getCount() - 1));
                    scroller.startScroll(0, 0, 0, (int) ((target - currentItem) * itemHeight - offset), 300);
                } else if (Math.abs(velocity) > minFling) {
                    // Velocity is negated because an upward flick, with negative y velocity,
                    // should move to later items. The bounds are effectively open; scrollContent
                    // stops the scroll at either end.
                    scroller.fling(0, 0, 0, (int) -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                } else {
                    settle();
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) return;
        int y = scroller.getCurrY();
        boolean blocked = scrollContent(y - lastScrollerY);
        lastScrollerY = y;
        if (blocked) scroller.forceFinished(true);
        if (scroller.isFinished()) {
            // A scroll that stops between rows is followed by a snap, so flings and scrolls
            // blocked at an end finish with a row centred.
            if (Math.round(offset) != 0) {
                settle();
            } else {
                offset = 0;
            }
        }
        invalidate();
    }

    /** Starts the short scroll that puts the nearest item in the middle. */
    private void settle() {
        lastScrollerY = 0;
        if (Math.round(offset) != 0) {
            // An offset of 45 starts a 200 ms scroll of -45. Because scrollContent keeps the
            // offset within half a row, this always lands on the nearest row.
            scroller.startScroll(0, 0, 0, -Math.round(offset), 200);
        } else {
            offset = 0;
        }
    }

    /**
     * Moves the content by delta px (positive towards the later items), changing the current item as rows pass
     * the middle. Returns true when it was stopped at the first or last item.
     */
    private boolean scrollContent(float delta) {
        // With itemHeight 120 and offset 0, a delta of 200 passes two rows: 200 becomes 80 and
        // then -40, currentItem grows by 2, and settle later scrolls back the remaining 40px.
        offset += delta;
        int old = currentItem;
        while (offset > itemHeight / 2f && currentItem < getCount() - 1) {
            currentItem++;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && currentItem > 0) {
            currentItem--;
            offset += itemHeight;
        }
        boolean blocked = false;
        float limit = itemHeight / 2f;
        // At the ends the loops stop, so the offset is capped at half a row and blocked is
        // reported.
        if (offset > limit || offset < -limit) {
            offset = Math.max(-limit, Math.min(offset, limit));
            blocked = true;
        }
        // Sends one notification per call, with only the start and end rows, however many rows
        // were passed.
        if (old != currentItem) notifyChanged(old, currentItem);
        return blocked;
    }
}
