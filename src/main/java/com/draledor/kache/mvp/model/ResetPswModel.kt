/*
 * Requests an SMS code and updates the password, each as a signed parameter map sent through the
 * Retrofit service. sendSmsCode needs no stored user, while updatePassword reads the token from
 * the application's user and throws through !! when there is none. Both methods put the timestamp
 * and then the sign last. Both flatten the wrapped service Observable through an identity
 * function.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.FormContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

@FragmentScope
class ResetPswModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), FormContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun sendSmsCode(phone: String, smsType: String): Observable<BaseJson<Any>> {
        val map = HashMap<String, String>()
        map.put("mobile", phone)
        // smsType is sent as given; this method does not check which values are allowed.
        map.put("sms_type", smsType)
        map.put("timestamp", RequestSigner.timestamp())
        // Sign gets mobile, sms_type and timestamp; entries added after this line would be missing
        // from what it saw.
        map.put("sign", RequestSigner.sign(map))
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getSmsCode(map)).flatMap(SmsIdentityFunction.instance)
    }

    override fun updatePassword(sms_code: String, password: String): Observable<BaseJson<Any>> {
        val map = HashMap<String, String>()
        map.put("sms_code", sms_code)
        map.put("password", password)
        // Throws when no user is stored, so this line must only be reached after login.
        map.put("token", KacheApplication.instance.userInfo!!.token)
        map.put("timestamp", RequestSigner.timestamp())
        map.put("sign", RequestSigner.sign(map))
        // The service call happens here, when updatePassword is called; the identity flatMap only
        // removes the extra Observable layer added by Observable.just.
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).updatePassword(map)).flatMap(ResetPasswordIdentityFunction.instance)
    }


    /**
     * SmsIdentityFunction and ResetPasswordIdentityFunction have identical bodies; each is a
     * stateless pass-through held as one shared instance.
     */
    private class SmsIdentityFunction : Function<Observable<BaseJson<Any>>, Observable<BaseJson<Any>>> {

        override fun apply(observable: Observable<BaseJson<Any>>): Observable<BaseJson<Any>> {
            return observable
        }

        companion object {
            val instance = SmsIdentityFunction()
        }
    }

    private class ResetPasswordIdentityFunction : Function<Observable<BaseJson<Any>>, Observable<BaseJson<Any>>> {

        override fun apply(observable: Observable<BaseJson<Any>>): Observable<BaseJson<Any>> {
            return observable
        }

        companion object {
            val instance = ResetPasswordIdentityFunction()
        }
    }
}
