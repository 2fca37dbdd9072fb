/*
 * Supplies tag data and views to TagFlowLayout, which asks for the count, item and view once per
 * position when the adapter is set.
 */
package com.albemex.base.widget.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes the tag views of a TagFlowLayout and hears which one is selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as zero tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Does nothing by default; subclasses override it to react to a selection.
     */
    public void onSelected(int position, View view) {
    }
}
