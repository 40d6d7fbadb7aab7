/*
 * Fetches car types and brands through the KacheApiService from the repository manager, with
 * signed timestamp-only parameters. Car types pass through an rx_cache provider, CarTypeCache,
 * which may answer from its cache instead of the network. The provider's Reply is then reduced to
 * its data. Brands skip the cache and are flattened straight from the service Observable.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.CarTypeContract
import com.draledor.kache.mvp.model.cache.CarTypeCache
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.BrandData
import com.draledor.kache.mvp.model.entity.CacheCarType
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.rx_cache2.DynamicKey
import io.rx_cache2.Reply
import java.util.HashMap
import javax.inject.Inject

@FragmentScope
class BuyModel : BaseModel, CarTypeContract.Model {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    @Inject
    constructor(repositoryManager: IRepositoryManager) : super(repositoryManager)

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getCarTypes(): Observable<CacheCarType> {
        val map = HashMap<String, String>()
        map.put("timestamp", RequestSigner.timestamp())
        // When sign runs, the map holds only the timestamp, so the request carries just timestamp
        // and sign.
        map.put("sign", RequestSigner.sign(map))
        // The service Observable is not subscribed to here. It is handed to the cache provider
        // inside flatMap, which decides whether to use it.
        return Observable.just(mRepositoryManager
                .obtainRetrofitService(KacheApiService::class.java)
                .getCacheCarTypes(map))
                .flatMap(object : Function<Observable<CacheCarType>, ObservableSource<CacheCarType>> {
                    override fun apply(listObservable: Observable<CacheCarType>): ObservableSource<CacheCarType> {
                        // DynamicKey("111") is a constant, so every call reads and writes the same
                        // cache entry. EvictDynamicKey(false) keeps an entry already stored rather
                        // than forcing a new fetch.
                        return mRepositoryManager
                                .obtainCacheService(CarTypeCache::class.java)
                                .loadCarTypes(listObservable, DynamicKey("111"), io.rx_cache2.EvictDynamicKey(false))
                                .map(CarTypeReplyExtractor)
                    }
                })
    }

    /**
     * Unlike getCarTypes, brand results go straight from the service and are never cached.
     */
    override fun getBrands(): Observable<BaseJson<List<BrandData>>> {
        val map = HashMap<String, String>()
        map.put("timestamp", RequestSigner.timestamp())
        map.put("sign", RequestSigner.sign(map))
        return Observable.just(mRepositoryManager
                .obtainRetrofitService(KacheApiService::class.java)
                .getBrands(map))
                .flatMap(BrandListIdentity)
    }

    /**
     * Identity function: flatMap subscribes to the returned service Observable and emits its
     * BaseJson unchanged.
     */
    object BrandListIdentity : Function<Observable<BaseJson<List<BrandData>>>, Observable<BaseJson<List<BrandData>>>> {
        override fun apply(o: Observable<BaseJson<List<BrandData>>>): Observable<BaseJson<List<BrandData>>> {
            return o
        }
    }

    // 取出缓存回复中的数据
    object CarTypeReplyExtractor : Function<Reply<CacheCarType>, CacheCarType> {
        /**
         * A Reply also records whether the data came from the cache or the network. Only the data
         * is passed on, so callers cannot tell the two apart.
         */
        override fun apply(listReply: Reply<CacheCarType>): CacheCarType {
            return listReply.data
        }
    }
}
