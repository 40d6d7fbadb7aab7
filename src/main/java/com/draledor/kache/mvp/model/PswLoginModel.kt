/*
 * Sends the password login request. The mobile number and password are put in a HashMap with a
 * timestamp, and then a sign computed over those three entries is added. It reads no stored user,
 * so it works before anyone is logged in. The service Observable is wrapped and flattened by an
 * identity function, which leaves the service's stream as the result.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.UserInfoContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.UserInfo
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

@FragmentScope
class PswLoginModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), UserInfoContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun login(mobile: String, password: String): Observable<BaseJson<UserInfo>> {
        val map = HashMap<String, String>()
        map["mobile"] = mobile
        map["password"] = password
        map["timestamp"] = RequestSigner.timestamp()
        // Must stay the last put, since sign is computed from the map as filled up to here.
        map["sign"] = RequestSigner.sign(map)

        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).login(map))
                .flatMap(PswLoginIdentityFunction.instance)
    }

    /**
     * Stateless pass-through; apply returns the inner Observable, so flatMap emits exactly what
     * the login call emits.
     */
    private class PswLoginIdentityFunction : Function<Observable<BaseJson<UserInfo>>, Observable<BaseJson<UserInfo>>> {

        override fun apply(observable: Observable<BaseJson<UserInfo>>): Observable<BaseJson<UserInfo>> {
            return observable
        }

        companion object {
            val instance = PswLoginIdentityFunction()
        }
    }
}
