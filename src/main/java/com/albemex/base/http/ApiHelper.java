/*
 * Runs one network request, given as an Rx Observable, under a chosen cache policy, shows and
 * hides a loading indicator, and reports the outcome through OnFetchListener. Builder fills the
 * settings; fetch then either picks a Maybe for the policy or, when offline, answers straight from
 * DiskCacheManager. handleResult subscribes on the io scheduler and writes successful results to
 * disk with cacheTime. It then dispatches on the main thread: success or business error to the
 * listener, a token refresh on expiry, an event when another device has logged in, and finally
 * hiding the loader. Callbacks are dropped once the context Activity is finishing or destroyed.
 */
package com.albemex.base.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.albemex.base.R;
import com.albemex.base.bean.BaseBeanWrap;
import com.albemex.base.cache.CachePloy;
import com.albemex.base.controller.IBaseNormalView;
import com.albemex.base.event.OtherDeviceLoginEvent;
import com.albemex.base.manager.DiskCacheManager;
import com.albemex.base.manager.TokenManager;
import com.albemex.base.util.HmUtil;
import com.albemex.base.util.KProgressHUDUtil;
import com.albemex.base.widget.view.dialog.AnimationLoadingDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * 帮助管理请求
 * 包含一个管理类：管理加载缓存，结果回调等功能
 */
public class ApiHelper {

    /**
     * Chooses both the Maybe built in fetch and whether the result is written back to disk in
     * handleResult.
     */
    private CachePloy cachePloy;
    /**
     * The default of 1 is only seen on a helper not made by Builder; build always overwrites it
     * with the builder's value.
     */
    private int cacheTime = 1;
    private LoadingType loadingType;
    private String loadingTip;
    private Context context;
    /**
     * Both indicators are created anew by initLoading on each online fetch, so one helper reused
     * for overlapping fetches keeps only the latest dialog or HUD to dismiss.
     */
    private AnimationLoadingDialog mLoadingDialog;
    private KProgressHUD mKProgressHUD;
    /**
     * Used only by PAGE_LOADING; it stays null unless the two-argument loadingType was given to
     * the Builder.
     */
    private IBaseNormalView baseNormalView;

    /**
     *
     * 私有化构造器
     * 使用Builder来创建
     */
    private ApiHelper() {

    }

    /**
     * 获取缓存时间
     * @return cacheTime
     */
    public int getCacheTime() {
        return cacheTime;
    }

    /**
     * 设置缓存时间的长度
     * @param cacheTime 缓存时间
     */
    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }


    public void setCachePloy(CachePloy cachePloy) {
        this.cachePloy = cachePloy;
    }

    public void setLoadingType(LoadingType loadingType) {
        this.loadingType = loadingType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLoadingTip(String loadingTip) {
        this.loadingTip = loadingTip;
    }

    public void setBaseNormalView(IBaseNormalView view) {
        baseNormalView = view;
    }

    /**
     * fetch the observable
     * @param observable observable
     * @param cachekey cache key
     * @param listener listener
     * @param <T> The generic parameter
     */
    public <T extends BaseBeanWrap> void fetch(Observable<T> observable, String cachekey, final OnFetchListener<T> listener) {
        if (observable == null) {
            throw new IllegalStateException("ApiHelper fetch observable can't be null!");
        }

        // The cached copy goes to onSuccessForPrefetch before any network check, so the screen can
        // draw old data at once; the fresh reply later arrives through onSuccess.
        if (cachePloy == CachePloy.CACHE_FIRST_THEN_UPDATE) {
            BaseBeanWrap wrap = (BaseBeanWrap) DiskCacheManager.getInstance().get(cachekey);
            if (wrap != null && listener != null) {
                listener.onSuccessForPrefetch((T) wrap);
            }
        }

        // NetworkUtils reports the current connection state; only when connected is a request
        // subscribed at all.
        if (NetworkUtils.isConnected()) {
            Maybe<T> maybeResult = null;

            switch (cachePloy) {
                case NONE_CACHE:
                    //none cache,only request from network
                    maybeResult = fetchWithOutCache(observable);
                    break;
                case FORCE_UPDAE:
                    maybeResult = fetchForceUpdate(observable, cachekey);
                    break;
                case CACHE_FIRST:
                    maybeResult = fetchCatchFirst(observable, cachekey);
                    break;
                case CACHE_FIRST_THEN_UPDATE:
                    maybeResult = fetchWithOutCache(observable);
                    break;
                case CACHE_STATIC:
                    maybeResult = fetchCatchStatic(observable, cachekey);
                    break;
                default:
                    break;
            }

            //do the request
            initLoading();
            handleResult(maybeResult, cachekey, cachePloy, listener, true);
        } else {
            //offline situation
            handleNoNetwork(cachekey, cachePloy, listener);
        }
    }


    private <T extends BaseBeanWrap> void handleNoNetwork(String cachekey, CachePloy cachePloy, OnFetchListener<T> listener) {
        // Offline, every policy but NONE_CACHE answers from disk. For example,
        // CACHE_FIRST_THEN_UPDATE with a stored entry calls onSuccessForPrefetch and then
        // onSuccess with that same entry, while an empty cache gives NETWORK_OFFLINE.
        if (cachePloy != CachePloy.NONE_CACHE) {
            Object localCache = DiskCacheManager.getInstance().get(cachekey);
            if (listener != null) {
                if (localCache != null) {
                    listener.onSuccess((T) localCache);
                } else {
                    listener.onError(new HttpError(ErrorCode.NETWORK_OFFLINE, "网络无连接"));
                }
            }
        } else {
            if (listener != null) {
                listener.onError(new HttpError(ErrorCode.NETWORK_OFFLINE, "网络无连接"));
            }
        }
        // No indicator was created on this path; hideLoading null-checks the dialog and HUD, and
        // for PAGE_LOADING it still hides the page loader.
        hideLoading();
    }

    /**
     * 创建等待视图
     */
    private void initLoading() {
        if (loadingType == LoadingType.DIALOG_LOADING) {
            mLoadingDialog = new AnimationLoadingDialog(context);

            // A fully transparent background, so only the custom layout shows.
            mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mLoadingDialog.setTip(loadingTip);
            // Inflated with a null parent because the dialog owns the view; the view then becomes
            // the dialog's content.
            View rootView = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_layout,null);
            mLoadingDialog.setView(rootView);
        } else if (loadingType == LoadingType.IOS_LOADING_TYPE) {
            // An empty or null tip falls back to the HUD factory without text.
            if (!TextUtils.isEmpty(loadingTip)) {
                mKProgressHUD = KProgressHUDUtil.create(context, loadingTip);
            } else {
                mKProgressHUD = KProgressHUDUtil.create(context);
            }
        }
    }

    private void showLoading() {
        // Only the dialog and page loaders are shown here; the IOS_LOADING_TYPE branch takes no
        // action.
        switch (loadingType) {
            case DIALOG_LOADING:
                mLoadingDialog.show();
                break;
            case IOS_LOADING_TYPE:
                break;
            case NO_LOADING:
                break;
            case PAGE_LOADING:
                //show the base page loading
                if (baseNormalView != null) {
                    baseNormalView.showLoading();
                }
                break;
            default:
                break;
        }
    }

    private void hideLoading() {
        switch (loadingType) {
            case DIALOG_LOADING:
                // Null checks are needed because this also runs from handleNoNetwork, where
                // initLoading was never called.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                break;
            case IOS_LOADING_TYPE:
                if (mKProgressHUD != null) {
                    mKProgressHUD.dismiss();
                }
                break;
            case NO_LOADING:
                break;
            case PAGE_LOADING:
                //hide the base page loading
                if (baseNormalView != null) {
                    baseNormalView.hideLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理请求结果
     *
     * @param maybeResult result
     * @param cachekey       cachekey
     * @param cachePloy       cachePloy
     * @param listener       listener
     * @param needLoading    needloading
     * @param <T>            generic para
     */
    private <T extends BaseBeanWrap> void handleResult(Maybe<T> maybeResult, final String cachekey, final CachePloy cachePloy, final OnFetchListener<T> listener, boolean needLoading) {
        // When no Maybe was built, nothing is subscribed: the listener is not called and no loader
        // is shown.
        if(maybeResult==null){
            return;
        }
        // The map runs on the io scheduler, so the disk write below stays off the main thread.
        maybeResult.subscribeOn(Schedulers.io()).map(new Function<T, T>() {
            @Override
            public T apply(T result) throws Exception {
                // Only successful results are stored, and never under NONE_CACHE. A CACHE_FIRST
                // cache hit passes through here too; it comes from a live entry, which keeps its
                // lifetime, so only a network reply (no live entry) is stored.
                if (result != null && result.isRequestSuccess()) {
                    // The write uses cacheTime as the entry's lifetime; with the Builder default
                    // this is 604800, that is seven days in seconds.
                    if (cachePloy == CachePloy.FORCE_UPDAE
                            || (cachePloy == CachePloy.CACHE_FIRST && DiskCacheManager.getInstance().get(cachekey) == null)
                            || cachePloy == CachePloy.CACHE_FIRST_THEN_UPDATE
                            || cachePloy == CachePloy.CACHE_STATIC) {
                        DiskCacheManager.getInstance().put(cachekey, result, cacheTime);
                    }
                }

                return result;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<T>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        //active the activity,continue
                        if (context != null && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            //activity已经被销毁，就不再继续做一些事情
                            if (activity.isFinishing()) {
                                return;
                            }
                            //版本兼容
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                return;
                            }
                        }

                        // The loader is shown only when a listener was passed; hideLoading in the
                        // later callbacks still runs either way.
                        if (listener != null) {
                            listener.onPreFetch();
                            showLoading();
                        }

                    }

                    @Override
                    public void onSuccess(T result) {
                        //active the activity,continue
                        if (context != null && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            //activity已经被销毁，就不再继续做一些事情
                            if (activity.isFinishing()) {
                                return;
                            }
                            //版本兼容
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                return;
                            }
                        }

                        if (result != null) {
                            if (result.isRequestSuccess()) {
                                if (listener != null) {
                                    listener.onSuccess(result);
                                }

                                // The other-device-login event is sent even on a successful reply,
                                // after the listener has its data.
                                if(result.isOtherDeviceLogin()){
                                    HmUtil.sendEvent(new OtherDeviceLoginEvent());
                                }
                            } else {
                                // An expired token is cleared and a new one is requested, and the
                                // listener still receives the BIZ_ERROR below; the request itself
                                // is not retried here.
                                if (result.isTokenExpired()) {
                                    //清除并重新获取 Token
                                    TokenManager.clearInvalidToken();
                                    TokenManager.getTokenFromCloud();
                                }

                                if (listener != null) {
                                    if(result.isOtherDeviceLogin()){
                                        HmUtil.sendEvent(new OtherDeviceLoginEvent());
                                    }
                                    // The HttpError carries the whole reply, so the listener can
                                    // read more than the reason text.
                                    listener.onError(new HttpError(ErrorCode.BIZ_ERROR, result.getReason(), result));
                                }
                            }
                        } else {
                            if (listener != null) {
                                // A null reply is reported as a business error with no reply
                                // attached.
                                listener.onError(new HttpError(ErrorCode.BIZ_ERROR, "result empty", null));
                            }
                        }
                        // Reached on every branch that passed the lifecycle guard, so the loader
                        // is closed whether the reply succeeded or not.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        //active the activity,continue
                        if (context != null && context instanceof Activity) {
                            Activity activity = (Activity) context;
                            //activity已经被销毁，就不再继续做一些事情
                            if (activity.isFinishing()) {
                                return;
                            }
                            //版本兼容
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                return;
                            }
                        }

                        // Under FORCE_UPDAE a failed request falls back to the stored copy and
                        // reports it as a success; only an empty cache leads to
                        // HTTP_REQUEST_FAILED.
                        if (cachePloy == CachePloy.FORCE_UPDAE) {
                            Object result = DiskCacheManager.getInstance().get(cachekey);
                            if (result != null) {
                                if (listener != null) {
                                    listener.onSuccess((T) result);
                                }
                                hideLoading();
                                return;
                            }
                        }

                        // Any stream error is reported as HTTP_REQUEST_FAILED with a fixed
                        // message; the Throwable is not passed on.
                        if (listener != null) {
                            listener.onError(new HttpError(ErrorCode.HTTP_REQUEST_FAILED, "网络异常，请稍后重试"));
                        }
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * firstElement takes the first reply and ends the Maybe empty if the Observable completes
     * without one.
     */
    private <T extends BaseBeanWrap> Maybe<T> fetchWithOutCache(Observable<T> networkObservable) {
        //only fetch from network
        return networkObservable.firstElement();
    }

    /**
     * concat subscribes to the disk source only after the network Observable completes, and
     * firstElement stops at the first item. So the disk is read here only when the network
     * completes empty; a network error ends the stream, and onError's fallback reads the cache
     * instead.
     */
    private <T extends BaseBeanWrap> Maybe<T> fetchForceUpdate(Observable<T> networkObservable, String fileName) {
        //fetch from network first, then from cache
        return Observable.concat(networkObservable,
                DiskCacheManager.getInstance().buildDiskCacheObservable(fileName)).firstElement();
    }

    /**
     * When the disk Observable emits a stored entry, firstElement takes it and the network
     * Observable is never subscribed; an empty disk source lets the request run.
     */
    private <T extends BaseBeanWrap> Maybe<T> fetchCatchFirst(Observable<T> networkObservable, String cacheFileName) {
        //fetch from disk,if no ,fetch from network
        return Observable.concat(DiskCacheManager.getInstance().buildDiskCacheObservable(cacheFileName),
                networkObservable).firstElement();
    }

    /**
     * Returns the bare Maybe: the caller subscribes, and no loader, lifecycle check or listener
     * dispatch applies.
     */
    public <T extends BaseBeanWrap> Maybe<T> fetchOnlyCache(String fileName) {
        //only fetch from disk
        return DiskCacheManager.getInstance().<T>buildDiskCacheObservable(fileName).firstElement();
    }

    private <T extends BaseBeanWrap> Maybe<T> fetchCatchStatic(Observable<T> networkObservable, String fileName) {
        return null;
    }


    /**
     * 建造者
     */
    public static final class Builder {

        /**
         * Seconds; 60 × 60 × 24 × 7 = 604800, seven days.
         */
        private int cacheTime = 60 * 60 * 24 * 7;
        /**
         * With the defaults, a helper neither caches nor shows a loader until these are changed.
         */
        private CachePloy cachePloy = CachePloy.NONE_CACHE;
        private LoadingType loadingType = LoadingType.NO_LOADING;
        private Context context;
        private String loadingTip;
        private IBaseNormalView baseNormalView;

        public Builder() {

        }

        /**
         * 设置缓存时间
         * @param seconds 秒
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder cacheTime(int seconds) {
            cacheTime = seconds;
            return this;
        }

        /**
         * 设置缓存策略
         * @param cachePloy cache ploy
         * cachePloy can be one of the following constants:
         * NONE_CACHE,FORCE_UPDAE,CACHE_FIRST,CACHE_FIRST_THEN_UPDATE,CACHE_STATIC
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder cachePloy(CachePloy cachePloy) {
            this.cachePloy = cachePloy;
            return this;
        }

        /**
         * 设置显示掉起效果
         * @param loadingType loadingType
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder loadingType(LoadingType loadingType) {
            this.loadingType = loadingType;
            return this;
        }

        /**
         * 设置显示掉起效果
         * @param loadingType loadingType
         * @param view page view
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder loadingType(LoadingType loadingType,IBaseNormalView view) {
            this.loadingType = loadingType;
            baseNormalView = view;
            return this;
        }

        /**
         * 设置context，大多时候是Activity，需要判断Activity是否存在
         * @param context context
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 设置请求加载提示文字
         * @param tip loading tip
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder loadingTip(String tip) {
            this.loadingTip = tip;
            return this;
        }

        /**
         * Return a new {@link ApiHelper} object with the appropriate properties.
         * @return The apiHelper instance
         */
        public ApiHelper build() {
            // Each call yields a separate helper, so one Builder can produce several helpers with
            // the same settings.
            ApiHelper helper = new ApiHelper();

            helper.setCachePloy(cachePloy);
            helper.setLoadingType(loadingType);
            helper.setContext(context);
            helper.setLoadingTip(loadingTip);
            helper.setCacheTime(cacheTime);
            // A view is set only when one was given through loadingType(type, view); otherwise
            // PAGE_LOADING shows and hides nothing.
            if (baseNormalView != null) {
                helper.setBaseNormalView(baseNormalView);
            }

            return helper;
        }

    }


    /**
     * Builder 生成的 ApiHelper，内部包含一个结果的回调接口
     */
    public interface OnFetchListener<T extends BaseBeanWrap> {
        /**
         * success
         * @param t 泛型
         */
        void onSuccess(T t);

        /**
         * 开始发起本地缓存获取
         * @param t 泛型
         */
        default public void onSuccessForPrefetch(T t) {}
        /**
         * network exception
         * @param error http error
         */
        default public void onError(HttpError error) {}

        /**
         * For dialog type of base activity,you can do some pre action here
         */
       default public void onPreFetch() {}
    }
}
