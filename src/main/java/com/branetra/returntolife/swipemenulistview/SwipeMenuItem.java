package com.branetra.returntolife.swipemenulistview;

import android.content.Context;

/**
 * The menu item of the expandable list's menus; same model as swipemenu.SwipeMenuItem.
 */
public class SwipeMenuItem extends com.branetra.returntolife.swipemenu.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }
}
