/*
 * Adds swipe menus to an expandable list by wrapping the caller's adapter. setAdapter installs
 * MenuAdapter, whose group and child view methods pass the inner adapter the old row's content for
 * reuse, then wrap the result in a SwipeMenuLayout carrying a menu and the row's positions. Every
 * touch goes first to a SwipeTouchHelper, whose result decides whether the list handles the event,
 * gets a cancel, or sees nothing. Button taps come back through the single menuClick listener,
 * which reads the positions stored on the tapped row. The menu creator and stick side are read
 * only when a row's menu is built.
 */
package com.branetra.returntolife.expandablelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.branetra.returntolife.swipemenu.SwipeMenuLayout;
import com.branetra.returntolife.swipemenu.SwipeTouchHelper;
import com.branetra.returntolife.swipemenulistview.SwipeMenu;

/**
 * ExpandableListView whose group and child rows can be swiped to show the menus that the
 * SwipeMenuExpandableCreator builds (createGroup for groups, createChild for children; an empty
 * menu means the row does not swipe). A tap on a button calls the listener with the row's group
 * and child positions (child -1 for a group row) and the button index; returning false closes
 * the menu, true leaves it open.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

    /** Menu at the right end, shown by swiping left. */
    public static final int STICK_TO_RIGHT = 0;
    /** Menu at the left end, shown by swiping right. */
    public static final int STICK_TO_LEFT = 1;

    public interface OnMenuItemClickListenerForExpandable {
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }

    /**
     * Shared by every row. It is built with this list and keeps swipe state across events, and
     * menuClick asks it to close a row.
     */
    private final SwipeTouchHelper touchHelper = new SwipeTouchHelper(this);
    private SwipeMenuExpandableCreator menuCreator;
    private OnMenuItemClickListenerForExpandable onMenuItemClickListener;
    private int menuStickTo = STICK_TO_RIGHT;

    public SwipeMenuExpandableListView(Context context) {
        super(context);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** STICK_TO_RIGHT (0) or STICK_TO_LEFT (1); applies to rows built afterwards. */
    public void setmMenuStickTo(int menuStickTo) {
        this.menuStickTo = menuStickTo;
    }

    public void setMenuCreator(SwipeMenuExpandableCreator menuCreator) {
        // Rows already shown keep their menu until rebound; wrap then sees a different owner and
        // builds a menu from the new creator.
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Null is passed through unwrapped; otherwise the list's own adapter becomes the
        // MenuAdapter, not the object passed in.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int result = touchHelper.onTouch(ev);
        if (result == SwipeTouchHelper.PASS) {
            return super.dispatchTouchEvent(ev);
        }
        // The list gets a copy of the event marked ACTION_CANCEL so it drops any press or scroll
        // it had begun; the copy leaves ev untouched and is recycled after use.
        if (result == SwipeTouchHelper.CANCEL) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        // For CANCEL and any result other than PASS, the event counts as consumed and the list
        // never sees the original.
        return true;
    }

    private final SwipeMenuLayout.OnMenuClickListener menuClick = new SwipeMenuLayout.OnMenuClickListener() {
        @Override
        public void onMenuClick(SwipeMenuLayout row, int index) {
            // Without a listener keepOpen is false, so a tap only closes the row.
            boolean keepOpen = onMenuItemClickListener != null
                    && onMenuItemClickListener.onMenuItemClick(row.getPosition(), row.getChildPosition(),
                    (SwipeMenu) row.getMenu(), index);
            if (!keepOpen) {
                touchHelper.close(row);
            }
        }
    };

    /**
     * Reuses convertView when it is already a SwipeMenuLayout, putting the new content in it;
     * otherwise makes a fresh wrapper.
     */
    private SwipeMenuLayout wrap(View convertView, View content, boolean group) {
        SwipeMenuLayout row;
        if (convertView instanceof SwipeMenuLayout) {
            row = (SwipeMenuLayout) convertView;
            row.setContent(content);
        } else {
            row = new SwipeMenuLayout(getContext(), content);
        }
        // Builds a menu only when the row has none or it came from another creator. For example,
        // with no creator set, the first bind stores an empty menu owned by null, and later binds
        // keep it because null equals the current null creator.
        if (row.getMenu() == null || row.getMenuOwner() != menuCreator) {
            SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                if (group) {
                    menuCreator.createGroup(menu);
                } else {
                    menuCreator.createChild(menu);
                }
            }
            // The stick side is read only here, so a row whose menu is kept keeps its old side
            // after setmMenuStickTo.
            row.setMenu(menu, menuCreator, menuStickTo == STICK_TO_LEFT, menuClick);
        }
        return row;
    }

    /**
     * Gives the inner adapter its own view back, never the wrapper, so it can recycle that view;
     * returns null for a row not yet wrapped.
     */
    private static View contentOf(View convertView) {
        return convertView instanceof SwipeMenuLayout ? ((SwipeMenuLayout) convertView).getContent() : null;
    }

    /** Wraps group and child rows of the caller's adapter; everything else is passed through. */
    private class MenuAdapter implements ExpandableListAdapter {

        private final ExpandableListAdapter adapter;

        MenuAdapter(ExpandableListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Lets the helper act on a recycled row before it is bound to another position.
            if (convertView instanceof SwipeMenuLayout) {
                touchHelper.onRowRebound((SwipeMenuLayout) convertView);
            }
            View content = adapter.getGroupView(groupPosition, isExpanded, contentOf(convertView), parent);
            SwipeMenuLayout row = wrap(convertView, content, true);
            // Positions are set on every bind, since a recycled row may now stand for another
            // group; menuClick reads them at tap time.
            row.setPositions(groupPosition, -1);
            return row;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            if (convertView instanceof SwipeMenuLayout) {
                touchHelper.onRowRebound((SwipeMenuLayout) convertView);
            }
            View content = adapter.getChildView(groupPosition, childPosition, isLastChild,
                    contentOf(convertView), parent);
            SwipeMenuLayout row = wrap(convertView, content, false);
            row.setPositions(groupPosition, childPosition);
            return row;
        }

        /**
         * Observers register on the inner adapter, so its change notices reach the list directly.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getGroupCount() {
            return adapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return adapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return adapter.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return adapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return adapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return adapter.getChildId(groupPosition, childPosition);
        }

        /**
         * Ids and id flags come from the inner adapter unchanged, so wrapping does not alter how
         * the list tracks rows.
         */
        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return adapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            adapter.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            adapter.onGroupCollapsed(groupPosition);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return adapter.getCombinedChildId(groupId, childId);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return adapter.getCombinedGroupId(groupId);
        }
    }
}
