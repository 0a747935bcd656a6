// Stand-in for the DropDownMenu library's (com.baiiu.filter, not served by the registry) listener: a menu adapter
// calls it when the user has made a choice in one of the panels.
package com.baiiu.filter.interfaces;

public interface OnFilterDoneListener {

    void onFilterDone(int position, String positionTitle, String urlValue);
}
