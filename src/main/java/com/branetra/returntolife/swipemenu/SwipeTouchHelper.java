package com.branetra.returntolife.swipemenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * Horizontal drag of SwipeMenuLayout rows, shared by the swipe lists. The list feeds every event
 * of dispatchTouchEvent through onTouch and acts on the answer. At most one row is open: touching
 * anywhere else first closes it, and a tap on its row (not on its menu) just closes it.
 */
public class SwipeTouchHelper {

    /** Let the list handle the event as usual. */
    public static final int PASS = 0;
    /** Handled here; the list must not see it. */
    public static final int CONSUME = 1;
    /** Handled here; the list must cancel what it was doing with this gesture (send it ACTION_CANCEL). */
    public static final int CANCEL = 2;

    private static final int NONE = 0;
    private static final int SWIPE = 1;
    private static final int VERTICAL = 2;
    private static final int SWALLOW = 3;

    private final AbsListView list;
    private final int touchSlop;
    private SwipeMenuLayout touched;
    private SwipeMenuLayout opened;
    private float downX;
    private float downY;
    private int startOffset;
    private int mode = NONE;

    public SwipeTouchHelper(AbsListView list) {
        this.list = list;
        this.touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
    }

    /** Called when the adapter rebinds a row: a reused row starts closed. */
    public void onRowRebound(SwipeMenuLayout row) {
        row.closeNow();
        if (row == opened) {
            opened = null;
        }
    }

    /** Closes the open row after a menu tap whose listener returned false. */
    public void close(SwipeMenuLayout row) {
        row.smoothClose();
        if (row == opened) {
            opened = null;
        }
    }

    public int onTouch(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                mode = NONE;
                touched = rowAt(list.pointToPosition((int) x, (int) y));
                if (opened != null && opened != touched) {
                    boolean shown = opened.getParent() == list;
                    if (shown) {
                        opened.smoothClose();
                    } else {
                        opened.closeNow();
                    }
                    opened = null;
                    if (shown) {
                        mode = SWALLOW;
                        return CONSUME;
                    }
                }
                if (touched != null) {
                    startOffset = touched.getOffset();
                }
                return PASS;
            case MotionEvent.ACTION_MOVE:
                if (mode == SWALLOW) {
                    return CONSUME;
                }
                float dx = x - downX;
                float dy = y - downY;
                if (mode == SWIPE) {
                    touched.setOffset(startOffset + (int) dx);
                    return CONSUME;
                }
                if (mode == NONE) {
                    if (touched != null && touched.hasMenu()
                            && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mode = SWIPE;
                        if (list.getParent() != null) {
                            list.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return CANCEL;
                    }
                    if (Math.abs(dy) > touchSlop) {
                        mode = VERTICAL;
                    }
                }
                return PASS;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int was = mode;
                mode = NONE;
                if (was == SWALLOW) {
                    return CONSUME;
                }
                if (was == SWIPE) {
                    if (touched.isMostlyOpen()) {
                        touched.smoothOpen();
                        opened = touched;
                    } else {
                        touched.smoothClose();
                        if (opened == touched) {
                            opened = null;
                        }
                    }
                    return CONSUME;
                }
                // A tap on the open row's own part closes the menu instead of clicking the row.
                if (was == NONE && touched != null && touched == opened
                        && !touched.isOnMenu(x - touched.getLeft())) {
                    close(touched);
                    return CANCEL;
                }
                return PASS;
            default:
                return mode == SWIPE || mode == SWALLOW ? CONSUME : PASS;
        }
    }

    private SwipeMenuLayout rowAt(int position) {
        if (position == AbsListView.INVALID_POSITION) {
            return null;
        }
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }
}
