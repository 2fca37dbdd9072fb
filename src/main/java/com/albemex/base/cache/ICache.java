/*
 * Key-value cache contract keyed by String; contains is derived from get, so any key whose get
 * returns null counts as absent.
 */
package com.albemex.base.cache;

public interface ICache<T> {
    /**
     * 保存数据
     *
     * @param key
     * @param data
     */
    void put(String key, T data);

    /**
     * 获取数据
     *
     * @param key
     * @return
     */
    <T> T get(String key);

    /**
     * 是否包含数据
     *
     * @param key
     * @return
     */
    default boolean contains(String key) {
        return get(key) != null;
    }
}
