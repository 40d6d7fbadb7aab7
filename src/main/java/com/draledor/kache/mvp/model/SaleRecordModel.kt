/*
 * Fetches one page of sale records filtered by status for the logged-in user. It sends status,
 * page, a fixed page size, the user token and a timestamp, all signed together. The service
 * Observable is flattened so callers receive its response directly.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.SaleRecordContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.SaleRecordData
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import java.util.HashMap
import javax.inject.Inject

@ActivityScope
class SaleRecordModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SaleRecordContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun getSaleRecords(status: Int, page: Int): Observable<BaseJson<SaleRecordData>> {
        val params = HashMap<String, String>()
        // Status and page are sent as decimal strings; for example, status 1 and page 3 become "1"
        // and "3".
        params["status"] = status.toString()
        // The page size is fixed at five records, so callers choose only the page index.
        params["per_page"] = "5"
        params["page"] = page.toString()
        // Throws NullPointerException if no user is stored, so callers must ensure a login first.
        val userInfo = KacheApplication.getInstance().userInfo!!
        params["token"] = userInfo.token
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)

        return Observable.just(
                mRepositoryManager.obtainRetrofitService(KacheApiService::class.java)
                        .getSaleRecords(params))
                .flatMap { t -> t }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
