/*
 * Handles login, either through WeChat or by phone number and SMS code. The WeChat path exchanges
 * an authorization code for a WxAccess via WxApiService, then uses its access_token and openid to
 * read the WeChat profile. getUserInfo logs into the Kache backend by unionid, and phone login
 * sends the mobile number and sms_code to fastLogin. Calls to the Kache service are timestamped
 * and signed; the two WeChat calls send neither.
 */
package com.draledor.kache.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.WxLoginContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.api.WxApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.UserInfo
import com.draledor.kache.mvp.model.entity.WxAccess
import com.draledor.kache.mvp.model.entity.WxUserInfo
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

class LoginModel : BaseModel, WxLoginContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    @Inject
    constructor(repositoryManager: IRepositoryManager) : super(repositoryManager) { //构造函数, 参数造  ArmsComponent 时, 使用 @Inject 给参数处标记
    }

    override fun getWxAccess(code: String): Observable<WxAccess> {
        val params = HashMap<String, String>()
        params["appid"] = "YOUR_WX_APP_ID"
        params["secret"] = "YOUR_WX_APP_SECRET"
        params["code"] = code
        // grant_type authorization_code is the OAuth 2.0 grant that trades the one-time code for
        // an access token and openid.
        params["grant_type"] = "authorization_code"
        return Observable.just(mRepositoryManager.obtainRetrofitService(WxApiService::class.java).getWxAccessToken(params)).flatMap { it }
    }

    /**
     * Signs only unionid and the timestamp, then sends them to wechatLogin; the result is the
     * app's own UserInfo, not the WeChat profile.
     */
    override fun getUserInfo(unionid: String): Observable<BaseJson<UserInfo>> {
        val params = HashMap<String, String>()
        params["unionid"] = unionid
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).wechatLogin(params)).flatMap { it }
    }

    override fun getUserInfoByAccount(phone: String, code: String): Observable<BaseJson<UserInfo>> {
        val params = HashMap<String, String>()
        params["mobile"] = phone
        params["sms_code"] = code
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).fastLogin(params)).flatMap { it }
    }

    /**
     * Calls getSmsCode for phone with the given sms_type.
     */
    override fun sendSmsCode(phone: String, smsType: String): Observable<BaseJson<Any>> {
        val params = HashMap<String, String>()
        params["mobile"] = phone
        // smsType is forwarded as given; this method does not check its value.
        params["sms_type"] = smsType
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java).getSmsCode(params)).flatMap { it }
    }

    /**
     * Needs the WxAccess returned by getWxAccess, since both access_token and openid are read from
     * it.
     */
    override fun getWxUserInfo(wxAccess: WxAccess): Observable<WxUserInfo> {
        val params = HashMap<String, String>()
        params["access_token"] = wxAccess.access_token
        params["openid"] = wxAccess.openid
        return Observable.just(mRepositoryManager.obtainRetrofitService(WxApiService::class.java).getWxUserInfo(params)).flatMap { it }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
