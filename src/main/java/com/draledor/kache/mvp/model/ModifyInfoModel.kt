/*
 * Sends a nickname change request signed the same way as the other models. The nickname and the
 * stored user's token go in first, then the timestamp, then a sign computed over those three
 * entries. The resulting service Observable is wrapped and flattened through an identity function,
 * so subscribers get the service's stream unchanged.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.NicknameContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.ModifyNickName
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

@FragmentScope
class ModifyInfoModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), NicknameContract.Model {

    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun modifyNickName(nickname: String): Observable<BaseJson<ModifyNickName>> {
        val map = HashMap<String, String>()
        map["nickname"] = nickname
        // Requires a logged-in user; with userInfo null the !! throws before any request is built.
        map["token"] = KacheApplication.instance.userInfo!!.token;
        map["timestamp"] = RequestSigner.timestamp()
        // Sign sees nickname, token and timestamp; any new parameter has to be put in above this
        // line to be present when sign runs.
        map["sign"] = RequestSigner.sign(map)

        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).updateNickname(map))
                .flatMap(ModifyNickNameIdentityFunction.instance)
    }

    /**
     * Identity mapping that only flattens Observable.just(serviceObservable) back to one level;
     * kept as a single stateless instance.
     */
    private class ModifyNickNameIdentityFunction : Function<Observable<BaseJson<ModifyNickName>>, Observable<BaseJson<ModifyNickName>>> {

        override fun apply(observable: Observable<BaseJson<ModifyNickName>>): Observable<BaseJson<ModifyNickName>> {
            return observable
        }

        companion object {
            val instance = ModifyNickNameIdentityFunction()
        }
    }
}
