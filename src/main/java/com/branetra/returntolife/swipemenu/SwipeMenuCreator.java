/*
 * Callback handed a SwipeMenu to fill in through create.
 */
package com.branetra.returntolife.swipemenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
