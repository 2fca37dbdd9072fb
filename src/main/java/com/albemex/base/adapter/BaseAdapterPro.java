/*
 * Abstract RecyclerView adapter that shows header views first, then the data items, then one
 * footer cell, and uses that footer to drive load-more paging. Header views are kept in a sparse
 * array whose keys double as their view types, and the footer uses TYPE_FOOTER. Each data item's
 * view type is the layout resource id returned by getInflateLayoutId, which onCreateViewHolder
 * inflates directly. When the footer is bound while load-more is shown, the adapter calls the
 * OnLoadMoreListener once and keeps isLoadingMore set until the caller clears it with
 * setLoadingMore(false). Subclasses supply the layouts and bind each data item.
 */
package com.albemex.base.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albemex.base.R;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapterPro<T> extends RecyclerView.Adapter<DefaultViewHolder> {
    /**
     * Reserved view types for the footer and for the base of the header keys; both are negative,
     * so neither can be mistaken for a positive layout resource id.
     */
    public static final int TYPE_FOOTER = -1;
    public static final int TYPE_HEADER = -1000000;

    View footerView;
    private List<T> dataList = new ArrayList<>();
    protected int[] randomColorArray = new int[]{
            R.drawable.random_color_1_bg,
            R.drawable.random_color_2_bg,
            R.drawable.random_color_3_bg,
            R.drawable.random_color_4_bg
    };

    /**
     * Header views keyed by view type; keys grow with each add, so sorted key order matches
     * insertion order and index i is adapter position i.
     */
    private SparseArrayCompat<View> mHeaderViewList = new SparseArrayCompat<>();
    private int mHeaderSlop = TYPE_HEADER;
    private boolean bHideLoadMore = true;//加载更多的View，是否不显示
    private boolean bHideFooter = false;
    private DefaultLoadMoreAdapter.OnLoadMoreListener onLoadMoreListener;
    private boolean isLoadingMore = false;
    private boolean isLoadingFailed;
    protected boolean isPullToRefefreshing = false;

    public DefaultLoadMoreAdapter.OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public void setOnLoadMoreListener(DefaultLoadMoreAdapter.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public BaseAdapterPro() {
    }

    public BaseAdapterPro(List<T> dataList) {
        this.dataList = dataList;
    }

    /**
     * Walks from the last index down, so each removal does not shift the indexes still to be
     * visited.
     */
    public void clearAllHeaderView() {
        if (hasHeader()) {
            int size = mHeaderViewList.size();
            for (int i = size - 1; i >= 0; i--) {
                View pView = mHeaderViewList.valueAt(i);
                removeHeadView(pView);
            }
        }
    }

    /**
     * Keys step by two: the first header gets TYPE_HEADER + 1 and leaves mHeaderSlop at
     * TYPE_HEADER + 2, so the next header gets TYPE_HEADER + 3. The new header is the last one, so
     * its position is the new header count minus one.
     */
    public void addHeaderView(View view) {
        mHeaderViewList.put(++mHeaderSlop, view);
        mHeaderSlop++;
        notifyItemInserted(getHeaderCount() - 1);
    }

    /**
     * Only the first entry holding this view instance is removed; its sparse-array index is also
     * its adapter position, because headers come first.
     */
    public void removeHeadView(View headerView) {
        int index = mHeaderViewList.indexOfValue(headerView);
        if (index != -1) {
            mHeaderViewList.removeAt(index);
            notifyItemRemoved(index);
        }
    }

    public boolean isbHideLoadMore() {
        return bHideLoadMore;
    }

    public void setbHideLoadMore(boolean bHideLoadMore) {
        this.bHideLoadMore = bHideLoadMore;
    }

    public void setbHideFooter(boolean bHideFooter) {
        this.bHideFooter = bHideFooter;
    }

    public int getHeaderCount() {
        return mHeaderViewList.size();
    }

    public boolean hasHeader() {
        return getHeaderCount() > 0;
    }

    public boolean isHeaderView(int position) {
        if (hasHeader()) {
            return position < getHeaderCount();
        }

        return false;
    }

    public boolean isHeaderViewByType(int viewType) {
        return mHeaderViewList.get(viewType) != null;
    }

    public int getFooterCount() {
        return 1;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * Takes an adapter position, not a data index: with 2 headers, position 2 returns dataList
     * item 0.
     */
    public T getData(int position) {
        return dataList.get(position - getHeaderCount());
    }


    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }


    /**
     * Subclasses return true to also hide the reached-bottom text while load-more is hidden.
     */
    protected boolean needHideLoadMoreFooter() {
        return false;
    }

    /**
     * Receives the adapter position and must return a layout resource id, since onCreateViewHolder
     * inflates the view type directly.
     */
    protected abstract int getInflateLayoutId(int viewType);

    protected abstract void bind(DefaultViewHolder holder, T bean, int position);


    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(List<T> dataList) {

        // The start is taken before the add: 2 headers and 10 items give an insert at position 12.
        int positionStart = this.dataList.size() + getHeaderCount();
        this.dataList.addAll(dataList);
        notifyItemRangeInserted(positionStart, dataList.size());
    }

    /**
     * The caller supplies the adapter position of the first new item; the items are still appended
     * at the end of dataList.
     */
    public void addDataList(List<T> dataList, int positionStart) {
        this.dataList.addAll(dataList);
        notifyItemRangeInserted(positionStart, dataList.size());
    }


    /**
     * Header and footer holders wrap the stored view instances instead of inflating; every other
     * view type is inflated as a layout id.
     */
    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderViewByType(viewType)) {
            View headerView = mHeaderViewList.get(viewType);
            return new DefaultViewHolder(headerView);
        } else if (viewType == TYPE_FOOTER) {

            return new DefaultViewHolder(footerView);
        } else {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new DefaultViewHolder(itemView);
        }
    }

    View ll_loading;
    TextView tv_load_failed;

    private void reSetLoadMoreCellHeight() {
        if (footerView == null) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) footerView.getLayoutParams();
        if (bHideLoadMore) {
            lp.height = 0;
        } else {
            lp.height = SizeUtils.dp2px(60);
        }
        footerView.setLayoutParams(lp);
    }

    /**
     * footerView must contain R.id.tv_load_failed and R.id.ll_loading; both are looked up once and
     * cached. Tapping the failure text clears the busy and failed flags and asks for the next page
     * again.
     */
    public void setLoadMoreFailed(boolean loadFailed) {
        this.isLoadingFailed = loadFailed;
        if (tv_load_failed == null) {
            tv_load_failed = (TextView) footerView.findViewById(R.id.tv_load_failed);
            tv_load_failed.setOnClickListener(v -> {
                isLoadingMore = false;
                setLoadMoreFailed(false);
                startLoadMore();
            });
        }
        if (ll_loading == null) {
            ll_loading = footerView.findViewById(R.id.ll_loading);
        }
        if (loadFailed) {
            tv_load_failed.setVisibility(View.VISIBLE);
            ll_loading.setVisibility(View.GONE);
        } else {
            tv_load_failed.setVisibility(View.GONE);
            ll_loading.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        if (isHeaderView(position)) {
            return;
        }
        // On the footer, with load-more hidden, the reached-bottom text is shown. Otherwise the
        // loading view and the stored failure state are shown, and the next page is requested
        // unless a pull-to-refresh is in progress.
        if (isFooter(position)) {
            if (bHideLoadMore) {
                holder.setVisiable(R.id.ll_loading, View.GONE);
                if (needHideLoadMoreFooter()) {
                    holder.setVisiable(R.id.tv_has_reach_bottom, View.GONE);
                } else {
                    holder.setVisiable(R.id.tv_has_reach_bottom, View.VISIBLE);
                }
            } else {
                holder.setVisiable(R.id.ll_loading, View.VISIBLE);
                holder.setVisiable(R.id.tv_has_reach_bottom, View.GONE);
                setLoadMoreFailed(isLoadingFailed);

                if (isPullToRefefreshing) {
                    return;
                }
                startLoadMore();
            }
            return;
        }
        bind(holder, dataList.get(position - getHeaderCount()), position);
    }

    public boolean isPullToRefefreshing() {
        return isPullToRefefreshing;
    }

    public void setPullToRefefreshing(boolean pullToRefefreshing) {
        isPullToRefefreshing = pullToRefefreshing;
    }

    /**
     * 开始加载更多
     */
    private void startLoadMore() {
        // Fires at most once until setLoadingMore(false) or a failure tap resets isLoadingMore,
        // and only with more than 5 data items; with 5 or fewer the footer never triggers a load.
        if (!isLoadingMore && onLoadMoreListener != null) {
            if (getRealDataItemCount() > 5) {
                isLoadingMore = true;
                onLoadMoreListener.onLoadMore();
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return mHeaderViewList.keyAt(position);
        } else if (isFooter(position)) {
            return TYPE_FOOTER;
        } else {
            return getInflateLayoutId(position);
        }
    }

    public int getRealDataItemCount() {
        if (dataList != null) {
            return dataList.size();

        }
        return 0;
    }

    /**
     * With no data the footer is left out, so an empty list shows only the headers; a null
     * dataList counts as empty.
     */
    @Override
    public int getItemCount() {
        if (dataList != null && dataList.size() > 0) {
            return dataList.size() + getFooterCount() + getHeaderCount();
        }
        return getHeaderCount();
    }

    /**
     * The footer sits right after the last data item: 2 headers and 10 items put it at position
     * 12.
     */
    public boolean isFooter(int position) {
        return position == dataList.size() + getHeaderCount();
    }

    /**
     * In a staggered grid, header and footer cells are stretched across all spans; other layout
     * managers are left alone.
     */
    @Override
    public void onViewAttachedToWindow(DefaultViewHolder holder) {
        int position = holder.getLayoutPosition();
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOTER || isHeaderView(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }
}
