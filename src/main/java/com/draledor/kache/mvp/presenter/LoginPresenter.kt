/*
 * Handles sign-in through WxLoginContract.Model and View2, either by WeChat or by phone with an
 * SMS code. The WeChat path runs in steps: startWeChatLogin sends a SendAuth request to the WeChat
 * app, and requestWxAccess turns an authorization code into a WxAccess and passes it straight to
 * loginWithWxAccess. That method fetches the WxUserInfo and hands it to the view, and
 * loginByUnionId then looks up the account by its unionid. On success, both login methods store
 * the UserInfo in KacheApplication, post it on EventBus as a UserInfoHolder and close the view.
 * Every network call uses the same Rx chain: io work, main-thread delivery and errors going to
 * mErrorHandler.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.DensityHelper
import com.draledor.kache.mvp.contract.WxLoginContract
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.UserInfo
import com.draledor.kache.mvp.model.entity.WxAccess
import com.draledor.kache.mvp.model.entity.WxUserInfo
import com.jess.arms.mvp.BasePresenter
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class LoginPresenter @Inject
constructor(model: WxLoginContract.Model, rootView: WxLoginContract.View2) : BasePresenter<WxLoginContract.Model, WxLoginContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var imageLoader: com.jess.arms.http.imageloader.ImageLoader

    @Inject
    lateinit var appManager: com.jess.arms.integration.AppManager
    // Reached only from requestWxAccess. The WxUserInfo goes to the view without any success
    // check, since this response is not wrapped in BaseJson.
    private fun loginWithWxAccess(it: WxAccess) {
        mModel.getWxUserInfo(it)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mRootView.hideLoading() }
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(object : ErrorHandleSubscriber<WxUserInfo>(mErrorHandler) {
            override fun onNext(t: WxUserInfo) {
                    mRootView.showWxUserInfo(t)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    fun loginByUnionId(wxUserInfo: WxUserInfo) {
        mModel.getUserInfo(wxUserInfo.unionid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mRootView.hideLoading() }
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(object : ErrorHandleSubscriber<BaseJson<UserInfo>>(mErrorHandler) {
            override fun onNext(t: BaseJson<UserInfo>) {
                if (t.isSuccess) {
                    // The user is stored in the application before the event is posted and before
                    // the view closes itself.
                    KacheApplication.getInstance().setUserInfo(t.data!!)
                    org.simple.eventbus.EventBus.getDefault().post(UserInfoHolder(t.data!!))
                        mRootView.killMyself()
                } else {
                    // On failure, the view is asked to bind only when un_bind is 1, and it
                    // receives the same wxUserInfo that was passed in. Any other value just falls
                    // through to the message below.
                    if (t.data!!.un_bind == 1){
                            mRootView.bindWxUser(wxUserInfo)
                    }
                }
                // Runs after either branch, so the server message is shown on success as well.
                mRootView.showMessage(t.msg)
            }
        })
    }


    fun requestWxAccess(code: String) {
        mModel.getWxAccess(code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mRootView.hideLoading() }
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(object : ErrorHandleSubscriber<WxAccess>(mErrorHandler) {
            override fun onNext(t: WxAccess) {
                    loginWithWxAccess(t)
            }
        })
    }

    // Goes through mModel.sendSmsCode. onSmsCodeSent runs only on success, while the message is
    // shown in both cases.
    fun sendSmsCode(phone: String, smsType: String) {
        mModel.sendSmsCode(phone, smsType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mRootView.hideLoading() }
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(object : ErrorHandleSubscriber<BaseJson<Any>>(mErrorHandler) {
            override fun onNext(t: BaseJson<Any>) {
                if (t.isSuccess){
                    mRootView.onSmsCodeSent()
                }
                mRootView.showMessage(t.msg)
            }
        })
    }

    fun startWeChatLogin() {
       // When the app is not installed, this stops before any loading indicator or WeChat call and
       // shows a message instead.
       val hasWx = DensityHelper.DialerHelper.isWxInstalled(mApplication)
        if (!hasWx){
            mRootView.showMessage("用户未安装微信")
            return
        }
        mRootView.showLoading()
        // The request asks for the snsapi_userinfo scope with state wx_login. sendReq only
        // dispatches it, and nothing in this method waits for a result.
        val wxapi = WXAPIFactory.createWXAPI(mApplication,"YOUR_WECHAT_APP_ID")
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_login"
        wxapi.sendReq(req)
    }

    fun loginByPhone(phone: String, smsType: String) {
        // getUserInfoByAccount receives the phone and the smsType argument as given. Unlike
        // loginByUnionId, this method shows the server message only on failure.
        mModel.getUserInfoByAccount(phone, smsType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mRootView.hideLoading() }
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(object : ErrorHandleSubscriber<BaseJson<UserInfo>>(mErrorHandler) {
            override fun onNext(t: BaseJson<UserInfo>) {
                if (t.isSuccess) {
                    KacheApplication.getInstance().setUserInfo(t.data!!)
                    org.simple.eventbus.EventBus.getDefault().post(UserInfoHolder(t.data!!))
                    mRootView.killMyself()
                } else {
                    mRootView.showMessage(t.msg)
                }
            }
        })
    }
}
