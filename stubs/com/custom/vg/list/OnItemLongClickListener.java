// Stand-in for the com.custom.vg.list flow-list library (not served by the registry): item long-click callback of CustomListView.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemLongClickListener {

    /** parent is always null: CustomListView is not an AdapterView. Return true to consume the long click. */
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
