/*
 * Reads and edits the signed-in user's favorite cars through the Kache API. Both requests attach
 * the user's token when one is stored on the application instance, add a timestamp, and then sign
 * the whole parameter map. Each returns the service's Observable flattened into a single stream.
 */
package com.draledor.kache.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.CarListByIdContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarListBean
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

class FavorModel : BaseModel, CarListByIdContract.Model {
    /**
     * Field-injected by Dagger after the constructor runs, so neither this nor application can be
     * read inside the constructor body.
     */
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    @Inject
    constructor(repositoryManager: IRepositoryManager) : super(repositoryManager) { //构造函数, 参数造  ArmsComponent 时, 使用 @Inject 给参数处标记
    }

    override fun fetchCarList(page: Int): Observable<BaseJson<CarListBean>> {
        val params = HashMap<String, String>()
        // With no stored user, the request goes out without a token rather than failing here.
        if (KacheApplication.instance.userInfo != null) {
            params["token"] = KacheApplication.instance.userInfo!!.token
        }
        // Page size is fixed at 15, and page is sent as its decimal string; for example, page 3
        // gives page=3 and per_page=15.
        params["page"] = page.toString()
        params["per_page"] = 15.toString()
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getCollections(params)).flatMap { it }
    }

    /**
     * Sends productId as product_ids to deleteCollection and returns an
     * untyped body.
     */
    override fun removeFavorite(productId: String): Observable<BaseJson<Any>> {
        val params = HashMap<String, String>()
        if (KacheApplication.instance.userInfo != null) {
            params["token"] = KacheApplication.instance.userInfo!!.token
        }
        params["product_ids"] = productId
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).deleteCollection(params)).flatMap { it }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
