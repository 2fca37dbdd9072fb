package com.albemex.base.manager;

import com.albemex.base.cache.ICache;
import com.blankj.utilcode.util.CacheUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;

/**
 * <p>描述：磁盘数据存储</p>
 * <p>说明：用来存储序列化数据</p>
 */

public class DiskCacheManager implements ICache<Serializable>{

    private static DiskCacheManager instance;
    private CacheUtils mCacheUtils;

    /**
     * get the instance
     * @return instance
     */
    public static DiskCacheManager getInstance(){
        if(instance == null){
            synchronized (DiskCacheManager.class){
                if(instance == null){
                    instance = new DiskCacheManager();
                }
            }
        }
        return instance;
    }

    private DiskCacheManager(){
        mCacheUtils = CacheUtils.getInstance();
    }

    /**
     * get the data that you want to get
     * @param key the key of the data
     * @param <T> the type of the data you want to get
     * @return the data
     */
    @Override
    public<T> T get(String key) {
        // Unchecked cast: a type mismatch surfaces at the caller's assignment.
        return (T) mCacheUtils.getSerializable(key);
    }

    /**
     * put the data that you want to save
     * @param key the key of the data to save
     * @param data the data
     */
    @Override
    public void put(String key, Serializable data) {
        mCacheUtils.put(key,data);
    }

    /**
     * put the data that you want to save
     * @param key the key of the data to save
     * @param data the data
     * @param saveTime the time of cache to save
     */
    public void put(String key, Serializable data, int saveTime) {
        mCacheUtils.put(key,data,saveTime);
    }

    public void remove(String key) {
        mCacheUtils.remove(key);
    }

    /**
     * The cache is read on subscription, not when the Observable is built. On a miss it completes
     * without emitting, so a following source can take over.
     */
    public<T> Observable<T> buildDiskCacheObservable(final String cacheKey){
        return Observable.create(
                (ObservableOnSubscribe<T>) e -> {
                    T t = get(cacheKey);
                    if (t != null) {
                        e.onNext(t);
                    } else {
                        e.onComplete();
                    }
                });
    }
}
