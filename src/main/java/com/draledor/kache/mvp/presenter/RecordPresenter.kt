/*
 * Both requests go through RxHelper.execute with the injected errorHandler and branch on
 * isSuccess, showing the server's msg on a refusal. loadRecords forwards the page number unchanged
 * to getCars, and deleteRecord sends only the productId.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.app.util.RxHelper
import com.draledor.kache.mvp.contract.CarPageContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarBean
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

/**
 * The browsing history: loads a page of viewed trucks and deletes one entry. A finished delete is
 * reported to the screen through killMyself, as the favourites list does.
 */
class RecordPresenter
constructor(model: CarPageContract.Model, rootView: CarPageContract.View2) : BasePresenter<CarPageContract.Model, CarPageContract.View2>(model, rootView) {
    @Inject
    lateinit var errorHandler: RxErrorHandler

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var appManager: AppManager

    fun loadRecords(page: Int) {
        RxHelper.execute(mModel.getCars(page), mRootView, object : ErrorHandleSubscriber<BaseJson<List<CarBean>>>(errorHandler) {
            override fun onNext(t: BaseJson<List<CarBean>>) {
                if (t.isSuccess) {
                    // A success must carry a list, since null data throws here; the page is handed
                    // to showCars as is, so the view decides whether it replaces or extends the
                    // shown list.
                    mRootView.showCars(t.data!!)
                } else {
                    // A refusal leaves the shown list untouched.
                    mRootView.showMessage(t.msg)
                }
            }
        })
    }

    fun deleteRecord(productId: String) {
        RxHelper.execute(mModel.deleteRecord(productId), mRootView, object : ErrorHandleSubscriber<BaseJson<Any>>(errorHandler) {
            override fun onNext(t: BaseJson<Any>) {
                if (t.isSuccess) {
                    // Only isSuccess is read on a delete; the reply's data is ignored.
                    mRootView.killMyself()
                } else {
                    mRootView.showMessage(t.msg)
                }
            }
        })
    }
}
