/*
 * Application subclass that, when created, stores itself in two static fields so any code can
 * reach the application object and its context, then initialises the swipe-back helper and the
 * Utils library.
 */
package com.albemex.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.blankj.utilcode.util.Utils;

public class BaseApp extends MultiDexApplication {
    //全局Application
    public static BaseApp instance;

    private static Context sApp;

    /**
     * Returns null until onCreate has run; getAppContext returns the same field.
     */
    public static Context getApp() {
        return sApp;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //全局Application
        instance = this;
        //全局context
        sApp = this;
        //滑动返回
        BGASwipeBackHelper.init(this, null);
        //初始化Utils库
        Utils.init(this);
    }

    /**
     * 获取App上下文
     *
     * @return ApplicationContext
     */
    public static Context getAppContext() {
        return sApp;
    }
}
