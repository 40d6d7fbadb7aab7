/*
 * Runs a keyword car search, one page per call, and passes the result list to the view. search
 * sends kw and page to getCarListByType as given, shows loading on subscribe, and hides it when
 * the stream ends or is disposed. Success goes to showCarList and failure goes to showMessage with
 * the server's msg. Stream errors reach mErrorHandler through ErrorHandleSubscriber.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.CarFilterContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarListBean
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class SearchPresenter @Inject
constructor(model: CarFilterContract.Model, rootView: CarFilterContract.View2) : BasePresenter<CarFilterContract.Model, CarFilterContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var application: Application
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var appManager: AppManager


    override fun onDestroy() {
        super.onDestroy()
    }

    fun search(kw: String, page: Int) {
        mModel.getCarListByType(kw, page)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally { mRootView.hideLoading() }//最终关闭对话框
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)) //请求与View周期同步
                .subscribe(object : ErrorHandleSubscriber<BaseJson<CarListBean>>(mErrorHandler) {
                    override fun onNext(t: BaseJson<CarListBean>) {
                        if (t.isSuccess) {
                            // The !! requires success replies to carry data; a null data throws.
                            mRootView.showCarList(t.data!!)
                        } else {
                            mRootView.showMessage(t.msg)
                        }
                    }
                })
    }
}
