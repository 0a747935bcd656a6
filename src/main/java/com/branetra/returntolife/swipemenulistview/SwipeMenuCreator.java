/*
 * Callback that fills in the SwipeMenu passed to create.
 */
package com.branetra.returntolife.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
