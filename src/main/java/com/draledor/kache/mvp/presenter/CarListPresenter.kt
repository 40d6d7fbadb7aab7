/*
 * Fetches one page of the filtered vehicle list and hands it to the list view. loadCarList passes
 * its twelve filter values, page included, to the model in the same order. It runs the request on
 * the io scheduler while a loading indicator shows on the main thread, and binds the request to
 * the view's lifecycle. On success the response data goes to showCarList; otherwise the server's
 * msg is shown, and stream errors go to the injected RxErrorHandler.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.CarListContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarListBean
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.RxLifecycleUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class CarListPresenter
@Inject
constructor(model: CarListContract.Model, rootView: CarListContract.View) : BasePresenter<CarListContract.Model, CarListContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var appManager: AppManager

    override fun onDestroy() {
        super.onDestroy()
    }

    fun loadCarList(vtype_id: String, brand_id: String, es_id: String, tag_ids: String, order: String, page: Int,
                    price: String, horsepower: String, car_age: String, fuel_type: String, drive_form: String, container_type: String) {
        // The arguments must follow queryCarList's parameter order, and every value but page is a
        // String, so two swapped filters would still compile.
        val observable: Observable<BaseJson<CarListBean>> = mModel.queryCarList(vtype_id, brand_id, es_id, tag_ids, order, page
            ,price,horsepower,car_age,fuel_type,drive_form,container_type)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mRootView.showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mRootView.hideLoading() }
            .compose<BaseJson<CarListBean>>(RxLifecycleUtils.bindToLifecycle(mRootView))
        observable.subscribe(object : ErrorHandleSubscriber<BaseJson<CarListBean>>(mErrorHandler) {
            private fun handleListResult(t: BaseJson<CarListBean>) {
                if (t.isSuccess) {
                    // Data is assumed present on success, and the !! throws otherwise.
                    mRootView.showCarList(t.data!!)
                } else {
                    mRootView.showMessage(t.msg)
                }
            }

            override fun onNext(t: BaseJson<CarListBean>) {
                handleListResult(t)
            }
        })
    }
}
