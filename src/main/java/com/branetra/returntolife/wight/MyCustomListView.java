package com.branetra.returntolife.wight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Attribute chips (规格) on the goods detail and comment screens: the flow list of
 * com.custom.vg.list, wrapping the chips onto as many rows as they need.
 */
public class MyCustomListView extends com.custom.vg.list.CustomListView {

    public MyCustomListView(Context context) {
        super(context);
    }

    public MyCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
