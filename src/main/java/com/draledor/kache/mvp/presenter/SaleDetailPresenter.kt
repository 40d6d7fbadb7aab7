package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.SaleStatusContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.SaleStatusBean
import com.jess.arms.c.d
import com.jess.arms.d.f
import com.jess.arms.http.imageloader.b_2
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class SaleDetailPresenter @Inject
constructor(model: SaleStatusContract.Model, rootView: SaleStatusContract.View2) : BasePresenter<SaleStatusContract.Model, SaleStatusContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var application: Application
    @Inject
    lateinit var imageLoader: b_2
    @Inject
    lateinit var appManager: d


    override fun a() {
        super.a()
    }

    fun loadSaleDetail(saleId: Int) {
        // The first subscribeOn puts the request on an io thread. The later mainThread subscribeOn
        // only moves doOnSubscribe, so showLoading runs on the main thread. doFinally hides
        // loading after success, error or disposal.
        mModel.getSaleStatus(saleId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally { mRootView.hideLoading() }//最终关闭对话框
                .compose(f.a(mRootView)) //请求与View周期同步
                .subscribe(object : ErrorHandleSubscriber<BaseJson<List<SaleStatusBean>>>(mErrorHandler) {
                    override fun onNext(t: BaseJson<List<SaleStatusBean>>){
                        if (t.isSuccess) {
                            // A successful response must carry data; null data makes !! throw.
                            mRootView.showSaleStatus(t.data!!)
                        } else {
                            // Only a server-reported failure lands here; network and parsing
                            // errors go to mErrorHandler.
                            mRootView.showMessage(t.msg)
                        }
                    }
                })
    }
}
