/*
 * Builds signed requests for sending an SMS code and for binding a mobile number, and returns them
 * as Observables from the KacheApiService given by the repository manager. Each method puts its
 * parameters into a HashMap, adds a timestamp, and then adds a sign computed over the map so far.
 * The Retrofit call is made at once and wrapped in Observable.just. A pass-through Function in
 * flatMap then flattens it, so callers get the response stream itself.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.LoginContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.UserInfo
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.HashMap
import javax.inject.Inject

@ActivityScope
class BindPhoneModel : BaseModel, LoginContract.Model {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    /**
     * The repository manager goes to BaseModel, which keeps it as mRepositoryManager for both
     * request methods below.
     */
    @Inject
    constructor(repositoryManager: IRepositoryManager) : super(repositoryManager)

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun sendSmsCode(phone: String, smsType: String): Observable<BaseJson<Any>> {
        var map = HashMap<String, String>()
        map.put("mobile", phone)
        map.put("sms_type", smsType)
        map.put("timestamp", RequestSigner.timestamp())
        // sign runs after the timestamp is in the map, so the timestamp is part of what it signs.
        // It has to stay the last entry, because anything put later was not in the map when sign
        // ran.
        map.put("sign", RequestSigner.sign(map))
        // The service method runs when sendSmsCode runs, not on subscribe. The flatMap unwraps
        // the inner Observable.
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getSmsCode(map))
                .flatMap(SmsCodeIdentity)
    }

    /**
     * Returns its argument unchanged, so flatMap only subscribes to the inner service Observable
     * and re-emits its items.
     */
    object SmsCodeIdentity : Function<Observable<BaseJson<Any>>, Observable<BaseJson<Any>>> {
        override fun apply(o: Observable<BaseJson<Any>>): Observable<BaseJson<Any>> {
            return o
        }
    }

    override fun bindPhone(unionid: String, avatar: String, nickname: String, mobile: String, sms_code: String): Observable<BaseJson<UserInfo>> {
        var map = HashMap<String, String>()
        map.put("unionid", unionid)
        map.put("avatar", avatar)
        map.put("nickname", nickname)
        map.put("mobile", mobile)
        map.put("sms_code", sms_code)
        map.put("timestamp", RequestSigner.timestamp())
        // The order is the same as in sendSmsCode: the five user fields and the timestamp go in
        // first, then the sign over all six.
        map.put("sign", RequestSigner.sign(map))
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).wechatBind(map))
                .flatMap(BindPhoneIdentity)
    }

    object BindPhoneIdentity : Function<Observable<BaseJson<UserInfo>>, Observable<BaseJson<UserInfo>>> {
        override fun apply(o: Observable<BaseJson<UserInfo>>): Observable<BaseJson<UserInfo>> {
            return o
        }
    }
}
