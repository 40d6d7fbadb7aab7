/*
 * Fetches the status list for one sale and hands it to the view. loadSaleDetail asks the model for
 * the statuses and runs the request on an io thread. It shows loading on subscribe and hides it on
 * completion, error or disposal. It then passes a successful list to showSaleStatus, or the server
 * message to showMessage. Stream errors never reach onNext, because ErrorHandleSubscriber routes
 * them to mErrorHandler.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.SaleStatusContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.SaleStatusBean
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class SaleDetailPresenter @Inject
constructor(model: SaleStatusContract.Model, rootView: SaleStatusContract.View2) : BasePresenter<SaleStatusContract.Model, SaleStatusContract.View2>(model, rootView) {
    // Injected after construction, so it can be used only once member injection has run.
    // ErrorHandleSubscriber relies on it for every stream error in this presenter.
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

    fun loadSaleDetail(saleId: Int) {
        mModel.getSaleStatus(saleId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally { mRootView.hideLoading() }//最终关闭对话框
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)) //请求与View周期同步
                .subscribe(object : ErrorHandleSubscriber<BaseJson<List<SaleStatusBean>>>(mErrorHandler) {
                    override fun onNext(t: BaseJson<List<SaleStatusBean>>){
                        if (t.isSuccess) {
                            // A success reply must carry data, because !! throws when data is
                            // null.
                            mRootView.showSaleStatus(t.data!!)
                        } else {
                            mRootView.showMessage(t.msg)
                        }
                    }
                })
    }
}
