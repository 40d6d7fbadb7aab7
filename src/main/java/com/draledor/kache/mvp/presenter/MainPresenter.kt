/*
 * Runs two start-up requests for the main screen through RxHelper.executeNoLoading, each with an
 * ErrorHandleSubscriber built on mErrorHandler, which is lateinit and must be injected before
 * either call. Replies that are not successful are dropped without any message. The version check
 * compares the server's apkVersion with KacheApplication's versionName through isNewer in the
 * companion object.
 */
package com.draledor.kache.mvp.presenter

import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RxHelper
import com.draledor.kache.mvp.contract.UpdateVersionContract
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.UpdateVersion
import com.draledor.kache.mvp.model.entity.UserInfo
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.simple.eventbus.EventBus
import javax.inject.Inject

/**
 * The main screen's start-up work: the update check and the refresh of the logged-in user.
 */
@ActivityScope
class MainPresenter @Inject
constructor(model: UpdateVersionContract.Model, rootView: UpdateVersionContract.View2) : BasePresenter<UpdateVersionContract.Model, UpdateVersionContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** Offers the update only when the server's version is newer than the installed one. */
    fun checkUpdate() {
        RxHelper.executeNoLoading(mModel.checkVersion(), mRootView, object : ErrorHandleSubscriber<BaseJson<UpdateVersion>>(mErrorHandler) {
            override fun onNext(t: BaseJson<UpdateVersion>) {
                // A successful reply with null data throws at the !!.
                if (t.isSuccess && isNewer(t.data!!.apkVersion, KacheApplication.instance.versionName)) {
                    mRootView.showVersion(t.data!!)
                }
            }
        })
    }

    /** Stores the user's current profile and tells the screens that show it. */
    fun loadUserInfo() {
        RxHelper.executeNoLoading(mModel.getUserInfo(), mRootView, object : ErrorHandleSubscriber<BaseJson<UserInfo>>(mErrorHandler) {
            override fun onNext(t: BaseJson<UserInfo>) {
                if (t.isSuccess) {
                    KacheApplication.instance.userInfo = t.data
                    EventBus.getDefault().post(UserInfoHolder(t.data))
                }
            }
        })
    }

    companion object {
        /** Compares dotted versions part by part as numbers, e.g. 1.0.10 is newer than 1.0.9. */
        fun isNewer(serverVersion: String?, installedVersion: String): Boolean {
            // A null server version becomes an empty string, and any part that isn't a number
            // counts as 0, so 1.x reads as 1.0.
            val server = serverVersion.orEmpty().split(".").map { it.trim().toIntOrNull() ?: 0 }
            val installed = installedVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
            // The shorter list is padded with zeros; e.g. 1.0.10 against 1.0.9 gives 10 - 9 = 1 at
            // the third part, so the result is true.
            for (i in 0 until maxOf(server.size, installed.size)) {
                val diff = server.getOrElse(i) { 0 } - installed.getOrElse(i) { 0 }
                if (diff != 0) return diff > 0
            }
            // Equal versions, such as 1.2 and 1.2.0, are not newer.
            return false
        }
    }
}
