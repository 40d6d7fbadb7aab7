/*
 * Binds HelpContract's model and View2 into BasePresenter and takes its error handler,
 * application, image loader and app manager by field injection. These lateinit fields are filled
 * only after construction, so reading one before injection throws.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.HelpContract
import com.jess.arms.integration.AppManager
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject

class UserPresenter
constructor(model: HelpContract.Model, rootView: HelpContract.View2) : BasePresenter<HelpContract.Model, HelpContract.View2>(model, rootView) {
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
