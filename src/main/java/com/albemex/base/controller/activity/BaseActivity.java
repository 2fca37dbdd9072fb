/*
 * Base activity that runs one onCreate template wiring swipe-back, the status bar, an optional
 * toolbar and loading view, event bus registration and a token refresh. Subclasses steer it by
 * overriding hooks for intent parsing, the layout id, the content fragment, toolbar, loading,
 * fullscreen and the first fetch, and onCreate calls these in a fixed order. The loading-state
 * methods forward to a CommonLoadingView and do nothing when needLoading returned false. Back
 * presses and completed swipes both end through BGASwipeBackHelper.
 */
package com.albemex.base.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.albemex.base.R;
import com.albemex.base.controller.interfaces.IBaseView;
import com.albemex.base.controller.interfaces.IViewInit;
import com.albemex.base.manager.TokenManager;
import com.albemex.base.navigator.Navigator;
import com.albemex.base.util.RxViewUtil;
import com.albemex.base.widget.view.CommonLoadingView;
import com.albemex.base.widget.view.SimpleToolbar;
import com.githang.statusbar.StatusBarCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * activity基类，所有需要用到的功能均是加可选，并不一定使用
 */
public abstract class BaseActivity extends AppCompatActivity implements IViewInit, IBaseView, BGASwipeBackHelper.Delegate{
    /**
     * Set to this in onCreate and null before that, so helpers that read it, such as
     * setupToolbarToGreen, must not run earlier.
     */
    public    Context         mContext;
    /**
     * Assigned only when needLoading returns true; every show and hide method checks it for null
     * first.
     */
    protected CommonLoadingView mLoadingView;
    protected View              mRetryButton;
    protected Navigator         mNavigator;//simplify to use navigator to tramsfer to some other places ( activity and browser )
    /**
     * Assigned in initToolbar, which runs only when needToolbar returns true; stays null
     * otherwise.
     */
    protected SimpleToolbar mToolbar;

    protected BGASwipeBackHelper mSwipeBackHelper;

    /**
     * Dereferences mToolbar and mContext unchecked, so call it only after initView has found the
     * toolbar.
     */
    protected void setupToolbarToGreen() {
        setupStatusBar(R.color.colorStandard);
        mToolbar.setSimpleBackgroundResource(R.color.colorStandard);
        mToolbar.getLeftImage().setImageResource(R.drawable.ic_left_write_arrow);
        mToolbar.getMainTitle().setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }

    /**
     * Passes true as StatusBarCompat's light-status-bar flag, paired with the white bar color.
     */
    protected void setupToolbarTowhite() {
        setupStatusBar(R.color.white, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Runs before super.onCreate so the helper exists before any content is attached.
        initSwipeBackFinish();

        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, which is why this branch runs
        // before the layout is inflated below; otherwise the white status bar theme is applied.
        if (needHideStatusBar()){
            Window window = getWindow();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
            setTheme(R.style.AppTheme_StatusBarWhite_NoActionBar);
        }

        mNavigator = Navigator.DEFAULT;

        // Set before parseIntent and initView so subclass hooks can already use mContext.
        mContext = this;

        // Extras are read before the layout is built, so subclasses can prepare fields that their
        // views use.
        parseIntent(getIntent());

        // A zero or negative id skips inflation; needLoading must then stay false, since
        // initLoading expects the loading view in the layout.
        if (getInflateLayoutId() > 0) {
            setContentView(getInflateLayoutId());
        }

        // Passes null because the activity uses its own content view rather than an inflated root.
        initView(null);

        // Registered after the views exist so events reaching onEvent can touch them. The
        // @Subscribe onEvent below gives every subclass a subscriber method, which EventBus
        // requires for register to succeed.
        EventBus.getDefault().register(this);

        // Subclass loading starts only after layout, toolbar and loading view are ready.
        initFetch();

        // Every activity creation checks the token cache age and requests a new token from the
        // cloud when it is no longer valid.
        if (TokenManager.isCacheTimeInvalid()){
            TokenManager.getTokenFromCloud();
        }
    }

    /**
     * Returns a resolved color int, unlike getStatusBarColor, which returns a resource id.
     */
    protected int getStatusBarModeColor() {
        return ContextCompat.getColor(mContext, R.color.colorStandard);
    }

    @Override
    public void parseIntent(Intent intent) {

    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_base_default;
    }

    /**
     * Configures the helper once; onSwipeBackLayoutExecuted and onBackPressed rely on it being
     * non-null.
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        //  "  设置滑动返回是否可用，默认值为 true
        mSwipeBackHelper.setSwipeBackEnable(true);
        //  "  设置是否仅仅跟踪左侧边缘的滑动返回，默认值为 true
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        //  "  设置是否是微信滑动返回样式，默认值为 true
        mSwipeBackHelper.setIsWeChatStyle(true);
        //  "  设置阴影资源 id，默认值为 R.drawable.bga_sbl_shadow
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        //  "  设置是否显示滑动返回的阴影效果，默认值为 true
        mSwipeBackHelper.setIsNeedShowShadow(true);
        //  "  设置阴影区域的透明度是否根据滑动的距离渐变，默认值为 true
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        //  "  设置触发释放后自动滑动返回的阈值，默认值为 0.3f
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        //  "  设置底部导航条是否悬浮在内容上，默认值为 false
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * Runs three setup steps in order: content fragment, toolbar, loading view. Subclasses that
     * override this must call super first, as WebViewActivity does, before they use mToolbar or
     * mLoadingView.
     */
    @Override
    public void initView(View view) {
        //step 1. content fetch
        Fragment fragment = getContentFragment();
        if (null != fragment) {
            // commit is asynchronous, so the fragment's views do not exist yet when this call
            // returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }

        //step 2. toolbar fetch
        if (needToolbar()) {
            initToolbar();
        }else {
            // Layouts without R.id.tool_bar are allowed; the lookup returns null and nothing is
            // hidden.
            if (findViewById(R.id.tool_bar) != null){
                findViewById(R.id.tool_bar).setVisibility(View.GONE);
            }
        }

        //step 3. loading view fetch
        if (needLoading()) {
            initLoading();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * 需要强行用一个fragement，这样做替代控件原有的
     *
     * @param targetFragment
     */
    protected void forceReplaceFragment(Fragment targetFragment) {
        // Same replace into R.id.content as initView; a null fragment is ignored and the current
        // one stays.
        if (targetFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content, targetFragment);
            ft.commit();
        }
    }

    /**
     * 可以简化findViewById，只用传入对应的控件ID即可找到对应的控件
     *
     * @param id
     * @param <T>
     * @return
     */
    public <T> T findById(int id) {
        // Unchecked cast: the caller's target type decides the cast, so a wrong type throws
        // ClassCastException where the result is assigned.
        return (T) super.findViewById(id);
    }

    /**
     * Requires R.id.common_loading_view in the layout with a btn_retry inside it. On retry the
     * error view is hidden first, then onRetryBtnClicked runs.
     */
    private void initLoading() {
        mLoadingView = findById(R.id.common_loading_view);
        mRetryButton = mLoadingView.findViewById(R.id.btn_retry);
        mRetryButton.setOnClickListener(v -> {
            hideNetError();
            onRetryBtnClicked();
        });
    }

    protected void setupStatusBar(int colorId) {
        // The false flag keeps the non-light status bar style.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, colorId), false);
    }


    /**
     * @param colorId
     * @param dark    light status bar flag passed to StatusBarCompat
     */
    protected void setupStatusBar(int colorId, boolean dark) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, colorId), dark);
    }

    //初始化toolbar，点击左侧按钮关闭页面
    protected void initToolbar() {
        // A layout without the toolbar leaves mToolbar null and skips wiring the back click.
        mToolbar = findById(R.id.tool_bar);
        if (null==mToolbar){
            return;
        }
        mToolbar.setLeftImageClick(v -> finishSelf());
    }


    /**
     * Returns a resource id, not a resolved color.
     */
    protected int getStatusBarColor() {
        return R.color.colorStandard;
    }

    protected boolean enableSwipeBack() {
        return false;
    }

    /**
     * 隐藏loading view
     */
    @Override
    public void hideLoading() {
        // This null guard, repeated in each state method, turns all of them into no-ops when
        // needLoading returned false.
        if (null == mLoadingView) {
            return;
        }
        mLoadingView.hideLoading();
    }

    /**
     * 显示正在加载状态的view
     */
    @Override
    public void showLoading() {
        if (null == mLoadingView) {
            return;
        }
        mLoadingView.showLoading();
    }

    /**
     * 显示网络错误，并且附带自定义对应错误界面，可提供view更换引用
     */
    @Override
    public void showNetError() {
        if (null == mLoadingView) {
            return;
        }
        mLoadingView.showNetworkError();
    }

    /**
     * 取消网络错误的loadingview
     */
    @Override
    public void hideNetError() {
        if (null == mLoadingView) {
            return;
        }
        mLoadingView.hideNetworkError();
    }

    /**
     * 当数据不存在的时候显示空界面，以提示空界面
     *
     */
    @Override
    public void showDataEmpty() {
        if (null == mLoadingView) {
            return;
        }
        mLoadingView.showDataEmpty();
    }

    /**
     * 隐藏无数据的view
     *
     */
    @Override
    public void hideDateEmpty() {
        if (null == mLoadingView) {
            return;
        }
        mLoadingView.hideDataEmpty();
    }

    /**
     * 是否需要loading view，默认不需要
     */
    protected boolean needLoading() {
        return false;
    }

    /**
     * 是否需要toolbar，默认不需要
     */
    protected boolean needToolbar() {
        return false;
    }

    /**
     * Shows the optional left close image and ties it to finishSelf through RxViewUtil; a layout
     * without it is ignored.
     */
    protected void showLeftCloseButton() {
        ImageView close = findById(R.id.img_left);
        if (close != null) {
            close.setVisibility(View.VISIBLE);
            RxViewUtil.setClick(close, v -> finishSelf());
        }
    }

    /**
     * Shared exit used by the toolbar and close button, so overriding it changes how both close
     * the page.
     */
    public void finishSelf() {
        finish();
    }

    /**
     * Receives every posted event type; subclasses override it to react.
     */
    @Subscribe
    public void onEvent(Object event) {

    }

    /**
     * 负责拉去对应activity的核心view
     *
     * @return
     */
    protected Fragment getContentFragment() {
        return null;
    }

    /**
     * Called once at the end of the onCreate setup, after the views exist.
     */
    protected void initFetch() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the event bus no longer holds the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fetchData(int toPage, boolean showDialog) {

    }

    /**
     * extend it by your own
     *
     * @return
     */
    protected boolean needEyes() {
        return true;
    }

    protected void onRetryBtnClicked() {

    }

    /**
     * Read in onCreate before setContentView; returning true drops the title and sets fullscreen.
     */
    protected boolean needHideStatusBar(){
        return false;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Lets the helper complete the backward transition once a swipe passes the release
        // threshold.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        // Routes the back key through the helper instead of super.onBackPressed, so key and swipe
        // exits share its transition.
        mSwipeBackHelper.backward();
    }
}
