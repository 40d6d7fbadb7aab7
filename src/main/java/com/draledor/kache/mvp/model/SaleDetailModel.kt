/*
 * Fetches the sale statuses of one product as a list, using a signed parameter map sent through
 * the Retrofit service. The product id is converted to a string, and the stored user's token is
 * added before the timestamp and sign. The service Observable is wrapped with Observable.just and
 * flattened by an identity function, so subscribers receive the service's stream.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.SaleStatusContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.SaleStatusBean
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

class SaleDetailModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SaleStatusContract.Model {

    @Inject lateinit var gson: Gson
    @Inject lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getSaleStatus(productId: Int): Observable<BaseJson<List<SaleStatusBean>>> {
        val map = HashMap<String, String>()
        map.put("product_id", productId.toString())
        // The !! throws when no user is stored, so this call needs a logged-in user.
        map.put("token", KacheApplication.instance.userInfo!!.token)
        map["timestamp"] = RequestSigner.timestamp()
        // Signed over product_id, token and timestamp; with productId 42, the map just before this
        // line holds product_id=42 plus those two entries.
        map["sign"] = RequestSigner.sign(map)

        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getSaleStatuses(map)).flatMap(SaleStatusIdentityFunction.instance)
    }

    /**
     * Pass-through used only to flatten the wrapped getSaleStatuses Observable; one stateless
     * instance is shared by all calls.
     */
    private class SaleStatusIdentityFunction : Function<Observable<BaseJson<List<SaleStatusBean>>>, Observable<BaseJson<List<SaleStatusBean>>>> {

        override fun apply(observable: Observable<BaseJson<List<SaleStatusBean>>>): Observable<BaseJson<List<SaleStatusBean>>> {
            return observable
        }

        companion object {
            val instance = SaleStatusIdentityFunction()
        }
    }

}
