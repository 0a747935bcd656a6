package com.branetra.returntolife.swipemenulistview;

/**
 * The menu filled by SwipeMenuExpandableCreator; same model as swipemenu.SwipeMenu.
 */
public class SwipeMenu extends com.branetra.returntolife.swipemenu.SwipeMenu {
}
