/*
 * ViewHolder that only wraps the given view and adds no behaviour of its own.
 */
package com.albemex.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用 加载中，结束了没有更多，加载失败 ViewHolder
 */
public class BaseCommonLoadEmptyViewHolder extends RecyclerView.ViewHolder {
    public BaseCommonLoadEmptyViewHolder(View view) {
        super(view);

    }

}
