/*
 * Static wrappers that store and read Serializable objects in the app-wide ACache obtained from
 * BaseApp. A missing key reads as null.
 */
package com.albemex.base.manager;

import com.albemex.base.BaseApp;
import com.albemex.base.cache.ACache;

import java.io.Serializable;

/**
 * <p>描述：ACache数据存储</p>
 * <p>说明：本类为ACache的封装类，存取实现了Serializable的Java对象</p>
 */

public class ACacheManager {

    public static void cacheSync(String key, Serializable value) {
        ACache.get(BaseApp.getApp()).put(key, value);
    }

    public static void cacheSync(String key, Serializable value,int saveTime) {
        ACache.get(BaseApp.getApp()).put(key, value, saveTime);
    }

    public static <T> T getCacheSync(String key) {
        Object asObject = ACache.get(BaseApp.getApp()).getAsObject(key);
        if (asObject != null) {
            // The cast is unchecked. A wrong T fails only later, with a ClassCastException where
            // the caller uses the value.
            return (T) asObject;
        }
        return null;
    }

    public static void clearCacheByKey(String key) {
        try {
            ACache.get(BaseApp.getApp()).remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isContains(String key) {
        return ACache.get(BaseApp.getApp()).getAsObject(key) != null;
    }
}
