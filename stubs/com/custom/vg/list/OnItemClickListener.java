// Stand-in for the com.custom.vg.list flow-list library (not served by the registry): item click callback of CustomListView.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {

    /** parent is always null: CustomListView is not an AdapterView. */
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
