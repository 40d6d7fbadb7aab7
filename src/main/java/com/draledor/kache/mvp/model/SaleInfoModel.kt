/*
 * Builds signed parameter maps for the province and city list, seller registration and car type
 * requests, then hands each one to the KacheApiService that the repository manager supplies. Every
 * method puts a timestamp into the map before it computes the sign, and adds the sign last. The
 * signature therefore covers every other entry but not itself. Each Retrofit Observable is wrapped
 * with just and then flattened, so callers receive the service response stream directly. Only
 * addSeller needs a logged-in user, for its token.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.ProCityContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarType
import com.draledor.kache.mvp.model.entity.ProCityBean
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import java.util.HashMap
import javax.inject.Inject

/**
 * ActivityScope is a Dagger scope, so one instance is shared within each activity component.
 */
@ActivityScope
class SaleInfoModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ProCityContract.Model {
    // Gson and Application arrive by field injection after the constructor runs, so reading them
    // before injection throws UninitializedPropertyAccessException.
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    /**
     * 省市数据
     */
    override fun getProvinces(): Observable<BaseJson<List<ProCityBean>>> {
        val params = HashMap<String, String>()
        // The timestamp must be in the map before signing so that the sign covers it.
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)

        // just emits the service Observable as a single item and flatMap { t -> t } subscribes to
        // it, so the result emits exactly what the service call emits.
        return Observable.just(
                mRepositoryManager.obtainRetrofitService(KacheApiService::class.java)
                        .getProvinceCities(params))
                .flatMap { t -> t }
    }

    override fun addSeller(mobile: String, vtype_id: String, citys: String,
                              card_year: String, card_month: String,
                              card_province_id: String, card_city_id: String): Observable<BaseJson<Any>> {
        val params = HashMap<String, String>()
        params["mobile"] = mobile
        params["vtype_id"] = vtype_id
        params["citys"] = citys
        params["card_year"] = card_year
        params["card_month"] = card_month
        params["card_province_id"] = card_province_id
        params["card_city_id"] = card_city_id
        // The non-null assertion throws NullPointerException when no userInfo is stored, so this
        // request is only valid after login.
        val userInfo = KacheApplication.getInstance().userInfo!!
        params["token"] = userInfo.token
        params["timestamp"] = RequestSigner.timestamp()
        // Signing comes after every business field and the token, so any field added after this
        // line would be sent unsigned.
        params["sign"] = RequestSigner.sign(params)

        return Observable.just(
                mRepositoryManager.obtainRetrofitService(KacheApiService::class.java)
                        .addSeller(params))
                .flatMap { t -> t }
    }

    // Same timestamp-only signed request as getProvinces, sent to the car type endpoint.
    override fun getCarTypes(): Observable<BaseJson<List<CarType>>> {
        val params = HashMap<String, String>()
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)

        return Observable.just(
                mRepositoryManager.obtainRetrofitService(KacheApiService::class.java)
                        .getCarTypes(params))
                .flatMap { t -> t }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
