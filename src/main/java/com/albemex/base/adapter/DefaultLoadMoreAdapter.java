/*
 * Single-cell vlayout section used as a load-more footer. Binding the cell calls the
 * OnLoadMoreListener and sets bLoading, so later binds stay silent until setbLoading(false).
 * setShow switches the cell between the loading view and the reached-bottom text. toPage is only
 * stored, for callers to read and write.
 */
package com.albemex.base.adapter;

import android.view.View;

import com.albemex.base.R;

public class DefaultLoadMoreAdapter extends BaseVLayoutAdapter {
    private boolean bShow = true;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int toPage = 1;
    protected boolean bLoading = false;


    public void setShow(boolean bShow) {
        this.bShow = bShow;
        notifyDataSetChanged();
    }

    public void setToPage(int toPage) {
        this.toPage = toPage;
    }


    public int getToPage() {
        return toPage;
    }


    /**
     * Returns a layout id as the view type, which the base onCreateViewHolder inflates.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_list_load_more;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        if (mOnLoadMoreListener != null) {
            if (!bLoading) {
                mOnLoadMoreListener.onLoadMore();
                bLoading = true;
            }
        }
        if (bShow) {
            holder.setVisiable(R.id.ll_loading, View.VISIBLE);
            holder.setVisiable(R.id.tv_has_reach_bottom, View.GONE);

        } else {
            holder.setVisiable(R.id.ll_loading, View.GONE);
            holder.setVisiable(R.id.tv_has_reach_bottom, View.VISIBLE);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public DefaultLoadMoreAdapter.OnLoadMoreListener getOnLoadMoreListener() {
        return mOnLoadMoreListener;
    }

    public void setbLoading(boolean bLoading) {
        this.bLoading = bLoading;
    }

    public boolean isbLoading() {
        return bLoading;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Always one cell, whatever the inherited data list holds.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}
