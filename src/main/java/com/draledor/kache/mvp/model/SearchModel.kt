/*
 * Searches the car list by keyword within the currently selected city, one page at a time. The
 * city id, keyword, page, page size and timestamp are signed together before the request goes to
 * KacheApiService. The service Observable is then flattened for the caller.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.CarFilterContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarListBean
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import java.util.HashMap
import javax.inject.Inject

@ActivityScope
class SearchModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), CarFilterContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun getCarListByType(kw: String, page: Int): Observable<BaseJson<CarListBean>> {
        val params = HashMap<String, String>()
        // Requires a selected city, because a null cityBean makes this assertion throw
        // NullPointerException.
        val cityBean = KacheApplication.getInstance().cityBean!!
        // Appending an empty string leaves the value unchanged, so city id 12 is sent as "12".
        params["city_id"] = cityBean.id.toString() + ""
        params["kw"] = kw
        params["page"] = page.toString()
        // The page size is fixed at fifteen and sent as "15"; the caller controls only kw and
        // page.
        params["per_page"] = 15.toString() + ""
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)
        return Observable.just(
                mRepositoryManager.obtainRetrofitService(KacheApiService::class.java)
                        .getCarList(params))
                .flatMap { t -> t }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
