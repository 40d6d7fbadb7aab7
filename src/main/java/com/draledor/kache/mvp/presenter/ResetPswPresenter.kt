/*
 * Each call sends one request through RxHelper.execute with the injected errorHandler. The
 * presenter keeps no state between the two, so the code entered by the user is passed to
 * resetPassword directly and nothing here checks that sendSmsCode ran first.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.app.util.RxHelper
import com.draledor.kache.mvp.contract.FormContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

/**
 * Password reset with an SMS code: a sent code starts the countdown, a reset password closes the
 * screen; the server's message is shown either way.
 */
class ResetPswPresenter @Inject
constructor(model: FormContract.Model, rootView: FormContract.View2) : BasePresenter<FormContract.Model, FormContract.View2>(model, rootView) {
    @Inject
    lateinit var errorHandler: RxErrorHandler
    @Inject
    lateinit var application: Application
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var appManager: AppManager

    // smsType is passed through unchanged to the model.
    fun sendSmsCode(mobile: String, smsType: String) {
        RxHelper.execute(mModel.sendSmsCode(mobile, smsType), mRootView, object : ErrorHandleSubscriber<BaseJson<Any>>(errorHandler) {
            override fun onNext(t: BaseJson<Any>) {
                if (t.isSuccess) {
                    // showSaved is called only on success, and before the message.
                    mRootView.showSaved()
                }
                // Outside the if, so a refused request shows its msg too.
                mRootView.showMessage(t.msg)
            }
        })
    }

    fun resetPassword(code: String, psw: String) {
        RxHelper.execute(mModel.updatePassword(code, psw), mRootView, object : ErrorHandleSubscriber<BaseJson<Any>>(errorHandler) {
            override fun onNext(t: BaseJson<Any>) {
                // Here the message comes first and killMyself second, so it is shown before the
                // screen closes.
                mRootView.showMessage(t.msg)
                if (t.isSuccess) {
                    mRootView.killMyself()
                }
            }
        })
    }
}
