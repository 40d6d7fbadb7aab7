/*
 * Sends signed requests about one product to the KacheApiService: detail lookup, adding and
 * removing a favorite, and two further per-product calls. Every method builds the map in the same
 * order. The token goes in when a user is logged in, then the product id, then the timestamp, and
 * the sign comes last. Each service Observable is created at once, wrapped in Observable.just and
 * flattened by an identity Function. Nothing is cached, and no state is kept between calls apart
 * from the injected repository manager.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.CarDetailContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarDetailBean
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.HashMap
import javax.inject.Inject

@ActivityScope
class CarDetailModel : BaseModel, CarDetailContract.Model {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    @Inject
    constructor(repositoryManager: IRepositoryManager) : super(repositoryManager)

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getCarDetail(product_id: String): Observable<BaseJson<CarDetailBean>> {
        val map = HashMap<String, String>()
        // The token is sent only when KacheApplication holds a userInfo. With no user, the request
        // goes out with product_id, timestamp and sign alone. The !! reads the singleton a second
        // time after the check.
        if (KacheApplication.getInstance().userInfo != null)
            map.put("token", KacheApplication.getInstance().userInfo!!.token)
        map.put("product_id", product_id)
        map.put("timestamp", RequestSigner.timestamp())
        // The sign is computed after token, product_id and timestamp are in the map, so it covers
        // all of them. Any key added after this line would be left out.
        map.put("sign", RequestSigner.sign(map))
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getCarDetail(map))
                .flatMap(UnwrapCarDetailResult)
    }

    /**
     * Returns the service Observable unchanged, so flatMap emits the BaseJson<CarDetailBean> as
     * the service delivers it.
     */
    object UnwrapCarDetailResult : Function<Observable<BaseJson<CarDetailBean>>, Observable<BaseJson<CarDetailBean>>> {
        override fun apply(o: Observable<BaseJson<CarDetailBean>>): Observable<BaseJson<CarDetailBean>> {
            return o
        }
    }

    /**
     * Sends the product to the service's addCollection call, with the same map layout as
     * getCarDetail.
     */
    override fun addFavorite(product_id: String): Observable<BaseJson<Any>> {
        val map = HashMap<String, String>()
        if (KacheApplication.getInstance().userInfo != null)
            map.put("token", KacheApplication.getInstance().userInfo!!.token)
        map.put("product_id", product_id)
        map.put("timestamp", RequestSigner.timestamp())
        map.put("sign", RequestSigner.sign(map))
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).addCollection(map))
                .flatMap(UnwrapObjectResult)
    }

    /**
     * Sends the map to the service's deleteCollection call.
     */
    override fun removeFavorite(product_id: String): Observable<BaseJson<Any>> {
        val map = HashMap<String, String>()
        if (KacheApplication.getInstance().userInfo != null)
            map.put("token", KacheApplication.getInstance().userInfo!!.token)
        // This method puts the id under the key "product_ids", while the other methods here use
        // "product_id".
        map.put("product_ids", product_id)
        map.put("timestamp", RequestSigner.timestamp())
        map.put("sign", RequestSigner.sign(map))
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).deleteCollection(map))
                .flatMap(UnwrapObjectResultBatch)

    }

    /**
     * Despite the method name, the map goes to the service's addBrowseRecord call.
     */
    override fun reportCar(product_id: String): Observable<BaseJson<Any>> {
        val map = HashMap<String, String>()
        if (KacheApplication.getInstance().userInfo != null)
            map.put("token", KacheApplication.getInstance().userInfo!!.token)
        map.put("product_id", product_id)
        map.put("timestamp", RequestSigner.timestamp())
        map.put("sign", RequestSigner.sign(map))
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).addBrowseRecord(map))
                .flatMap(UnwrapObjectResultExtra)

    }

    /**
     * Sends the product to the service's addIntend call.
     */
    override fun submitInquiry(product_id: String): Observable<BaseJson<Any>> {
        val map = HashMap<String, String>()
        if (KacheApplication.getInstance().userInfo != null)
            map.put("token", KacheApplication.getInstance().userInfo!!.token)
        map.put("product_id", product_id)
        map.put("timestamp", RequestSigner.timestamp())
        map.put("sign", RequestSigner.sign(map))
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).addIntend(map))
                .flatMap(UnwrapObjectResultAlt)
    }

    /**
     * This object and the three below have identical bodies: each returns its argument for flatMap
     * to subscribe to. Any one of them would give the same result in any of the four methods.
     */
    object UnwrapObjectResult : Function<Observable<BaseJson<Any>>, Observable<BaseJson<Any>>> {
        override fun apply(o: Observable<BaseJson<Any>>): Observable<BaseJson<Any>> {
            return o
        }
    }

    object UnwrapObjectResultBatch : Function<Observable<BaseJson<Any>>, Observable<BaseJson<Any>>> {
        override fun apply(o: Observable<BaseJson<Any>>): Observable<BaseJson<Any>> {
            return o
        }
    }

    object UnwrapObjectResultExtra : Function<Observable<BaseJson<Any>>, Observable<BaseJson<Any>>> {
        override fun apply(o: Observable<BaseJson<Any>>): Observable<BaseJson<Any>> {
            return o
        }
    }

    object UnwrapObjectResultAlt : Function<Observable<BaseJson<Any>>, Observable<BaseJson<Any>>> {
        override fun apply(o: Observable<BaseJson<Any>>): Observable<BaseJson<Any>> {
            return o
        }
    }

}
