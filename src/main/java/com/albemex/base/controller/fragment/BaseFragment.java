/*
 * Base support-library fragment: when its view is created it takes the host activity as mContext,
 * joins the default EventBus if not already on it, sets a white light status bar, inflates the
 * layout from getInflateLayoutId(), runs initView(), and then starts the first load with
 * fetchData(1, true) followed by doExtraHttpRequest(). initView() looks up an optional toolbar and
 * loading view by id and builds a progress HUD. The loading, error and empty methods forward to
 * that loading view and do nothing when the layout lacks it. The fragment leaves EventBus in
 * onDestroy.
 */
package com.albemex.base.controller.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albemex.base.R;
import com.albemex.base.controller.interfaces.IBaseView;
import com.albemex.base.controller.interfaces.IViewInit;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.KProgressHUDUtil;
import com.albemex.base.util.statusbar.Eyes;
import com.albemex.base.widget.view.CommonLoadingView;
import com.albemex.base.widget.view.SimpleToolbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements IBaseView, IViewInit {

    /**
     * Assigned Navigator.DEFAULT in each onCreateView, so it is null until the view has been
     * created.
     */
    public Navigator mNavigator;
    protected SimpleToolbar mToolBar;
    protected Context mContext;
    protected CommonLoadingView mLoadingView;
    protected View mContentView;
    protected KProgressHUD mKProgressHUD;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Resolves through mContext, so it only works after onCreateView has set that field.
     */
    protected int getColorCompat(@ColorRes int color) {
        return ContextCompat.getColor(mContext, color);
    }


    public void setStatusBar() {
        Eyes.setStatusBarLightMode(getActivity(), Color.WHITE);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This field is null until the first onCreateView; getContext() returns the host's
        // context while the fragment is attached.
        mContext = getActivity();
        // onCreateView can run again for the same instance when its view is rebuilt, while
        // unregistering waits for onDestroy; the check stops a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            HmUtil.registerEventBus(this);
        }
        setStatusBar();
        mNavigator = Navigator.DEFAULT;
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mContentView = inflater.inflate(getInflateLayoutId(), container, false);
        // initView runs before fetchData so the views a subclass's load updates already exist; the
        // first request is page 1 with the page loading shown.
        initView(mContentView);
        fetchData(1, true);
        doExtraHttpRequest();
        return mContentView;
    }

    @Override
    public void onDestroy() {
        HmUtil.unRegisterEventBus(this);
        super.onDestroy();
    }

    //设置默认的内容
    @Override
    public int getInflateLayoutId() {
        return R.layout.default_base_fragment;
    }

    @Override
    public void initView(View mContentView) {
        initToolbar(mContentView);
        initCommonView(mContentView);
        initKProgressHUD();
    }

    protected void initToolbar(View mContentView) {
        mToolBar = mContentView.findViewById(R.id.toolbar);
        if (mToolBar == null) {
            return;
        }
        if (needToolbar()) {
            // Clicking the left image finishes the host activity; the activity can be null if the
            // fragment is detached by then.
            mToolBar.setLeftImageClick(v -> {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
        } else {
            mToolBar.setVisibility(View.GONE);
        }
    }

    protected void initCommonView(View mContentView) {
        // Stays null for layouts without this id, which is why every show/hide method below
        // returns early on null.
        mLoadingView = mContentView.findViewById(R.id.common_loading_view);
    }

    @Override
    public void hideLoading() {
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


    protected void replaceFragment(@IdRes int containerViewId, @NonNull Fragment fragment) {
        // Uses the child fragment manager, so the new fragment is placed inside this fragment's
        // own view hierarchy.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment).commit();
    }

    @Nullable
    @Override
    public final Context getContext() {
        return super.getContext();
    }

    @Override
    public void parseIntent(Intent intent) {
    }

    @Subscribe
    public void onEvent(Object event) {
    }

    protected void initKProgressHUD() {
        // Built from mContext, so it must run after onCreateView sets that field; showKProgressHUD
        // and hideKProgressHUD depend on this having run.
        mKProgressHUD = KProgressHUDUtil.create(mContext);

    }

    protected void showKProgressHUD() {
        mKProgressHUD.show();
    }

    protected void hideKProgressHUD() {
        mKProgressHUD.dismiss();
    }

    /**
     * 额外的数据请求，在initView和fetchData之后调用
     */
    protected void doExtraHttpRequest() {

    }

    /**
     * [数据请求]
     * 数据请求，提供给子类的重写，默认是空实现
     *
     * @param toPage  请求第几页
     * @param isShowLoading 是否显示loading
     */
    @Override
    public void fetchData(int toPage, boolean isShowLoading) {
    }

    /**
     * Returning false hides the toolbar instead of wiring its back action.
     */
    protected boolean needToolbar() {
        return true;
    }
}
