/*
 * Paged list fragment built on a SwipeRefreshLayout and a RecyclerView whose subclass-supplied
 * adapter gets a load-more footer. Pull-to-refresh requests page 1, and the adapter's load-more
 * callback requests mNextPage; both go through fetchData. fetchData takes the request from
 * getMainContentObservable(toPage) and runs it through ApiHelper under a key built from the class
 * name and page number. Results go to handleLoadContentSuccess, which sets mNextPage, mTotalCount
 * and hasNextPage and either replaces the rows (page 1) or appends them. Failures go to
 * handleLoadContentError, which shows the network error on page 1 and marks the footer as failed
 * otherwise.
 */
package com.albemex.base.controller.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.albemex.base.R;
import com.albemex.base.adapter.BaseAdapterPro;
import com.albemex.base.adapter.DefaultLoadMoreAdapter;
import com.albemex.base.bean.BaseBeanListWrap;
import com.albemex.base.bean.BaseListInfoMap;
import com.albemex.base.cache.CachePloy;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.LoadingType;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.RecyclerViewUtil;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragmentPro<E extends Serializable, T extends Serializable, W extends BaseBeanListWrap<T,? extends BaseListInfoMap>, A extends BaseAdapterPro<T>>
        extends BaseNormalFragment
        implements DefaultLoadMoreAdapter.OnLoadMoreListener {

    /**
     * Sentinel for getPageLimit() meaning the page count has no cap.
     */
    public static final int NONE_PAGE_LIMIT = -1;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    /**
     * Set from getMainContentAdapter() in initRecyclerView; the request callbacks and refresh
     * methods use it without a null check.
     */
    protected BaseAdapterPro mMainContentAdapter;


    /**
     * 是否下拉刷新过程中
     */
    protected boolean isPullToRefefreshing = false;

    /**
     * 分页的总条数
     */
    protected int mTotalCount;

    /**
     * 是否由下拉刷新触发的数据加载
     */
    protected boolean bPullToRefresh = false;

    /**
     * 下一页
     */
    protected int mNextPage;

    /**
     * Taken from the server's flag on each success, but forced to false once the page limit is
     * reached.
     */
    protected boolean hasNextPage;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * hasFooterAdapter and hasHeaderAdapter read these lists; while both are null or empty, an
     * empty page 1 shows the empty-data view.
     */
    List<DelegateAdapter.Adapter> footeradapterList;
    List<DelegateAdapter.Adapter> headerAdapterList;


    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        // The superclass runs first so mLoadingView exists. This must also set the adapter,
        // because BaseFragment calls fetchData right after initView.
        initRecyclerView(mContentView);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected void initRecyclerView(View mContentView) {
        mSwipeRefreshLayout = mContentView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorStandard);
        mSwipeRefreshLayout.setOnRefreshListener(this::onPullToRefresh);
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        // Kept in a field so the scroll listener can branch on its concrete type.
        mLayoutManager = getLayoutManager();
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For a staggered grid, it reports the first visible position in span 0 and the
                // gap to the last visible one in that span; e.g. first [4, 5] and last [10, 11]
                // give onListScroll(4, 6).
                if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mLayoutManager;
                    int[] firstVisiblePositions = layoutManager.findFirstVisibleItemPositions(null);
                    int[] lastVisiblePositions = layoutManager.findLastVisibleItemPositions(null);
                    if (firstVisiblePositions != null && firstVisiblePositions.length > 0
                            && lastVisiblePositions != null && lastVisiblePositions.length > 0) {
                        onListScroll(firstVisiblePositions[0], lastVisiblePositions[0] - firstVisiblePositions[0]);
                    }
                } else if (mLayoutManager instanceof GridLayoutManager) {

                    // For a grid, a span lookup is installed on each scroll: footer rows span the
                    // full width and other rows take one column (span count 3: footer 3, item 1).
                    // Without an adapter, every row takes the full width.
                    final GridLayoutManager gridManager = ((GridLayoutManager) mLayoutManager);
                    gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (mMainContentAdapter != null) {
                                return (mMainContentAdapter.isFooter(position)) ? gridManager.getSpanCount() : 1;
                            }
                            return gridManager.getSpanCount();
                        }
                    });
                }
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mMainContentAdapter = getMainContentAdapter();
        // Inflated with the RecyclerView as parent but not attached, so it gets the RecyclerView's
        // layout params.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_list_load_more, mRecyclerView, false);
        mMainContentAdapter.setFooterView(footerView);
        // When needLoadMore() is false, the footer starts hidden.
        mMainContentAdapter.setbHideLoadMore(!needLoadMore());
        mRecyclerView.setAdapter(mMainContentAdapter);
        // The adapter calls onLoadMore on this fragment when it wants the next page.
        mMainContentAdapter.setOnLoadMoreListener(this);
    }

    protected void onListScroll(int firstVisibleItem, int currentPosition) {

    }

    /**
     * Clears the empty and error overlays and reloads page 1 without showing the swipe spinner.
     */
    public void forcePullToRefreshWithoutLoading() {
        mLoadingView.hideDataEmpty();
        mLoadingView.hideNetworkError();
        onPullToRefresh();
    }

    public void forcePullToRefresh() {
        mLoadingView.hideDataEmpty();
        mLoadingView.hideNetworkError();
        // Shows the swipe spinner in code, because the refresh is not started by a gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        onPullToRefresh();
    }


    /**
     * Same flow as fetchData, except every page skips the cache and there is no prefetch callback.
     */
    public void pullToRefreshFetchData(final int toPage, final boolean needPageLoading) {
        //仅下拉刷新的时候让mMainContentAdapter显示空过程占位View
        if (toPage == 1) {
            isPullToRefefreshing = true;
            // For page 1, the adapter is marked as refreshing so it can show its placeholder; both
            // callbacks clear the flag again.
            mMainContentAdapter.setPullToRefefreshing(true);
        }
        Observable<W> observable = getMainContentObservable(toPage);
        if (observable != null) {
            if (needPageLoading) {
                showLoading();
            }
            // NO_LOADING leaves the loading UI to this class, which shows it only when
            // needPageLoading is true.
            ApiHelper apiHelper = (new ApiHelper.Builder()).cachePloy(CachePloy.NONE_CACHE)
                    .loadingType(LoadingType.NO_LOADING)
                    .build();
            // The key is the cache key plus "/toPage=N", e.g. "com.x.ListFragment/toPage=2".
            apiHelper.fetch(observable, getCacheKey() + "/toPage" + "=" + toPage, new ApiHelper.OnFetchListener<W>() {

                @Override
                public void onError(HttpError e) {
                    handleLoadContentError(toPage, e);
                    mMainContentAdapter.setPullToRefefreshing(false);
                }

                @Override
                public void onSuccess(W data) {
                    handleLoadContentSuccess(data, toPage, needPageLoading);
                    mMainContentAdapter.setPullToRefefreshing(false);
                }
            });
        }
    }


    /**
     * 请求第toPage页的列表数据，第一页使用getCachePloy()的缓存策略
     *
     * @param toPage
     * @param needPageLoading
     */
    @Override
    public void fetchData(final int toPage, final boolean needPageLoading) {
        //仅下拉刷新的时候让mMainContentAdapter显示空过程占位View
        if (toPage == 1) {
            isPullToRefefreshing = true;
            // The null check covers calls made before initRecyclerView has assigned the adapter.
            if (mMainContentAdapter != null) {
                mMainContentAdapter.setPullToRefefreshing(true);
            }
        }
        Observable<W> observable = getMainContentObservable(toPage);
        if (observable != null) {
            if (needPageLoading) {
                showLoading();
            }
            // Only page 1 uses the subclass's cache policy; later pages are always fetched without
            // a cache.
            ApiHelper apiHelper = (new ApiHelper.Builder()).cachePloy(toPage == 1 ? getCachePloy() : CachePloy.NONE_CACHE)
                    .loadingType(LoadingType.NO_LOADING)
                    .build();
            apiHelper.fetch(observable, getCacheKey() + "/toPage" + "=" + toPage, new ApiHelper.OnFetchListener<W>() {

                @Override
                public void onError(HttpError e) {
                    handleLoadContentError(toPage, e);
                    mMainContentAdapter.setPullToRefefreshing(false);
                }

                @Override
                public void onSuccess(W data) {
                    handleLoadContentSuccess(data, toPage, needPageLoading);
                    mMainContentAdapter.setPullToRefefreshing(false);
                }

                @Override
                public void onSuccessForPrefetch(W data) {
                    handleLoadContentSuccess(data, toPage, false);
                }
            });
        }
    }

    /**
     * 默认设置为不缓存
     *
     * @return
     */
    protected CachePloy getCachePloy() {
        return CachePloy.NONE_CACHE;
    }


    protected void handleLoadContentSuccess(W data, int toPage, boolean needPageLoading) {
        // A null result is ignored, so the spinner and loading state stay as they were.
        if (data != null) {
            mTotalCount = data.getInfoMap().getTotalRecords();
            // Loading page 3 sets mNextPage to 4, which onLoadMore will request next.
            mNextPage = toPage + 1;
            //是否有下一页
            hasNextPage = data.getInfoMap().isHasNextPage();
            //页数限制
            int limit = getPageLimit();
            // With a limit of 5, loading page 5 ends paging even if the server reports more pages;
            // loading page 4 keeps the server's flag.
            if (hasNextPage && limit != NONE_PAGE_LIMIT) {
                if (toPage >= limit) {
                    hasNextPage = false;
                }
            }
            //根据提供的是否有下一页标识判断是否显示Adapter中的LoadMore底部布局（progressBar)
            if (hasNextPage) {
                mMainContentAdapter.setbHideLoadMore(false);
            } else {
                mMainContentAdapter.setbHideLoadMore(true);
            }

            //刷新列表
            if (toPage == 1) {
                if (data.isEmpty()) {
                    hideLoading();
                    // The rows of an earlier load go.
                    mMainContentAdapter.setDataList(new ArrayList<>());
                    //没有任何头部或者底部就显示数据为空的情况
                    if (!hasHeaderAdapter() && !hasFooterAdapter()) {
                        showDataEmpty();
                    }
                    loadPageOneEmpty(data);
                } else {
                    loadPageOneSuccess(data);
                    mMainContentAdapter.setDataList(data.getResultList());
                }
                // Any page-1 result stops the swipe spinner. The toast appears only if the
                // subclass opts in and the load came from onPullToRefresh, and the flag is reset
                // so it shows once.
                mSwipeRefreshLayout.setRefreshing(false);
                if (needShopTipWhenPullRefreshFinish() && bPullToRefresh) {
                    bPullToRefresh = false;
                    HmUtil.showToast("已经是最新了");
                }
            } else {
                //加载更多：无数据则隐藏加载更多布局，否则追加数据
                if (data.isEmpty()) {
                    hideLoadMore();
                } else {
                    // New rows are inserted before the footer; with 10 rows and one footer,
                    // getItemCount() is 11 and insertion starts at 10.
                    mMainContentAdapter.addDataList(data.getResultList(), mMainContentAdapter.getItemCount() - mMainContentAdapter.getFooterCount());
                    RecyclerViewUtil.forceStopRecyclerViewScroll(mRecyclerView);
                }
            }
            // Both branches reset the footer's loading and failed states, so a successful retry
            // clears an earlier failure.
            mMainContentAdapter.setLoadingMore(false);
            mMainContentAdapter.setLoadMoreFailed(false);
            if (needPageLoading) {
                hideLoading();
            }
        }
    }


    protected void handleLoadContentError(int toPage, HttpError e) {
        // Page 1 failures swap in the network error view; failures on later pages keep the
        // existing rows and only flag the footer.
        hideLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        if (toPage == 1) {
            showNetError();
        } else {
            loadMoreFailed();

        }
    }

    protected void hideLoadMore() {
        if (mMainContentAdapter != null) {
            mMainContentAdapter.setbHideLoadMore(true);
            mMainContentAdapter.setLoadingMore(false);
            mMainContentAdapter.setLoadMoreFailed(false);
        }
    }

    protected void loadMoreFailed() {
        if (mMainContentAdapter != null) {
            mMainContentAdapter.setLoadMoreFailed(true);
        }
    }

    protected int getPageLimit() {
        return NONE_PAGE_LIMIT;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.default_list_fragment;
    }

    protected void loadPageOneSuccess(W data) {
    }

    protected void loadPageOneEmpty(W data) {
    }

    /**
     * The flag marks this load as user-started, so handleLoadContentSuccess can show the "up to
     * date" toast.
     */
    public void onPullToRefresh() {
        fetchData(1, false);
        bPullToRefresh = true;
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        // Load-more is skipped when it is disabled or the adapter reports no items.
        if (needLoadMore() && mMainContentAdapter.getItemCount() > 0) {
            fetchData(mNextPage, false);
        }
    }

    protected boolean needLoadMore() {
        return true;
    }

    protected boolean needShopTipWhenPullRefreshFinish() {
        return false;
    }

    /**
     * 是否有头部adapter
     *
     * @return
     */
    protected boolean hasHeaderAdapter() {
        return (headerAdapterList != null && headerAdapterList.size() > 0);

    }


    /**
     * 是否有底部adapter
     *
     * @return
     */
    protected boolean hasFooterAdapter() {
        return (footeradapterList != null && footeradapterList.size() > 0);

    }

    protected String getCacheKey() {
        // The class name makes the cache key distinct for each subclass.
        return this.getClass().getCanonicalName();
    }

    //提供请求数据的接口
    protected abstract Observable<W> getMainContentObservable(int toPage);

    //获取RecyclerView的Adpter
    protected abstract BaseAdapterPro getMainContentAdapter();

    //获取列表处理的布局管理器
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected List<DelegateAdapter.Adapter> getFooterAdapterList() {
        return null;
    }

    protected List<DelegateAdapter.Adapter> getHeaderAdapterList() {
        return null;
    }


}
