/*
 * Wraps each row the caller's adapter makes in a SwipeMenuLayout and sends every touch through one
 * SwipeTouchHelper before the ListView sees it. setAdapter installs MenuAdapter, whose getView
 * builds or reuses the wrapper, rebinds the caller's view inside it and gives it a menu from the
 * current menuCreator. dispatchTouchEvent asks the helper first and, by its answer, passes the
 * event on, withholds it, or sends the list a cancel. Menu button taps come back through
 * menuClick, which calls the caller's listener and may close the row.
 */
package com.branetra.returntolife.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows, swiped left, show the buttons the SwipeMenuCreator puts in each row's menu.
 * A tap on a button calls OnMenuItemClickListener with the row's adapter position and the
 * button's index; returning false closes the menu, true leaves it open. getItemAtPosition still
 * gives the caller's adapter items.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Field initializers run after the superclass constructor, so getContext() already works when
     * the helper reads the touch slop from it; this one helper tracks the open row for all rows of
     * the list.
     */
    private final SwipeTouchHelper touchHelper = new SwipeTouchHelper(this);
    /**
     * Rows remember the creator their menu came from, so after a change each row gets a fresh menu
     * the next time it is bound.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped so the list can be cleared; getAdapter() on
        // this list then returns a wrapper, not the caller's adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event, DOWN through UP, goes to the helper first, because its touched row and mode
        // depend on seeing the whole gesture.
        int result = touchHelper.onTouch(ev);
        if (result == SwipeTouchHelper.PASS) {
            return super.dispatchTouchEvent(ev);
        }
        // CANCEL comes when a horizontal swipe starts or when a tap lands on the open row outside
        // its menu; the list gets a copy turned into ACTION_CANCEL so it drops any press, long
        // press or scroll it began, and the copy is recycled while the original stays with the
        // caller.
        if (result == SwipeTouchHelper.CANCEL) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        // For CONSUME and CANCEL the real event is withheld from the list, and returning true
        // keeps the rest of the gesture coming to this view.
        return true;
    }

    private final SwipeMenuLayout.OnMenuClickListener menuClick = new SwipeMenuLayout.OnMenuClickListener() {
        @Override
        public void onMenuClick(SwipeMenuLayout row, int index) {
            // A null listener counts as false, so with no listener every button tap closes the
            // row.
            boolean keepOpen = onMenuItemClickListener != null
                    && onMenuItemClickListener.onMenuItemClick(row.getPosition(), row.getMenu(), index);
            if (!keepOpen) {
                touchHelper.close(row);
            }
        }
    };

    /** Wraps each row of the caller's adapter in a SwipeMenuLayout; everything else is passed through. */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                // A recycled wrapper may have been left open or half dragged; the helper snaps it
                // shut and forgets it as the open row before it shows another item.
                touchHelper.onRowRebound(row);
                // The caller's adapter gets its own earlier view back as convertView, so its
                // recycling keeps working inside the wrapper.
                row.setContent(adapter.getView(position, row.getContent(), parent));
            } else {
                row = new SwipeMenuLayout(getContext(), adapter.getView(position, null, parent));
            }
            // The menu is rebuilt only when the row has none or was built by another creator;
            // otherwise a reused row keeps the menu it has. With a null creator the row gets an
            // empty menu.
            if (row.getMenu() == null || row.getMenuOwner() != menuCreator) {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row.setMenu(menu, menuCreator, false, menuClick);
            }
            // Runs on every bind, reused rows included, so the position stored on the row follows
            // the item it now shows.
            row.setPositions(position, -1);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            // Callers holding the list's adapter unwrap it here to reach their own.
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the caller's adapter, so its notifyDataSetChanged() refreshes this
            // list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Types pass through unchanged: every row is a SwipeMenuLayout, and the content inside
            // a recycled one was made by the caller's adapter for that same type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
