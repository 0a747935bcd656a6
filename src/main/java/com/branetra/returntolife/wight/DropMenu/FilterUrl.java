package com.branetra.returntolife.wight.DropMenu;

/**
 * The filter menus' last choice, shared by the screens that show a DropDownMenu.
 * The adapters write here; each screen's onFilterDone reads the fields it sends in its request.
 * Ids default to "0", the server's "全部" (unfiltered) value.
 */
public class FilterUrl {

    private static FilterUrl sInstance;

    /** Column of the last choice, and the text its tab should show. */
    public int position;
    public String positionTitle;

    /** Chosen ids: which column writes which field depends on the adapter. */
    public String singleId;
    public String singleId2;
    public String doubleListId;
    public String doubleListId2;

    private FilterUrl() {
        clear();
    }

    public static FilterUrl instance() {
        if (sInstance == null) {
            sInstance = new FilterUrl();
        }
        return sInstance;
    }

    /** Resets all choices (called when a filter screen starts). */
    public void InitFilterUrl() {
        clear();
    }

    /** Resets all choices (called when a filter screen is destroyed). */
    public void clear() {
        position = 0;
        positionTitle = "";
        singleId = "0";
        singleId2 = "0";
        doubleListId = "0";
        doubleListId2 = "0";
    }
}
