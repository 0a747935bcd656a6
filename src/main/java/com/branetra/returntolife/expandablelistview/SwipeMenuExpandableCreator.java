/*
 * Defines two callbacks, createGroup and createChild, and each one is given a SwipeMenu to fill.
 */
package com.branetra.returntolife.expandablelistview;

import com.branetra.returntolife.swipemenulistview.SwipeMenu;

public interface SwipeMenuExpandableCreator {
	void createGroup(SwipeMenu menu);

	void createChild(SwipeMenu menu);
}
