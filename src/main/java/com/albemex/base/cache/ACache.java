/*
 * Process-wide singleton over CacheUtils. get hands out one shared instance, and put, getAsObject
 * and remove pass straight through to it.
 */
package com.albemex.base.cache;

import android.content.Context;

import com.blankj.utilcode.util.CacheUtils;

import java.io.Serializable;

/**
 * Key/value file cache of Serializable values with an optional lifetime in seconds, kept in the
 * app's cache folder by CacheUtils.
 */
public class ACache {
    private static ACache sInstance;
    private final CacheUtils mCache = CacheUtils.getInstance();

    /**
     * Synchronized so that concurrent first calls still create only one instance; the instance
     * does not depend on the context passed.
     */
    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            sInstance = new ACache();
        }
        return sInstance;
    }

    /**
     * Stores the value without a lifetime.
     */
    public void put(String key, Serializable value) {
        mCache.put(key, value);
    }

    public void put(String key, Serializable value, int saveTime) {
        mCache.put(key, value, saveTime);
    }

    /**
     * null when the key is missing or has expired.
     */
    public Object getAsObject(String key) {
        // Callers cast the result back to the type they stored.
        return mCache.getSerializable(key);
    }

    public boolean remove(String key) {
        return mCache.remove(key);
    }
}
