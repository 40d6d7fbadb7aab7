/*
 * Binds FeedbackContract's model and View2 into BasePresenter and receives four dependencies by
 * field injection. Because they are lateinit and set after the constructor, touching any of them
 * before the injector runs throws UninitializedPropertyAccessException.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.FeedbackContract
import com.jess.arms.integration.AppManager
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject

class WelcomePresenter
constructor(model: FeedbackContract.Model, rootView: FeedbackContract.View2) : BasePresenter<FeedbackContract.Model, FeedbackContract.View2>(model, rootView) {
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

}
