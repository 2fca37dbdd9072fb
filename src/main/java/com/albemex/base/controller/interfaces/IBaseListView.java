package com.albemex.base.controller.interfaces;

import java.util.List;

/**
 * Adds paged-load callbacks to IBaseView for list screens; T is the type of each item in a page.
 */
public interface IBaseListView<T> extends IBaseView {

    /**
     * 数据获取成功
     *
     * @param mMainList    获取到的数据
     * @param hasMore      是否加载更多
     * @param currentPage  当前页
     * @param isRefresh    是否是刷新
     */
    void onMainContentLoadSuccess(List<T> mMainList,boolean hasMore,int currentPage,boolean isRefresh);

    /**
     * 停止刷新的 loading
     */
    void stopPullToRefreshLoading();

    /**
     * 数据获取失败
     */
    void onMainContentLoadFailed(String errorMessage);

    /**
     * 下拉刷新
     */
    void onPullToRefresh();


}
