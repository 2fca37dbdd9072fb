/*
 * List fragment that shows paged server data in a vlayout RecyclerView built from stacked
 * adapters: headers, the main content adapter, footers and an optional load-more row. fetchData
 * asks the subclass for an Observable of page toPage and runs it through ApiHelper. It caches only
 * page 1, under a key made from getCacheKey plus the page number. The success and error handlers
 * then update the adapters, the paging state (mNextPage, hasNextPage), the load-more row, the
 * swipe-refresh spinner and the overlays. Pull-to-refresh requests page 1 without the overlay, and
 * the load-more row requests mNextPage.
 */
package com.albemex.base.controller.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.albemex.base.R;
import com.albemex.base.adapter.BaseVLayoutAdapter;
import com.albemex.base.adapter.DefaultLoadMoreAdapter;
import com.albemex.base.bean.BaseBean;
import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;
import com.albemex.base.cache.CachePloy;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;

import io.reactivex.Observable;

import java.util.List;

/**
 * T is the item type, W the response wrapper that holds the item list and an info map with the
 * has-next-page flag.
 */
public abstract class BaseNormalVlayoutFragment<T extends BaseBean,
        W extends BaseBeanListWrap<T, ? extends BaseListInfoMap>,
        A extends BaseVLayoutAdapter<T>> extends BaseNormalFragment
        implements DefaultLoadMoreAdapter.OnLoadMoreListener {

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseVLayoutAdapter mMainContentAdapter;
    protected DelegateAdapter mRootAdapter;
    protected VirtualLayoutManager mVirtualLayoutManager;

    protected int mNextPage;//下一页的页数
    /**
     * Taken from the last non-empty page's info map; it decides whether the load-more row stays
     * visible.
     */
    protected boolean hasNextPage;
    protected DefaultLoadMoreAdapter mLoadMoreAdapter;
    /**
     * Set to true whenever the load-more row is added or shown.
     */
    protected boolean mLoadMoreAdded = false;

    /**
     * Kept after setup so hasHeaderAdapter and hasFooterAdapter can check them later.
     */
    List<DelegateAdapter.Adapter> headerAdapterList;
    List<DelegateAdapter.Adapter> footeradapterList;

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        initRecyclerView(rootView);
    }

    /**
     * 初始化SwipeRefreshLayout、RecyclerView及各adapter，子类可以重写该方法
     * 1.SwipeRefreshLayout设置下拉颜色
     * 2.RecyclerView的滑动监听 {@link #onListScroll(int, int)}
     */
    protected void initRecyclerView(View rootView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorStandard);
        // A pull gesture reloads page 1 without the loading overlay.
        mSwipeRefreshLayout.setOnRefreshListener(this::onPullToRefresh);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mVirtualLayoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports the first visible position and the scroll offset on every scroll event.
                onListScroll(mVirtualLayoutManager.findFirstVisibleItemPosition(),
                        mVirtualLayoutManager.getOffsetToStart());
            }
        });

        mRecyclerView.setLayoutManager(mVirtualLayoutManager);

        mRootAdapter = new DelegateAdapter(mVirtualLayoutManager, true);
        mRecyclerView.setAdapter(mRootAdapter);
        // The adding order fixes the vertical order: headers, main content, footers, then the
        // load-more row last.
        headerAdapterList = getHeaderAdapterList();
        if (headerAdapterList != null) {
            mRootAdapter.addAdapters(headerAdapterList);
        }
        mMainContentAdapter = getMainContentAdapter();
        // Gives the main adapter a reference back to this fragment.
        mMainContentAdapter.setmFragment(this);
        mRootAdapter.addAdapter(mMainContentAdapter);
        footeradapterList = getFooterAdapterList();
        if (footeradapterList != null) {
            mRootAdapter.addAdapters(footeradapterList);
        }
        /*若需要加载更多，就将对应的加载更多adapter添加给mRootAdapter*/
        if (needLoadMore()) {
            // On first setup the row is created, appended and hidden until a page reports more
            // data; if the field already holds an adapter, it is only shown.
            if (mLoadMoreAdapter == null) {
                mLoadMoreAdapter = new DefaultLoadMoreAdapter();
                mRootAdapter.addAdapter(mLoadMoreAdapter);
                mLoadMoreAdded = true;
                mLoadMoreAdapter.setOnLoadMoreListener(this);
                hideLoadMore();
            } else {
                showLoadMore();
            }
        }
    }

    /**
     * 设置Recycler最大缓存数量，用来优化滑动
     */
    protected void setMaxRecycleredView(int viewType, int maxCachedViewNum) {
        this.mRecyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, maxCachedViewNum);
    }

    /**
     * 子类可以复写该方法来添加头部的Adapter
     *
     * @return 返回头部的Adapter集合
     */
    protected List<DelegateAdapter.Adapter> getHeaderAdapterList() {
        return null;
    }

    /**
     * 子类可以复写该方法来添加Fotter的adapter
     *
     * @return 返回尾部的Adapter集合
     */
    protected List<DelegateAdapter.Adapter> getFooterAdapterList() {
        return null;
    }

    /**
     * 子类复写该方法来获得主体内容的adapter
     */
    protected abstract BaseVLayoutAdapter getMainContentAdapter();

    @Override
    public void fetchData(final int toPage, final boolean needPageLoading) {

        // A null observable makes the call do nothing, with no overlay shown.
        Observable<W> observable = getMainContentObservable(toPage);
        if (observable != null) {
            if (needPageLoading) {
                showLoading();
            }
            // Only page 1 uses the subclass cache policy, and ApiHelper is told not to show its
            // own loading because this class drives the overlay.
            new ApiHelper.Builder()
                    .cachePloy(toPage == 1 ? getCachePloy() : CachePloy.NONE_CACHE)
                    .loadingType(LoadingType.NO_LOADING)
                    .build()
                    .fetch(observable, getCacheKey() + "/toPage=" + toPage, new ApiHelper.OnFetchListener<W>() {
                        @Override
                        public void onError(HttpError httpError) {
                            handleLoadContentError(toPage, httpError);
                        }

                        @Override
                        public void onSuccess(W wrap) {
                            handleLoadContentSuccess(wrap, toPage, needPageLoading);
                        }

                        @Override
                        public void onSuccessForPrefetch(W wrap) {
                            // A prefetched result goes through the same handler as a normal
                            // success.
                            handleLoadContentSuccess(wrap, toPage, needPageLoading);
                        }

                    });
        }

    }

    /**
     * 子类可以复写该方法指定cache规则
     */
    protected CachePloy getCachePloy() {
        return CachePloy.NONE_CACHE;
    }


    //用来决定cache的key
    protected String getCacheKey() {
        return getClass().getCanonicalName();
    }


    /**
     * 当loading收到成功消息后，本页，本控件对数据的行为
     *
     * @param result
     * @param toPage 所请求到的页数
     */
    protected void handleLoadContentSuccess(W result, int toPage, boolean showLoading) {
        // A null result changes nothing, including the overlay and the refresh spinner.
        if (result != null) {
            // Example: a successful page 1 sets mNextPage to 2, the page the next load-more will
            // request.
            mNextPage = toPage + 1;
            if (toPage == 1) {
                if (result.isEmpty()) {
                    hideLoading();
                    // The rows of an earlier load go, and so does the load-more row.
                    mMainContentAdapter.setDataList(result.getResultList());
                    hideLoadMore();
                    // The empty overlay is shown only when there are no header or footer adapters.
                    if (!hasHeaderAdapter() && !hasFooterAdapter()) {
                        showDataEmpty();
                    }

                    // With this flag on, headers count only when they actually hold items, and
                    // footers are ignored.
                    if (needShowEmptyIgnoreHeaderAndFooter()) {
                        if (!hasHeaderAdapter()) {
                            this.showDataEmpty();
                        } else {
                            int totalSize = 0;
                            for (int i = 0; i < this.getHeaderAdapterList().size(); i++) {
                                RecyclerView.Adapter adapter = this.getHeaderAdapterList().get(i);
                                if (adapter.getItemCount() > 0) {
                                    totalSize += adapter.getItemCount();
                                }
                            }
                            if (totalSize == 0) {
                                this.showDataEmpty();
                            }
                        }
                    }

                    loadPageOneEmpty(result);
                } else {
                    loadPageOneSuccess(result);
                    mMainContentAdapter.setDataList(result.getResultList());
                    // 添加LoadMore功能
                    hasNextPage = result.getInfoMap().isHasNextPage();
                    // On page 1 mNextPage is always 2, so this creates the load-more row if it is
                    // missing when more pages exist.
                    if (needLoadMore() && mNextPage == 2 && hasNextPage) {
                        if (mLoadMoreAdapter == null) {
                            mLoadMoreAdapter = new DefaultLoadMoreAdapter();
                            mRootAdapter.addAdapter(mLoadMoreAdapter);
                            mLoadMoreAdded = true;
                            mLoadMoreAdapter.setOnLoadMoreListener(this);
                        } else {
                            showLoadMore();
                        }
                    }
                    // On the last page the row is hidden; otherwise it gets the next page number
                    // and its loading flag is cleared so it can trigger again.
                    if (!hasNextPage) {
                        hideLoadMore();
                    } else {
                        if (mLoadMoreAdapter != null) {
                            mLoadMoreAdapter.setToPage(mNextPage);
                            mLoadMoreAdapter.setbLoading(false);
                        }
                    }
                }
                // Stops the pull-to-refresh spinner after any page 1 result, empty or not.
                mSwipeRefreshLayout.setRefreshing(false);
            } else { // 加载更多
                // An empty later page hides the row but leaves hasNextPage as it was.
                if (result.isEmpty()) {
                    hideLoadMore();
                } else {
                    hasNextPage = result.getInfoMap().isHasNextPage();
                    // The position passed is the main adapter's own count, where the new rows
                    // start within it.
                    mMainContentAdapter.addDataList(result.getResultList(), mMainContentAdapter.getItemCount());
                    if (!hasNextPage) {
                        hideLoadMore();
                    } else {
                        if (mLoadMoreAdapter != null) {
                            mLoadMoreAdapter.setToPage(mNextPage);
                            mLoadMoreAdapter.setbLoading(false);
                        }
                    }
                }
            }
            // Hides the overlay only when fetchData showed it for this request.
            if (showLoading) {
                hideLoading();
            }
        }
    }

    /**
     * 当loading收到成功消息后,重写次方法对结果集进行处理
     */
    protected void loadPageOneSuccess(W result) {

    }

    protected void loadPageOneEmpty(W result) {

    }

    /**
     * 当loading接到错误消息后，本页，本控件对数据的行为
     *
     * @param toPage    所请求到的页数
     * @param httpError 所请求到的错误
     */
    protected void handleLoadContentError(int toPage, HttpError httpError) {
        // Any failure clears the overlay, the load-more row and the spinner; the network-error
        // layer appears only for page 1, so rows already loaded stay on screen.
        hideLoading();
        hideLoadMore();
        mSwipeRefreshLayout.setRefreshing(false);
        if (toPage == 1) {
            showNetError();
        }
    }

    protected boolean hasHeaderAdapter() {
        // True only when the subclass supplied a non-empty header list.
        return headerAdapterList != null && headerAdapterList.size() > 0;
    }

    protected boolean hasFooterAdapter() {
        return footeradapterList != null && footeradapterList.size() > 0;
    }

    protected void onListScroll(int firstVisibleItem, int firstTop) {

    }

    protected boolean needShowEmptyIgnoreHeaderAndFooter() {
        return false;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.default_list_fragment;
    }

    /**
     * 是否启动上拉加载
     *
     * @return
     */
    protected boolean needLoadMore() {
        return true;
    }

    protected void showLoadMore() {
        if (mLoadMoreAdapter != null) {
            mLoadMoreAdapter.setShow(true);
            // Showing the row does not add it to the root adapter, so it has no effect until the
            // adapter has been created.
            mLoadMoreAdded = true;
        }
    }

    protected void hideLoadMore() {
        if (mLoadMoreAdapter != null) {
            mLoadMoreAdapter.setShow(false);
        }
    }

    public void removeLoadMoreAdapter() {
        if (mLoadMoreAdapter != null) {
            // After removal the field is nulled, so a later page 1 success with more pages creates
            // and appends a new row.
            mRootAdapter.removeAdapter(mLoadMoreAdapter);
            mRootAdapter.notifyDataSetChanged();
            mLoadMoreAdapter = null;
        }
    }

    public void forcePullToRefresh() {
        // Calls mLoadingView directly, so this needs needLoadView to be true and initView to have
        // run.
        mLoadingView.hideDataEmpty();
        mLoadingView.hideNetworkError();
        mSwipeRefreshLayout.setRefreshing(true);
        onPullToRefresh();
    }

    /**
     * 子类只需复写该方法来加载第一页的数据
     * 如果想在刚初始化完页面时显示刷新效果,直接调用mSwipeRefreshLayout.setRefeshing(true)方法即可
     */
    public void onPullToRefresh() {
        // Passing false means the refresh spinner is the only indicator shown, not the loading
        // overlay.
        fetchData(1, false);
    }

    @Override
    public void onLoadMore() {
        if (!needLoadMore()) {
            return;
        }
        // Load-more is ignored while the main list is empty, and otherwise requests mNextPage.
        if (mMainContentAdapter.getItemCount() > 0) {
            fetchData(mNextPage, false);
        }
    }

    /**
     * 子类需要自己提供Http访问
     */
    protected abstract Observable<W> getMainContentObservable(int toPage);

}
