package com.branetra.returntolife.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown when a row is swiped, in the order they were added (index 0 first).
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
