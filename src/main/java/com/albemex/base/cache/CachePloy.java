package com.albemex.base.cache;

/**
 * Cache flags
 */

public enum CachePloy {
    /**
     * No cache, force update network data.
     */
    NONE_CACHE,
    /**
     * Force update network data.
     */
    FORCE_UPDAE,
    /**
     * First read cache, if cache lose, then update from net.
     */
    CACHE_FIRST,
    /**
     * First read cache, then update from net.
     */
    CACHE_FIRST_THEN_UPDATE,
    /**
     * Static cache ploy.
     */
    CACHE_STATIC
}
