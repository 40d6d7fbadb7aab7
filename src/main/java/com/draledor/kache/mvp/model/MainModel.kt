/*
 * Builds signed parameter maps for the version check and user info requests and sends them through
 * the Retrofit service taken from the repository manager. Each method fills a HashMap, adds a
 * timestamp, and then adds a sign computed over the map as it stands, so the sign step must stay
 * last. The service's Observable is wrapped with Observable.just and flattened by a stateless
 * identity function, which gives back the same stream the service returned. getUserInfo reads the
 * token from the application's stored user, so it needs a logged-in user.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.UpdateVersionContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.UpdateVersion
import com.draledor.kache.mvp.model.entity.UserInfo
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

@ActivityScope
class MainModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), UpdateVersionContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 检测更新
     */
    override fun checkVersion(): Observable<BaseJson<UpdateVersion>> {
        val map = HashMap<String, String>()
        map["timestamp"] = RequestSigner.timestamp()
        // The timestamp goes in before signing so that the map passed to sign already holds it;
        // the sign entry itself is added only after sign returns.
        map["sign"] = RequestSigner.sign(map)

        // The service method runs now, when checkVersion is called, not when the result is
        // subscribed; flatMap with the identity function unwraps the nested Observable back to the
        // service's own stream.
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getUpdateVersion(map))
                .flatMap(UpdateVersionIdentityFunction.instance)

    }

    /**
     * 获取用户信息
     */
    override fun getUserInfo(): Observable<BaseJson<UserInfo>> {
        val map = HashMap<String, String>()
        // The !! throws when no user is stored, so this must only be called after login.
        map["token"] = KacheApplication.instance.userInfo!!.token
        map["timestamp"] = RequestSigner.timestamp()
        map["sign"] = RequestSigner.sign(map)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getUserInfo(map))
                .flatMap(UserInfoIdentityFunction.instance)
    }

    /**
     * Returns its input unchanged; one shared instance from the companion object serves every call
     * because it holds no state.
     */
    private class UpdateVersionIdentityFunction : Function<Observable<BaseJson<UpdateVersion>>, Observable<BaseJson<UpdateVersion>>> {

        override fun apply(observable: Observable<BaseJson<UpdateVersion>>): Observable<BaseJson<UpdateVersion>> {
            return observable
        }

        companion object {
            val instance = UpdateVersionIdentityFunction()
        }
    }

    private class UserInfoIdentityFunction : Function<Observable<BaseJson<UserInfo>>, Observable<BaseJson<UserInfo>>> {

        override fun apply(observable: Observable<BaseJson<UserInfo>>): Observable<BaseJson<UserInfo>> {
            return observable
        }

        companion object {
            val instance = UserInfoIdentityFunction()
        }
    }
}
