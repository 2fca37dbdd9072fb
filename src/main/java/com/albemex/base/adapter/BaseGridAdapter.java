/*
 * Vlayout adapter that lays its items out with a GridLayoutHelper instead of the inherited linear
 * one; subclasses override getSpanCount and autoExpand to change the default of two columns with
 * no auto-expand.
 */
package com.albemex.base.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * Non-scrolling super simple implement of grid
 */
public class BaseGridAdapter<T> extends BaseVLayoutAdapter<T> {
    private int DEFAULT_SPAN_COUNT = 2;

    public BaseGridAdapter() {
    }

    public BaseGridAdapter(List<T> dataList) {
        super(dataList);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(getSpanCount());
        // marginBottom is read as dp and converted to pixels; its default of 0 gives no margin.
        helper.setMarginBottom(SizeUtils.dp2px(getMarginBottom()));
        helper.setAutoExpand(autoExpand());
        return helper;
    }

    protected int getSpanCount() {
        return DEFAULT_SPAN_COUNT;
    }

    protected boolean autoExpand() {
        return false;
    }

}
