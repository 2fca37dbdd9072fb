// Replaces blankj utilcode's SPUtils: named SharedPreferences, applied at once.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private final SharedPreferences mSp;

    private SPUtils(String name) {
        mSp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    /**
     * A new wrapper on every call, where the library caches one per name.
     */
    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        return mSp.getInt(key, defaultValue);
    }
}
