// Stand-in for the DropDownMenu library's (com.baiiu.filter, not served by the registry) menu adapter: what
// DropDownMenu asks for each tab. Implemented by the app's wight.DropMenu.* adapters.
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface MenuAdapter {

    /** Number of tabs. */
    int getMenuCount();

    /** Initial title of the tab at position. */
    String getMenuTitle(int position);

    /** Space (px) left free below the open panel of that tab. */
    int getBottomMargin(int position);

    /** The panel shown when the tab at position is opened; parentContainer is the frame it is shown in. */
    View getView(int position, FrameLayout parentContainer);
}
