/*
 * Requests the sale car count from KacheApiService with a map that holds only a timestamp and a
 * sign computed over it. Like the other models, it wraps the service Observable in just and
 * flattens it. It needs no logged-in user.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.SaleCountContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.SaleCarCount
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import java.util.HashMap
import javax.inject.Inject

@ActivityScope
class SaleModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SaleCountContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun getSaleCarCount(): Observable<BaseJson<SaleCarCount>> {
        val params = HashMap<String, String>()
        params["timestamp"] = RequestSigner.timestamp()
        // The sign is computed while the map holds just the timestamp, so changing the order of
        // these two lines would leave the timestamp out of the signature.
        params["sign"] = RequestSigner.sign(params)

        return Observable.just(
                mRepositoryManager.obtainRetrofitService(KacheApiService::class.java)
                        .getProductCount(params))
                .flatMap { t -> t }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
