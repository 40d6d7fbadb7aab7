/*
 * Fetches the sale car counts and passes them to the view. loadSaleCount runs getSaleCarCount on
 * an io thread, shows loading on the main thread when subscribed, and hides it on completion,
 * error or disposal. A successful reply goes to showSaleCount and a failed one goes to showMessage
 * with the server's msg. Stream errors go through ErrorHandleSubscriber to mErrorHandler.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.SaleCountContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.SaleCarCount
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class SalePresenter @Inject
constructor(model: SaleCountContract.Model, rootView: SaleCountContract.View2) : BasePresenter<SaleCountContract.Model, SaleCountContract.View2>(model, rootView) {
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

    fun loadSaleCount() {
        mModel.getSaleCarCount()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally { mRootView.hideLoading() }//最终关闭对话框
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)) //请求与View周期同步
                .subscribe(object : ErrorHandleSubscriber<BaseJson<SaleCarCount>>(mErrorHandler) {
                    override fun onNext(t: BaseJson<SaleCarCount>) {
                        if (t.isSuccess) {
                            // data is asserted with !!, so a success reply without data throws
                            // here.
                            mRootView.showSaleCount(t.data!!)
                        } else {
                            mRootView.showMessage(t.msg)
                        }
                    }
                })
    }
}
