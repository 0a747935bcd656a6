package com.branetra.returntolife.wight.flowTags;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Tags of a TagFlowLayout: the caller makes each tag's view; the adapter keeps which positions are chosen.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> selected = new TreeSet<>();
    private TagFlowLayout layout;

    public TagAdapter(T[] datas) {
        this.datas = datas == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(datas));
    }

    /** The view of one tag, added to parent. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Chooses these (0-based) positions, e.g. when editing stored tags; positions out of range are ignored. */
    public void setSelectedList(int... positions) {
        selected.clear();
        if (positions != null) {
            for (int p : positions) {
                if (p >= 0 && p < datas.size()) {
                    selected.add(p);
                }
            }
        }
        if (layout != null) {
            layout.refresh();
        }
    }

    int getCount() {
        return datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    Set<Integer> getSelected() {
        return selected;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
