/*
 * Loads the home screen's data: banners for the index position, the list of car types, and a car
 * list filtered by the chosen city. Each method builds its own parameter map, appends a timestamp
 * and a signature over everything put before it, and returns the service call's Observable
 * flattened into one stream.
 */
package com.draledor.kache.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.HomeContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BannerBean
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarListBean
import com.draledor.kache.mvp.model.entity.CarType
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

class HomeModel : BaseModel, HomeContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    @Inject
    constructor(repositoryManager: IRepositoryManager) : super(repositoryManager) { //构造函数, 参数造  ArmsComponent 时, 使用 @Inject 给参数处标记
    }

    override fun getBanners(): Observable<BaseJson<List<BannerBean>>> {
        val params = HashMap<String, String>()
        params["position"] = "index"
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getBanners(params)).flatMap { it }
    }

    override fun getCarTypes(): Observable<BaseJson<List<CarType>>> {
        val params = HashMap<String, String>()
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getCarTypes(params)).flatMap { it }
    }

    override fun getCars(isRecommend: Int, urgentSale: Int): Observable<BaseJson<CarListBean>> {
        val params = HashMap<String, String>()
        // A city must already be stored on the application; if getCityBean() returns null, the !!
        // throws right here, before any Observable exists.
        params["city_id"] = KacheApplication.instance.getCityBean()!!.id.toString()
        // -1 means no filter, so the key is left out; for example, getCars(1, -1) sends
        // is_recommend=1 and no urgent_sale.
        if (isRecommend != -1) {
            params["is_recommend"] = isRecommend.toString()
        }
        if (urgentSale != -1) {
            params["urgent_sale"] = urgentSale.toString()
        }
        params["timestamp"] = RequestSigner.timestamp()
        // Signing after the optional filters means whichever of them were added are covered by the
        // signature.
        params["sign"] = RequestSigner.sign(params)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getCarList(params)).flatMap { it }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
