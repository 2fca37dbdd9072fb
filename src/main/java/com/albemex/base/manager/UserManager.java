/*
 * Keeps the signed-in user in ACacheManager under USER_CACHE_KEY, and keeps a login state object
 * alongside it. Reads always go back to the cache through getLoginUserFromDisk. That method hands
 * back an empty User rather than null, so "logged in" comes down to whether the cached user id is
 * non-empty. getInstance re-runs checkUserLoginState on every call. That check loads the user and
 * picks LoginUserState or UnLoginUserState when no check has happened yet or mUser was cleared.
 * login writes the user and marks the state checked, while the quitLogin variants delete the cache
 * entry and null mUser.
 */
package com.albemex.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.albemex.base.BaseApp;
import com.albemex.base.bean.user.LoginUserState;
import com.albemex.base.bean.user.UnLoginUserState;
import com.albemex.base.bean.user.User;
import com.albemex.base.bean.user.UserState;

public class UserManager {
    public static final String USER_CACHE_KEY = "v300_user_cache_key";
    public static final String USER_CACHE_KEY_BEFORE_V300 = "user_cache_key";
    public static final String USER_LAST_LOGIN_TYPE_CACHE_KEY = "user_last_login_type_cache_key";
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile UserManager instance;
    private static User mUser;
    /**
     * Shared by all callers; the Activity-based logout methods reset it to false so the next
     * getInstance reloads from the cache.
     */
    private static boolean loginStateChecked;
    private UserState userState;
    public static boolean isVerified;

    /**
     * True only when a user id is cached and its verifyStatus equals 1; any other status counts as
     * unverified.
     */
    public static boolean isVerified() {
        return isLoginIn() && (getUser(BaseApp.getAppContext()).verifyStatus
                == 1);

    }

    /**
     * Loads the cached user, sets the three verification fields and writes the user back through
     * login, which also switches the state to LoginUserState. getUser substitutes an empty User
     * for a missing entry, so the write-back happens even when nobody is signed in.
     */
    public static void updateVerifyStatus(Context context, int verifyStatus, String idCardName, String idCardNumber) {
        User user = getUser(context);
        if (user != null) {
            user.verifyStatus = verifyStatus;
            user.idCardName = idCardName;
            user.idCardNumber = idCardNumber;
            UserManager.getInstance(context).login(context, user);

        }
    }

    /**
     * The state check after construction runs on every call, not only the first, so callers get a
     * freshly chosen UserState whenever the flag or mUser was reset.
     */
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        instance.checkUserLoginState(context);
        return instance;
    }

    private UserManager() {
    }

    /**
     * Reloads only when loginStateChecked is false or mUser is null; once both are set, later
     * calls leave userState untouched. Example: after the static quitLogin the flag stays true but
     * mUser is null, so the next call reloads, finds an empty user id and chooses
     * UnLoginUserState.
     */
    public void checkUserLoginState(Context context) {
        //双检.疑问：需要放入synchronized 同步才可以
        if (!loginStateChecked || mUser == null) {
            //初始化用户
            mUser = getLoginUserFromDisk(context);
            if (!TextUtils.isEmpty(mUser.getUserId())) {
                //登录状态
                setUserState(new LoginUserState());
            } else {
                //未登录状态
                setUserState(new UnLoginUserState());
            }
            //标记检测过了
            loginStateChecked = true;
        }

    }

    public void setUserState(UserState userState) {
        this.userState = userState;
    }

    public UserState getUserState() {
        return userState;
    }

    /**
     * 更新用户信息
     */
    public void login(Context context, User user, boolean updateHeader) {
        // 60 * 60 * 24 * 365 evaluates to 31536000, the expiry passed to the cache for the user
        // entry. mUser is not updated here; readers reach the cache through getUser instead.
        ACacheManager.cacheSync(USER_CACHE_KEY, user, 60 * 60 * 24 * 365);
        setUserState(new LoginUserState());
        loginStateChecked = true;
    }

    /**
     * 新的用户登录
     */
    public void login(Context context, User user) {
        // Same sequence as the three-argument overload: cache the user, switch to LoginUserState,
        // then mark the state as checked.
        ACacheManager.cacheSync(USER_CACHE_KEY, user, 60 * 60 * 24 * 365);
        setUserState(new LoginUserState());
        loginStateChecked = true;
    }

    /**
     * 退出登录,登出成功
     */
    public void quitLogin(Context context, Class<? extends Activity> cla) {
        // context must be an Activity, because it is cast and finished after the next screen
        // starts; any other Context throws ClassCastException. Resetting loginStateChecked makes
        // the next getInstance rebuild the state.
        mUser = null;
        ACacheManager.clearCacheByKey(USER_CACHE_KEY);
        setUserState(new UnLoginUserState());
        loginStateChecked = false;
        context.startActivity(new Intent(context, cla));
        ((Activity) context).finish();

    }

    public boolean isLogin() {
        // Relies on userState having been set; instances come only from getInstance, which runs
        // checkUserLoginState before returning.
        return userState.isLogin();
    }

    private static User getLoginUserFromDisk(Context context) {
        User user = (User) ACacheManager.getCacheSync(USER_CACHE_KEY);
        // Never returns null: a missing entry yields an empty User whose id is empty, and the
        // isLoginIn checks read that as logged out.
        return user == null ? new User() : user;
    }

    public static User getUser(Context context) {
        return getLoginUserFromDisk(context);
    }

    public static User changeUserHeaderImage(Context context, String url) {
        // Only touches the cache when signed in; otherwise it returns null without writing
        // anything.
        if (isLoginIn()) {
            User user = getUser(context);
            user.setHeadImageUrl(url);
            UserManager.getInstance(context).login(context, user);

            return user;
        } else {
            return null;
        }
    }

    public static String getUserMobile(Context context) {
        User loginUser = getUser(context);
        return loginUser != null ? loginUser.getMobile() : "";
    }

    public static String getUserName(Context context) {
        User loginUser = getUser(context);
        return loginUser != null ? loginUser.getRealName() : "";
    }

    public String getUserId(Context appContext) {
        return getUser(appContext).getUserId();
    }

    public static String getUserIdStr() {
        Context appContext = BaseApp.getAppContext();
        // Yields "" whenever isLoginIn is false, otherwise the non-empty cached id as a String.
        return isLoginIn(appContext) ? getAppUserId(appContext) + "" : "";
    }

    /**
     * 得到用登录的id:isLogin的时候才调用
     */
    public static String getUserIdStr(Context context) {
        // A null context falls back to the application context.
        Context appContext = context == null ? BaseApp.getAppContext() : context;
        return isLoginIn(appContext) ? getAppUserId(appContext) + "" : "";
    }

    /**
     * 得到用户的id
     */
    public static String getAppUserId(Context context) {
        return UserManager.getInstance(context).getUserId(context);
    }

    public static boolean isLoginIn() {
        // getUser never yields null, so the result rests on the user id check alone. getAppUserId
        // also goes through getInstance, which may reload the login state first.
        return (getUser(BaseApp.getAppContext()) != null)
                && !TextUtils.isEmpty(getAppUserId(BaseApp.getAppContext()));
    }

    public static boolean isLoginIn(Context context) {
        return (getUser(context) != null)
                && !TextUtils.isEmpty(getAppUserId(context));
    }

    /**
     * 清除登录信息
     */
    public static void quitLogin(Context context) {
        // Leaves userState and loginStateChecked as they were. Because mUser becomes null, the
        // next getInstance still re-checks and switches to UnLoginUserState.
        mUser = null;
        ACacheManager.clearCacheByKey(USER_CACHE_KEY);
    }

    public void setUserLastLoginType(Context context, String type) {
        ACacheManager.cacheSync(USER_LAST_LOGIN_TYPE_CACHE_KEY, type, 60 * 60 * 24 * 365);
    }

    public static String getUserLastLoginTypeFromDisk(Context context) {

        String userLastLoginType = (String) ACacheManager.getCacheSync(USER_LAST_LOGIN_TYPE_CACHE_KEY);
        // Both branches return the cached value, so a missing entry gives null.
        return userLastLoginType == null ? null : userLastLoginType;
    }

    public void quitLoginNoClose(Context context, Class<? extends Activity> cla) {
        // Same reset as quitLogin(Context, Class) but without finishing the caller, so any Context
        // works here.
        mUser = null;
        ACacheManager.clearCacheByKey(USER_CACHE_KEY);
        setUserState(new UnLoginUserState());
        loginStateChecked = false;
        context.startActivity(new Intent(context, cla));

    }

}
