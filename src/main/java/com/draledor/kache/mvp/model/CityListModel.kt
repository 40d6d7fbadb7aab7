/*
 * Fetches the city list from the Kache API service for the city contract's presenter. The single
 * request carries only a timestamp and a signature computed over it, and the response comes back
 * as an Observable of BaseJson wrapping the list of CityBean.
 */
package com.draledor.kache.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.CityContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CityBean
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

class CityListModel : BaseModel, CityContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    @Inject
    constructor(repositoryManager: IRepositoryManager) : super(repositoryManager) { //构造函数, 参数造  ArmsComponent 时, 使用 @Inject 给参数处标记
    }

    override fun getCities(): Observable<BaseJson<List<CityBean>>> {
        val params = HashMap<String, String>()
        // The timestamp goes in before signing so the signature covers it; sign is added last and
        // is not part of its own input.
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getCities(params)).flatMap { it }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
