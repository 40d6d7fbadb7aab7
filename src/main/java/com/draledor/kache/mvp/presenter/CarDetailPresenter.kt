/*
 * Loads one vehicle's details and runs the favorite, browse-record and inquiry requests for it,
 * reporting the results to the detail view. loadCarDetail turns the returned bean into three
 * adapter rows. The top and bottom rows both carry the whole bean. The row between them holds
 * label/value pairs built only from non-empty fields. The other four methods first check the
 * application singleton for a logged-in user: the favorite calls open the login screen when there
 * is none, while the browse and inquiry calls do nothing. Every result goes through an
 * ErrorHandleSubscriber built on the injected error handler.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import android.content.Intent
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RxHelper
import com.draledor.kache.mvp.contract.CarDetailContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarDetailBean
import com.draledor.kache.mvp.model.entity.CarFileBean
import com.draledor.kache.mvp.ui.account.LoginActivity
import com.draledor.kache.mvp.ui.adapter.entity.MultipleCarDetail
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

class CarDetailPresenter
@Inject
constructor(model: CarDetailContract.Model, rootView: CarDetailContract.View) : BasePresenter<CarDetailContract.Model, CarDetailContract.View>(model, rootView) {
    // Injected after construction, and every subscriber in this class is built on this handler, so
    // stream errors reach it rather than onNext. Reading any of these lateinit fields before
    // injection throws.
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

    // Threading and subscription are left to RxHelper.execute. Rows are built only on the success
    // branch; otherwise the server's msg is shown.
    fun loadCarDetail(product_id: String) {
        val observable: Observable<BaseJson<CarDetailBean>> = mModel.getCarDetail(product_id)
        RxHelper.execute(observable, mRootView, object : ErrorHandleSubscriber<BaseJson<CarDetailBean>>(mErrorHandler) {
            private fun handleDetailResult(t: BaseJson<CarDetailBean>) {
                if (t.isSuccess) {
                    // A successful response is assumed to carry data, and the !! throws if it does
                    // not.
                    val bean = t.data!!

                    val list = arrayListOf<MultipleCarDetail>()
                    list.add(MultipleCarDetail(MultipleCarDetail.itemTop, bean, null))

                    // Each parameter is added only when its source field is non-empty, so the grid
                    // shrinks with the data, and the order of these checks is the display order.
                    val listParam = arrayListOf<CarFileBean>()
                    if (bean.brand.isNotEmpty()) {
                        listParam.add(CarFileBean("品牌", bean.brand))
                    }
                    if (bean.series.isNotEmpty()) {
                        listParam.add(CarFileBean("车系", bean.series))
                    }
                    if (bean.vtype_name.isNotEmpty()) {
                        listParam.add(CarFileBean("车型", bean.vtype_name))
                    }
                    if (bean.card_year.isNotEmpty()) {
                        // Only the year is tested and the month is appended as it is, so year 2018
                        // and month 6 give 2018年6月.
                        listParam.add(CarFileBean("上牌时间", "${bean.card_year}年${bean.card_month}月"))
                    }
                    if (bean.card_province_name.isNotEmpty()) {
                        // Province and city are joined with no separator, and only the province is
                        // tested.
                        listParam.add(CarFileBean("所在地", "${bean.card_province_name}${bean.card_city_name}"))
                    }
                    if (bean.tsm.isNotEmpty()) {
                        listParam.add(CarFileBean("表显里程", bean.tsm))
                    }
                    if (bean.es_name.isNotEmpty()) {
                        listParam.add(CarFileBean("排放标准", bean.es_name))
                    }
                    if (bean.vrora.isNotEmpty()) {
                        listParam.add(CarFileBean("后桥速比", bean.vrora))
                    }
                    if (bean.horsepower.isNotEmpty()) {
                        listParam.add(CarFileBean("马力", bean.horsepower))
                    }
                    if (bean.tow_weight.isNotEmpty()) {
                        // The 吨 unit is appended to the tonnage, so "25" becomes "25吨".
                        listParam.add(CarFileBean("准牵引重量", bean.tow_weight + "吨"))
                    }
                    if (bean.drive_form.isNotEmpty()) {
                        listParam.add(CarFileBean("驱动形式", bean.drive_form))
                    }
                    if (bean.gearbox.isNotEmpty()) {
                        listParam.add(CarFileBean("变速箱档位", bean.gearbox))
                    }
                    if (bean.engine_brand.isNotEmpty()) {
                        listParam.add(CarFileBean("发动机品牌", bean.engine_brand))
                    }
                    if (bean.secure_end_year.isNotEmpty()) {
                        listParam.add(CarFileBean("交强险时间", "${bean.secure_end_year}年${bean.secure_end_month}月"))
                    }
                    // This row is added even when listParam is empty, so the view always gets
                    // exactly three rows in the order top, parameters, bottom.
                    list.add(MultipleCarDetail(MultipleCarDetail.itemFile, null, listParam))

                    list.add(MultipleCarDetail(MultipleCarDetail.itemBottom, bean, null))

                    mRootView.showDetails(list)
                } else {
                    mRootView.showMessage(t.msg)
                }
            }

            override fun onNext(t: BaseJson<CarDetailBean>) {
                handleDetailResult(t)
            }
        })
    }

    // Without a user on the application singleton, this opens LoginActivity and sends no request.
    fun addFavorite(product_id: String) {
        if (KacheApplication.getInstance().userInfo == null) {
            mRootView.launchActivity(Intent(mApplication, LoginActivity::class.java))
            return
        }

        // The first subscribeOn runs the request on the io scheduler. The second sits below
        // doOnSubscribe, so showLoading runs on the main thread. After observeOn, hideLoading in
        // doFinally also runs there. bindToLifecycle disposes the request along with the view.
        val observable: Observable<BaseJson<Any>> = mModel.addFavorite(product_id)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mRootView.showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mRootView.hideLoading() }
            .compose<BaseJson<Any>>(RxLifecycleUtils.bindToLifecycle(mRootView))
        observable.subscribe(object : ErrorHandleSubscriber<BaseJson<Any>>(mErrorHandler) {
            private fun handleResult(t: BaseJson<Any>) {
                if (t.isSuccess) {
                    // On success this passes 1 to showPage, while cancelFavorite passes 0.
                    mRootView.showPage(1)
                } else {
                    mRootView.showMessage(t.msg)
                }
            }

            override fun onNext(t: BaseJson<Any>) {
                handleResult(t)
            }
        })
    }

    // When logged out, this returns without a request. It shows no loading indicator, and a
    // successful response changes nothing in the view, while errors still go to mErrorHandler.
    fun recordBrowse(product_id: String) {
        if (KacheApplication.getInstance().userInfo == null) {
            return
        }

        val observable: Observable<BaseJson<Any>> = mModel.reportCar(product_id)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { }
            .compose<BaseJson<Any>>(RxLifecycleUtils.bindToLifecycle(mRootView))
        observable.subscribe(object : ErrorHandleSubscriber<BaseJson<Any>>(mErrorHandler) {
            private fun handleResult(t: BaseJson<Any>) {

            }

            override fun onNext(t: BaseJson<Any>) {
                handleResult(t)
            }
        })
    }

    // Same shape as recordBrowse: it returns quietly when logged out, shows no loading indicator
    // and leaves the view unchanged on success.
    fun sendInquiry(product_id: String) {
        if (KacheApplication.getInstance().userInfo == null) {
            return
        }

        val observable: Observable<BaseJson<Any>> = mModel.submitInquiry(product_id)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {  }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { }
            .compose<BaseJson<Any>>(RxLifecycleUtils.bindToLifecycle(mRootView))
        observable.subscribe(object : ErrorHandleSubscriber<BaseJson<Any>>(mErrorHandler) {
            private fun handleResult(t: BaseJson<Any>) {

            }

            override fun onNext(t: BaseJson<Any>) {
                handleResult(t)
            }
        })
    }

    // Mirrors addFavorite but removes the favorite; a logged-out user is sent to the login screen.
    fun cancelFavorite(product_id: String) {
        if (KacheApplication.getInstance().userInfo == null) {
            mRootView.launchActivity(Intent(mApplication, LoginActivity::class.java))
            return
        }

        // Same threading as addFavorite: the request runs on io, and the loading indicator is
        // shown and hidden on the main thread.
        val observable: Observable<BaseJson<Any>> = mModel.removeFavorite(product_id)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mRootView.showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mRootView.hideLoading() }
            .compose<BaseJson<Any>>(RxLifecycleUtils.bindToLifecycle(mRootView))
        observable.subscribe(object : ErrorHandleSubscriber<BaseJson<Any>>(mErrorHandler) {
            private fun handleResult(t: BaseJson<Any>) {
                if (t.isSuccess) {
                    mRootView.showPage(0)
                } else {
                    mRootView.showMessage(t.msg)
                }
            }

            override fun onNext(t: BaseJson<Any>) {
                handleResult(t)
            }
        })
    }
}
