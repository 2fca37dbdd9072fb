/*
 * Returns the device identifier from ApiHeaderManager as the app UUID, and exposes a cache key
 * constant.
 */
package com.albemex.base.manager;

public class UuidManager {
    public static final String UUID_CACHE_KEY = "hx_app_uuid_cache_key";

    public static String getUUID() {
        return ApiHeaderManager.getAndroidDeviceId();
    }

}
