/*
 * Declares an RxCache provider that caches the car-type reply for two minutes per dynamic key,
 * reading from the given source Observable when the entry is missing, expired or evicted.
 */
package com.draledor.kache.mvp.model.cache;

import com.draledor.kache.mvp.model.entity.CacheCarType;

import io.reactivex.Observable;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.concurrent.TimeUnit;

public interface CarTypeCache {
    /**
     * An EvictDynamicKey built with true, passed as requireLoad, drops the entry for the given
     * DynamicKey and forces a fresh load, and the Reply reports where the data came from.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<CacheCarType>> loadCarTypes(Observable<CacheCarType> oCacheCarTypes, DynamicKey evictDynamicKey, EvictDynamicKey requireLoad);
}
