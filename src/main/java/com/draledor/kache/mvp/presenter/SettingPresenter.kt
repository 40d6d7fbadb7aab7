/*
 * Runs the avatar upload and logout requests for a settings screen, with both following the same
 * pipeline. The model's observable is subscribed on the IO scheduler, the view's loading indicator
 * is shown on subscribe and hidden when the stream terminates, and results are delivered on the
 * main thread. The subscription is bound to the view's lifecycle, and errors are routed to the
 * injected RxErrorHandler through ErrorHandleSubscriber. A successful upload writes the returned
 * avatar into the application-wide user info and broadcasts that object on the default EventBus.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.KacheApplication
import com.draledor.kache.mvp.contract.AvatarContract
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.ModifyAvatar
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.simple.eventbus.EventBus
import java.io.File
import javax.inject.Inject

class SettingPresenter
constructor(model: AvatarContract.Model, rootView: AvatarContract.View2) : BasePresenter<AvatarContract.Model, AvatarContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mImageLoader: ImageLoader

    @Inject
    lateinit var mAppManager: AppManager

    override fun onDestroy() {
        super.onDestroy()
    }

    fun uploadAvatar(file: File) {
        // The second subscribeOn sits right after doOnSubscribe, so showLoading runs on the main
        // thread while the request itself still runs on IO.
        val disposable = mModel.uploadAvatar(file)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mRootView.hideLoading() }
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        disposable.subscribe(object : ErrorHandleSubscriber<BaseJson<ModifyAvatar>>(mErrorHandler) {
            override fun onNext(json: BaseJson<ModifyAvatar>) {
                // The server message is shown whether or not the call succeeded; only a success
                // changes the stored user info.
                if (json.isSuccess) {
                    val userInfo = KacheApplication.instance.userInfo
                    userInfo!!.avatar = json.data!!.avatar
                    // The same object is assigned back through the property setter before the
                    // event is posted, so subscribers see the updated avatar.
                    KacheApplication.instance.userInfo = userInfo
                    EventBus.getDefault().post(UserInfoHolder(userInfo))
                }
                mRootView.showMessage(json.msg)
            }
        })
    }

    fun logout() {
        val disposable = mModel.logout()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mRootView.hideLoading() }
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        disposable.subscribe(object : ErrorHandleSubscriber<BaseJson<Any>>(mErrorHandler) {
            override fun onNext(json: BaseJson<Any>) {

            }
        })
    }
}
