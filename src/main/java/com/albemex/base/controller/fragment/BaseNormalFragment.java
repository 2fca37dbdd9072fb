/*
 * Base fragment that inflates a layout, sets up an optional toolbar, a shared loading, empty and
 * network-error overlay and a progress HUD, and then starts the first data load. The Android
 * lifecycle drives it in order: onCreateView caches the context, inflates and optionally registers
 * for EventBus, onViewCreated builds the views, and onActivityCreated handles the lazy case. With
 * needLazyLoad false the first load runs at once in onViewCreated. With needLazyLoad true it waits
 * until prepareFetchData sees the visible, view-ready and not-yet-loaded flags together.
 * Subclasses change the behaviour through hook methods such as getInflateLayoutId, needToolbar,
 * needLoadView, fetchData and doExtraHttpRequest.
 */
package com.albemex.base.controller.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albemex.base.R;
import com.albemex.base.controller.IBaseNormalView;
import com.albemex.base.controller.interfaces.IViewInit;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.KProgressHUDUtil;
import com.albemex.base.widget.view.CommonLoadingView;
import com.albemex.base.widget.view.SimpleToolbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseNormalFragment extends Fragment implements IBaseNormalView, IViewInit {

    protected Context mContext;//fragment中缓存context
    protected View mRootView;//当前fragment的根布局对象
    protected KProgressHUD mKProgressHUD;
    protected CommonLoadingView mLoadingView;//loading, loadEmpty, netErr 层
    protected View mRetryButton;//网络错误时的retry控件
    protected boolean isVisibleToUser;//标识fragment是否可见，用于懒加载
    protected boolean isViewInitiated;//标识是否初始化好控件
    protected boolean isDataInitiated;//标识是否初始化好数据
    protected SimpleToolbar mToolBar;//可选的toolbar

    public Navigator mNavigator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The host activity is cached here, so this field is null until onCreateView runs;
        // getContext() returns the host's context while the fragment is attached.
        mContext = getActivity();
        // Runs before inflation, so a subclass override cannot use mRootView here.
        setStatusBar();
        mNavigator = Navigator.DEFAULT;//fragment 中使用默认的执行者
        mRootView = inflater.inflate(getInflateLayoutId(), container, false);
        // EventBus registration is opt-in, but onDestroy unregisters unconditionally.
        if (needregEvent()) {
            HmUtil.registerEventBus(this);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initView so prepareFetchData can pass its view check from here on.
        isViewInitiated = true;
        initView(view);
        // Without lazy loading, the first page is requested here and isDataInitiated is left
        // false.
        if (!needLazyLoad()) {
            fetchData(1, true);
            doExtraHttpRequest();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint can fire before the view exists, when prepareFetchData returns false,
        // so the lazy path tries again here once the view is ready.
        isViewInitiated = true;
        if (needLazyLoad()) {
            prepareFetchData();
        }
    }

    @Override
    public void onDestroy() {
        HmUtil.unRegisterEventBus(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored even before the view exists, so a later prepareFetchData call can read it.
        this.isVisibleToUser = isVisibleToUser;
        if (needLazyLoad()) {
            prepareFetchData();
        }
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: visible true, view ready true, data not loaded, so it loads page 1 and sets the
        // data flag; a second call returns false unless forceUpdate is true.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData(1, true);
            doExtraHttpRequest();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    public boolean isDataInitiated() {
        // Reports false until the view is ready, even if the data flag is already set.
        return isDataInitiated && isViewInitiated;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.default_base_fragment;
    }

    public void setStatusBar() {
    }

    /**
     * 获取颜色资源对应的颜色值
     */
    protected int getColorCompat(int id) {
        // Relies on mContext, which is only set in onCreateView, so call this after that point.
        return ContextCompat.getColor(mContext, id);
    }

    @Override
    public void initView(View rootView) {
        initToolbar(rootView);
        if (needLoadView()) {
            initCommonView(rootView);
        }
        // mKProgressHUD is only assigned here, so showKProgressHUD and hideKProgressHUD need
        // initView to have run first.
        initKProgressHUD();
    }

    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUDUtil.create(mContext);
    }

    protected void showKProgressHUD(){
        mKProgressHUD.show();
    }

    protected void hideKProgressHUD(){
        mKProgressHUD.dismiss();
    }


    protected void initToolbar(View rootView) {
        mToolBar = (SimpleToolbar) rootView.findViewById(R.id.toolbar);
        // A layout without R.id.toolbar skips all toolbar setup.
        if (mToolBar == null) {
            return;
        }
        if (needToolbar()) {
            //默认只添加finish的点击事件
            mToolBar.setLeftImageClick(v -> {
                Activity activity = getActivity();
                // The click can arrive after the fragment has left its activity, so a null host is
                // ignored.
                if (activity != null) {
                    activity.finish();
                }
            });
        } else {
            mToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化loading层及网络重试按钮
     */
    protected void initCommonView(View rootView) {
        // Assumes the layout contains common_loading_view with a btn_retry inside it; a layout
        // without them needs needLoadView to return false.
        mLoadingView = (CommonLoadingView) rootView.findViewById(R.id.common_loading_view);
        mRetryButton = mLoadingView.findViewById(R.id.btn_retry);
        mRetryButton.setOnClickListener(v -> {
            // The error layer is cleared before the retry hook runs.
            hideNetError();
            onRetryBtnClicked();
        });
        if (needShowLoadingwWhenFirstIn()) {
            showLoading();
        }
    }

    /**
     * 修改空提示
     */
    public void setLoadEmptyTips(String tips) {
        if (mLoadingView != null) {
            mLoadingView.setLoadEmptyTips(tips);
        }
    }

    protected boolean needLoadView() {
        return true;
    }

    protected boolean needShowLoadingwWhenFirstIn() {
        return false;
    }

    /**
     * 网络重试
     */
    protected void onRetryBtnClicked() {
        // The retry reloads page 1 with the loading overlay shown.
        fetchData(1, true);
    }

    @Override
    public void hideLoading() {
        // This null guard and the ones below turn the overlay calls into no-ops when needLoadView
        // is false or initView has not run.
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.hideLoading();
    }

    @Override
    public void showLoading() {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.showLoading();
    }

    @Override
    public void showNetError() {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.showNetworkError();
    }

    @Override
    public void hideNetError() {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.hideNetworkError();
    }

    @Override
    public void showDataEmpty() {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.showDataEmpty();
    }

    @Override
    public void hideDateEmpty() {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.hideDataEmpty();
    }

    @Override
    public void parseIntent(Intent intent) {
    }

    /**
     * fragment中添加的fragment请使用ChildFragmentManager
     */
    protected void replaceFragment(int layoutId, Fragment fragment) {
        // Nested fragments go through the child manager so they follow this fragment's lifecycle;
        // commit() schedules the replacement instead of running it at once.
        getChildFragmentManager().beginTransaction().replace(layoutId, fragment).commit();
    }

    /**
     * 重写该方法用于获取Context
     */
    @Nullable
    @Override
    public final Context getContext() {
        return super.getContext();
    }

    /**
     * Only called while registered through needregEvent; subclasses override it to react to
     * events.
     */
    @Subscribe
    public void onEvent(Object event) {
    }

    protected boolean needregEvent() {
        return false;
    }


    /**
     * 是否启用Fragment懒加载
     */
    protected boolean needLazyLoad() {
        // When true, the first load waits for both user visibility and view readiness instead of
        // running in onViewCreated.
        return false;
    }

    /**
     * 是否显示toolbar
     */
    protected boolean needToolbar() {
        return true;
    }

    /**
     * Empty by default; page 1 means the first page, and needPageLoading says whether to show the
     * overlay.
     */
    @Override
    public void fetchData(int toPage, boolean needPageLoading) {

    }

    protected void doExtraHttpRequest() {

    }

}
