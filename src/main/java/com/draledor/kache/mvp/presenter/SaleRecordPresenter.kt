/*
 * Loads one page of sale records filtered by status and passes it to the view. loadRecords asks
 * the model for the page and shows loading while the request runs. It routes a successful reply to
 * showSaleRecords and a failed one to showMessage. Stream errors skip onNext and go through
 * ErrorHandleSubscriber to mErrorHandler. Each call is a separate request and the presenter keeps
 * no paging state, so the caller owns the page number.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.SaleRecordContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.SaleRecordData
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class SaleRecordPresenter @Inject
constructor(model: SaleRecordContract.Model, rootView: SaleRecordContract.View2) : BasePresenter<SaleRecordContract.Model, SaleRecordContract.View2>(model, rootView) {
    // lateinit and injected after construction; reading it before member injection throws.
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

    fun loadRecords(status: Int, page: Int) {
        // status and page are forwarded as given. The request runs on io, and showLoading runs
        // on the main thread because of the later mainThread subscribeOn. Loading is hidden on any
        // termination.
        mModel.getSaleRecords(status, page)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally { mRootView.hideLoading() }//最终关闭对话框
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)) //请求与View周期同步
                .subscribe(object : ErrorHandleSubscriber<BaseJson<SaleRecordData>>(mErrorHandler) {
                    override fun onNext(t: BaseJson<SaleRecordData>){
                        if (t.isSuccess) {
                            // data is asserted non-null with !!, so a success reply without data
                            // throws here.
                            mRootView.showSaleRecords(t.data!!)
                        } else {
                            mRootView.showMessage(t.msg)
                        }
                    }
                })
    }
}
