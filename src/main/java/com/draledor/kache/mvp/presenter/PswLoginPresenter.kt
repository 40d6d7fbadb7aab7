/*
 * Sends phone and password through RxHelper.execute; transport errors go to the injected
 * mErrorHandler, which is lateinit and must be set before login is called.
 */
package com.draledor.kache.mvp.presenter

import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RxHelper
import com.draledor.kache.mvp.contract.UserInfoContract
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.UserInfo
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.simple.eventbus.EventBus
import javax.inject.Inject

/**
 * Password login: a success stores the user, posts UserInfoHolder and closes the screen, as the
 * SMS-code login does; a failure shows the server's message.
 */
class PswLoginPresenter @Inject
constructor(model: UserInfoContract.Model, rootView: UserInfoContract.View2) : BasePresenter<UserInfoContract.Model, UserInfoContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun login(phone: String, psw: String) {
        RxHelper.execute(mModel.login(phone, psw), mRootView, object : ErrorHandleSubscriber<BaseJson<UserInfo>>(mErrorHandler) {
            override fun onNext(t: BaseJson<UserInfo>) {
                if (t.isSuccess) {
                    // A success with null data throws at this !!, before anything is stored or
                    // posted.
                    KacheApplication.getInstance().setUserInfo(t.data!!)
                    EventBus.getDefault().post(UserInfoHolder(t.data!!))
                    // Closing comes last, so the stored user and the posted event are in place
                    // before the screen goes away.
                    mRootView.killMyself()
                } else {
                    // The server's msg is shown as is and the screen stays open.
                    mRootView.showMessage(t.msg)
                }
            }
        })
    }
}
