/*
 * Text-tag variant of FlowLayout. setTags inflates one TextView per string. A tap toggles that
 * tag's index in an ordered set, restyles it through showChecked, then passes the tag's text to
 * the optional listener. The checked state lives only in that set, keyed by list position, and
 * setTags clears it, so indexes refer to the latest list. Unchecking can fade the text colour with
 * a short animator that stops if the tag is checked again meanwhile.
 */
package com.branetra.returntolife.wight.flowTags;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branetra.returntolife.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Flow of text tags that the user checks and unchecks (several may be checked).
 */
public class FlowlayoutTags extends FlowLayout {

    public interface OnTagClickListener {
        /**
         * Receives the tapped tag's text after the toggle; two equal strings look the same here.
         */
        void onTagClick(String tag);
    }

    /**
     * The TreeSet keeps indexes ascending, which is the order the getter promises.
     */
    private final TreeSet<Integer> checked = new TreeSet<>();
    private boolean uncheckAnimated = true;
    private OnTagClickListener onTagClickListener;

    public FlowlayoutTags(Context context) {
        super(context);
    }

    public FlowlayoutTags(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these tags, none checked. */
    public void setTags(List<String> tags) {
        removeAllViews();
        checked.clear();
        // A null list leaves the layout empty with nothing checked.
        if (tags == null) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tags.size(); i++) {
            final int index = i;
            final String text = tags.get(i);
            // attachToRoot is false, so the item gets this layout's params without being added
            // yet; addView below adds it.
            final TextView tag = (TextView) inflater.inflate(R.layout.tag_flow_item, this, false);
            tag.setText(text);
            showChecked(tag, false);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling comes first, so the listener runs after the new state is applied.
                    toggle(tag, index);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(text);
                    }
                }
            });
            addView(tag);
        }
    }

    /** Whether an unchecked tag's text fades back to its normal colour (true) or changes at once (false). */
    public void setTagsUncheckedColorAnimal(boolean animated) {
        uncheckAnimated = animated;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Checked positions, 0-based and ascending. */
    public ArrayList<Integer> getCheckedTagsIndexArrayList() {
        // A copy, so callers cannot change the checked set.
        return new ArrayList<>(checked);
    }

    private void toggle(final TextView tag, final int index) {
        // add returns false when the index is already present, so one call both tests and checks.
        if (checked.add(index)) {
            showChecked(tag, true);
            return;
        }
        checked.remove(index);
        showChecked(tag, false);
        if (uncheckAnimated) {
            // Runs from white to dark grey over 300 ms, replacing the dark-grey text colour that
            // showChecked just set with a ramp that ends on the same colour.
            ValueAnimator fade = ValueAnimator.ofObject(new ArgbEvaluator(),
                    getResources().getColor(R.color.white), getResources().getColor(R.color.dark_grey));
            fade.setDuration(300);
            fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // If the tag is checked again mid-fade, the fade stops so it does not
                    // overwrite the checked text colour.
                    if (checked.contains(index)) {
                        animation.cancel();
                        return;
                    }
                    tag.setTextColor((Integer) animation.getAnimatedValue());
                }
            });
            fade.start();
        }
    }
}
