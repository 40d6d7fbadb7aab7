/*
 * Sends one nickname change through RxHelper.execute; errors that never reach onNext go to the
 * injected mErrorHandler, and onNext branches on the reply's isSuccess.
 */
package com.draledor.kache.mvp.presenter

import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RxHelper
import com.draledor.kache.mvp.contract.NicknameContract
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.ModifyNickName
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.simple.eventbus.EventBus
import javax.inject.Inject

/**
 * Changes the nickname on the server; on success stores it in the logged-in user, tells the
 * screens that show it and closes the screen. A refusal shows the server's message.
 */
class ModifyInfoPresenter
constructor(model: NicknameContract.Model, rootView: NicknameContract.View2) : BasePresenter<NicknameContract.Model, NicknameContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun modifyNickname(nickname: String) {
        RxHelper.execute(mModel.modifyNickName(nickname), mRootView, object : ErrorHandleSubscriber<BaseJson<ModifyNickName>>(mErrorHandler) {
            override fun onNext(t: BaseJson<ModifyNickName>) {
                if (t.isSuccess) {
                    // This path requires a logged-in user: a null userInfo, or a success with null
                    // data, throws. Only the nickname from the reply is copied into the stored
                    // object, which is then set back on KacheApplication and posted.
                    val userInfo = KacheApplication.instance.userInfo!!
                    userInfo.nickname = t.data!!.nickname
                    KacheApplication.instance.userInfo = userInfo
                    EventBus.getDefault().post(UserInfoHolder(userInfo))
                    // The screen closes only after the user is stored and posted.
                    mRootView.killMyself()
                } else {
                    mRootView.showMessage(t.msg)
                }
            }
        })
    }
}
