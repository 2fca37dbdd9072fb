/*
 * Starts Activities through explicit Intents, optionally attaching a Bundle, adding
 * FLAG_ACTIVITY_NEW_TASK, or finishing the caller when it is an Activity. The login-gated methods
 * first refresh UserManager's state. They then either run the supplied callback at once, or park
 * it in the static sAfterLoginCallback and open the given screen; callAfterLogin later runs and
 * clears the parked callback. navigateDelay defers an ordinary navigation through an RxJava timer.
 * navigateToWebView and navigateToLogin build the Intents for the web page and login screens.
 */
package com.albemex.base.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.albemex.base.BaseApp;
import com.albemex.base.callback.ICallback;
import com.albemex.base.controller.activity.WebViewActivity;
import com.albemex.base.manager.UserManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class Navigator {
    public static final String SELECT_TAB_FLAG = "select_tab_flag";
    public static final String SELECT_SUB_TAB_FLAG = "select_sub_tab_flag";
    public static final String PAGE_TITLE_FLAG = "home_express_page_title_flag";
    public static final String POJO_FLAG = "home_express_pojo_flag";
    public static final String FROM_TYPE = "from_type";
    public static final String ORDER_FLAG = "my_order_flag";
    public static final String BIZ_ORDER_TYPE = "biz_order_type";
    public static final String MY_ORDER_POSTION_FLAG = "my_order_postion_flag";
    public static final String ORDER_INFO_FLAG = "order_info_flag";
    //评论的flag
    public static final String COMMENT_TYPE_FLAG = "comment_type_flag";
    public static final String COMMENT_SOURCE_ID = "comment_source_id";
    public static final String COMMENT_SHOP_ID = "comment_shop_id";
    public static final String COMMENT_CITY_ID = "comment_city_id";
    public static final String COMMENT_ORDER_TIME = "comment_order_time";
    public static final String COMMENT_NUMS = "comment_nums";
    /**
     * Shared instance for callers that do not create their own; the class keeps no per-instance
     * state.
     */
    public static Navigator DEFAULT = new Navigator();

    public void navigate(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public void navigate(Context context, Class<? extends Activity> cla) {
        navigate(context, null, cla, false);
    }

    public void navigate(Context context, Class<? extends Activity> cla, boolean isCloseCurrent) {
        navigate(context, null, cla, isCloseCurrent);
    }

    public void navigateDelay(Context context, Class<? extends Activity> cla, int delayTime) {
        navigateDelay(context, cla, delayTime, false);
    }

    public void navigateDelay(final Context context, final Class<? extends Activity> cla, int delayTime, final boolean isCloseCurrent) {
        // Emits one item after delayTime milliseconds, then switches to the Android main thread
        // before starting the Activity. The navigation therefore runs on the UI thread, even
        // though delay waits on a background scheduler.
        Observable.just("").delay(delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(st -> {
            navigate(context, cla, isCloseCurrent);
        });

    }

    public void navigate(Context context, Bundle bundle, Class<? extends Activity> cla) {
        navigate(context, bundle, cla, false);
    }

    /**
     * Static so the static login-gated methods can reuse it. The caller is finished only when it
     * is an Activity; other Context types just start the new screen.
     */
    public static void navigate(Context context, Bundle bundle, Class<? extends Activity> cla, boolean isCloseCurrent) {
        Intent intent = new Intent(context, cla);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (isCloseCurrent) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void navigate(Context context, Bundle bundle, Class<? extends Activity> cla, boolean isCloseCurrent, boolean newTask) {
        Intent intent = new Intent(context, cla);
        if (newTask) {
            // Needed when context is not an Activity, such as the application context, because
            // Android requires a new task for Activity starts made from outside an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (isCloseCurrent) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Holds at most one pending callback; a second navigation while signed out replaces the
     * earlier one before it runs.
     */
    public static ICallback sAfterLoginCallback;

    public static void navigateNeedLogin(Context context, ICallback afterLoginCallback, Class<? extends Activity> cla) {

        navigateNeedLogins(context, afterLoginCallback, cla, false);

    }

    public static void navigateNeedLogins(Context context, ICallback afterLoginCallback, Class<? extends Activity> cla, boolean isCloseCurrent) {
        //需要登录的情况
        UserManager.getInstance(context);
        // getInstance is called first so that a reset login state is reloaded before isLoginIn
        // reads the cached user id.
        if (UserManager.isLoginIn(context)) {
            //已经登录
            if (null != afterLoginCallback) {
                afterLoginCallback.call();
            }
        } else {
            //未登录思路
            sAfterLoginCallback = afterLoginCallback;
            // The callback is stored before cla opens, so callAfterLogin can run it later.
            navigate(context, null, cla, isCloseCurrent);
        }
        // Runs whichever branch was taken, so the caller Activity is finished even when the user
        // was already signed in.
        if (isCloseCurrent) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Same flow as the static version, except that the signed-out branch can open cla in a new
     * task.
     */
    public void navigateNeedLogins(Context context, ICallback afterLoginCallback, Class<? extends Activity> cla, boolean isCloseCurrent, boolean newTask) {
        //需要登录的情况
        UserManager.getInstance(context);
        if (UserManager.isLoginIn(context)) {
            //已经登录
            if (null != afterLoginCallback) {
                afterLoginCallback.call();
            }
        } else {
            //未登录思路
            sAfterLoginCallback = afterLoginCallback;
            navigate(context, null, cla, isCloseCurrent, newTask);
        }
        if (isCloseCurrent) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void callAfterLogin() {
        // Cleared after the call so that a parked callback runs at most once.
        if (null != sAfterLoginCallback) {
            sAfterLoginCallback.call();
            sAfterLoginCallback = null;
        }
    }

    public void navigateToWebView(Context mContext, String url, String title) {
        Bundle bundle = new Bundle();
        // An empty url or title just leaves that extra out of the Bundle.
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http")) {
                url = "http://" + url;
            }
            bundle.putString(Navigator.POJO_FLAG, url);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(Navigator.PAGE_TITLE_FLAG, title);
        }
        navigate(mContext, bundle, WebViewActivity.class, false);
    }

    public void navigateToLogin() {
        // Clears the cached user first, then opens the screen registered for the login action
        // string. NEW_TASK is needed because the start uses the application context.
        UserManager.quitLogin(BaseApp.getAppContext());
        Intent intent = new Intent();
        intent.setAction("chinaexpress.login.activity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getAppContext().startActivity(intent);
    }
}
