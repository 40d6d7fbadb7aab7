/*
 * Requests comparison data for a set of products. getCompareList signs the product_ids string
 * together with a timestamp, calls compareProducts, and returns the resulting stream flattened so
 * subscribers receive its items and errors directly.
 */
package com.draledor.kache.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.CompareContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CompareBean
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

class CompareDetailModel : BaseModel, CompareContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    @Inject
    constructor(repositoryManager: IRepositoryManager) : super(repositoryManager) { //构造函数, 参数造  ArmsComponent 时, 使用 @Inject 给参数处标记
    }

    override fun getCompareList(product_ids: String): Observable<BaseJson<List<CompareBean>>> {
        val params = HashMap<String, String>()
        // product_ids is passed through unchanged, so any joining of several ids has to be done by
        // the caller.
        params["product_ids"] = product_ids
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)
        // flatMap { it } unwraps the Observable returned by the service into the stream this
        // method returns.
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).compareProducts(params)).flatMap { it }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
