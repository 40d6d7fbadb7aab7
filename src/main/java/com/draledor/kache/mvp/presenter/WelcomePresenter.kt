package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.FeedbackContract
import com.jess.arms.c.d
import com.jess.arms.http.imageloader.b_2
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject

/**
 * Presenter for FeedbackContract views. Its lateinit fields are filled by member injection, so
 * reading them before injection throws.
 */
class WelcomePresenter
constructor(model: FeedbackContract.Model, rootView: FeedbackContract.View2) : BasePresenter<FeedbackContract.Model, FeedbackContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mImageLoader: b_2

    @Inject
    lateinit var mAppManager: d

    override fun a() {
        super.a()
    }

}
