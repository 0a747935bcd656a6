/*
 * Adapter-driven tag flow. setAdapter links a TagAdapter back to this layout and builds one view
 * per item, drawn checked when its position is in the adapter's selected set. A tap flips that
 * position in the adapter's own set and restyles the tag. It then hands a copy of the chosen
 * positions to the select listener, and after that calls the click listener. The selection lives
 * in the adapter, so the refresh that setSelectedList triggers redraws from it.
 */
package com.branetra.returntolife.wight.flowTags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * Flow of tags from a TagAdapter; tapping a tag chooses it or takes the choice back (several may be chosen).
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        /** The chosen positions (0-based, ascending) after a tap. */
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // Lets the adapter call refresh when its selection is replaced.
            adapter.attach(this);
        }
        refresh();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /** Rebuilds the tag views from the adapter. */
    @SuppressWarnings("unchecked")
    void refresh() {
        // Each refresh drops and re-creates every tag view, so state held only in the old views is
        // lost.
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // Positions chosen through setSelectedList come out checked.
            showChecked(tag, adapter.getSelected().contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tag, position);
                }
            });
            addView(tag);
        }
    }

    @SuppressWarnings("unchecked")
    private void toggle(View tag, int position) {
        Set<Integer> selected = adapter.getSelected();
        // E.g. selected {0, 2}, tapping position 2 leaves {0}, and the listener gets [0].
        boolean checked = !selected.contains(position);
        if (checked) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        showChecked(tag, checked);
        if (onSelectListener != null) {
            // A new TreeSet, ascending, so the listener cannot alter the adapter's set.
            onSelectListener.onSelected(new TreeSet<Integer>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }
}
