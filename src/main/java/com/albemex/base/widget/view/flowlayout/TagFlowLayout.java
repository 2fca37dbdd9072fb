/*
 * setAdapter builds one view per item and wires each one to select. select records positions in
 * mSelectedView and notifies the adapter.
 */
package com.albemex.base.widget.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of the adapter's tags. Tapping a tag selects it, up to the maximum count (-1: no
 * limit), and reports it to the adapter.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    /**
     * Holds selected positions by index; it is cleared whenever a new adapter is set.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect on the next tap; tags already selected stay selected.
     */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        removeAllViews();
        // A 5 dp margin on each side, for example 15 px at density 3.0.
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(tagView, lp);
            // position and tagView are captured on each pass of the loop, so each listener selects
            // its own tag.
            tagView.setOnClickListener(v -> select(position, tagView));
        }
    }

    private void select(int position, View tagView) {
        // Taps on an already selected tag do nothing, so tags are never deselected here. Example
        // with a maximum of 2: tapping 0 and then 3 selects both, and a tap on 5 is ignored. A
        // maximum of 0 blocks every selection.
        if (mSelectedView.contains(position) || (mSelectedMax >= 0 && mSelectedView.size() >= mSelectedMax)) {
            return;
        }
        mSelectedView.add(position);
        tagView.setSelected(true);
        mTagAdapter.onSelected(position, tagView);
    }
}
