/*
 * Drives two network requests for the bind-phone view: sending an SMS code, and binding a phone
 * number together with profile data. Both requests run upstream on an IO thread and deliver
 * results on the main thread. Each shows loading when subscribed, hides it in doFinally, and is
 * bound to the view's lifecycle. Errors go to the injected RxErrorHandler through
 * ErrorHandleSubscriber. On a successful bind, the returned user is stored in the application and
 * posted on the EventBus before the view is told.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.KacheApplication
import com.draledor.kache.mvp.contract.LoginContract
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.UserInfo
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.RxLifecycleUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.simple.eventbus.EventBus
import javax.inject.Inject

/**
 * Describe: 绑定手机号p
 *
 */
class BindPhonePresenter @Inject
constructor(model: LoginContract.Model, rootView: LoginContract.View2) : BasePresenter<LoginContract.Model, LoginContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var application: Application
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var appManager: AppManager

    fun sendSms(phone: String, smsType: String) {
        // The second subscribeOn(mainThread) applies to the doOnSubscribe above it, so showLoading
        // runs on the main thread, while the first subscribeOn(io) still decides where the request
        // itself runs.
        mModel.sendSmsCode(phone, smsType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Disposable?> { disposable -> mRootView.showLoading() })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action { mRootView.hideLoading() })
                .compose(RxLifecycleUtils.bindToLifecycle<BaseJson<Any>>(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseJson<Any>>(mErrorHandler) {
                    override fun onNext(t: BaseJson<Any>) {
                        // showResult fires only on success, but the server message is shown in
                        // both cases.
                        if (t.isSuccess) {
                            mRootView.showResult()
                        }
                        mRootView.showMessage(t.msg)
                    }
                })
    }

    // Sends the profile together with the phone and SMS code, and expects the bound user back.
    fun bindPhone(unionid: String, avatar: String, nickname: String, mobile: String, sms_code: String) {
        mModel.bindPhone(unionid, avatar, nickname, mobile, sms_code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Disposable?> { disposable -> mRootView.showLoading() })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action { mRootView.hideLoading() })
                .compose(RxLifecycleUtils.bindToLifecycle<BaseJson<UserInfo>>(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseJson<UserInfo>>(mErrorHandler) {
                    override fun onNext(t: BaseJson<UserInfo>) {
                        if (t.isSuccess) {
                            // t.data!! throws a NullPointerException if a success response carries
                            // no data. The user is stored before the event is posted, so a
                            // subscriber that reads the application's user already sees the new
                            // one.
                            KacheApplication.getInstance().setUserInfo(t.data!!)
                            EventBus.getDefault().post(UserInfoHolder(t.data!!))
                            mRootView.onBindSuccess()
                        } else {
                            // Unlike sendSms, the message is shown only when the bind fails.
                            mRootView.showMessage(t.msg)
                        }
                    }
                })
    }

    // Adds nothing beyond the base cleanup.
    override fun onDestroy() {
        super.onDestroy()
    }
}
