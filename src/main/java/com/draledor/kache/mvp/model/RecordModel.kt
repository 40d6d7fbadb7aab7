/*
 * Fetches pages of browsed cars and deletes browse records, both as signed parameter maps sent
 * through the Retrofit service. Both methods add the token only when the application holds a user,
 * so they still build a request when nobody is logged in. Timestamp and sign are added last, in
 * that order. The service Observable is flattened through an identity function specific to its
 * type.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.CarPageContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarBean
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

@FragmentScope
class RecordModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), CarPageContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getCars(page: Int): Observable<BaseJson<List<CarBean>>> {
        val map = HashMap<String, String>()
        // With no stored user the token key is absent from the map, so sign is computed without
        // it.
        if (KacheApplication.instance.userInfo != null) {
            map["token"] = KacheApplication.instance.userInfo!!.token
        }
        map["page"] = page.toString()
        // Page size is fixed at 15 and page is passed as given; for page 2 the map holds page=2
        // and per_page=15 before timestamp and sign are added.
        map["per_page"] = 15.toString()
        map["timestamp"] = RequestSigner.timestamp()
        map["sign"] = RequestSigner.sign(map)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getBrowseRecords(map))
                .flatMap(CarBeanListIdentityFunction.instance)
    }

    override fun deleteRecord(productId: String): Observable<BaseJson<Any>> {
        val map = HashMap<String, String>()
        if (KacheApplication.instance.userInfo != null) {
            map["token"] = KacheApplication.instance.userInfo!!.token
        }
        // productId is sent as one string under product_ids; this method does not split or check
        // it.
        map["product_ids"] = productId
        map["timestamp"] = RequestSigner.timestamp()
        map["sign"] = RequestSigner.sign(map)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).deleteBrowseRecord(map))
                .flatMap(ObjectIdentityFunction.instance)
    }

    /**
     * Used by deleteRecord, whose response body type is Any; returns its input unchanged.
     */
    private class ObjectIdentityFunction : Function<Observable<BaseJson<Any>>, Observable<BaseJson<Any>>> {

        override fun apply(observable: Observable<BaseJson<Any>>): Observable<BaseJson<Any>> {
            return observable
        }

        companion object {
            val instance = ObjectIdentityFunction()
        }
    }

    /**
     * Used by getCars; flatMap with this returns the list stream from getBrowseRecords unchanged.
     */
    private class CarBeanListIdentityFunction : Function<Observable<BaseJson<List<CarBean>>>, Observable<BaseJson<List<CarBean>>>> {

        override fun apply(observable: Observable<BaseJson<List<CarBean>>>): Observable<BaseJson<List<CarBean>>> {
            return observable
        }

        companion object {
            val instance = CarBeanListIdentityFunction()
        }
    }
}
