/*
 * Drives the home screen by asking HomeContract.Model for cars, banners and car types, then
 * passing each result to HomeContract.View2, or the server message when a response is not
 * successful. The three loaders build the same RxJava chain: network work on the io scheduler,
 * delivery on the main thread, errors routed to the injected RxErrorHandler through
 * ErrorHandleSubscriber, and the subscription bound to the view's lifecycle. buildMultipleHomeList
 * only shapes data for a multi-type list. The loaders share no state and can be called in any
 * order.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.HomeContract
import com.draledor.kache.mvp.model.entity.BannerBean
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.model.entity.CarListBean
import com.draledor.kache.mvp.model.entity.CarType
import com.draledor.kache.mvp.ui.adapter.entity.MultipleHome
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class HomePresenter @Inject
constructor(model: HomeContract.Model, rootView: HomeContract.View2) : BasePresenter<HomeContract.Model, HomeContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var imageLoader: com.jess.arms.http.imageloader.ImageLoader

    @Inject
    lateinit var appManager: com.jess.arms.integration.AppManager


    // Puts firstMultiHome at index 0, then wraps each CarBean as an itemCar entry in input order.
    // For example, a header plus three cars gives a list of four with the cars at 1 to 3, and an
    // empty data list gives a list holding only the header.
    fun buildMultipleHomeList(firstMultiHome: MultipleHome, data: List<CarBean>): ArrayList<MultipleHome> {
            val list = ArrayList<MultipleHome>()
            list.add(firstMultiHome)
            data?.forEach {
                list.add(MultipleHome(MultipleHome.itemCar, it, null))
            }
            return list
        }

    override fun onDestroy() {
        super.onDestroy()
    }


    fun loadCarList(isRecommend: Int, urgentSale: Int) {

        // The first subscribeOn puts the model call on the io scheduler. The later
        // subscribeOn(mainThread) makes doOnSubscribe, and so showLoading, run on the main thread.
        // hideLoading in doFinally runs after success, error or disposal.
        mModel.getCars(isRecommend, urgentSale)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mRootView.hideLoading() }
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(object : ErrorHandleSubscriber<BaseJson<CarListBean>>(mErrorHandler) {
            override fun onNext(t: BaseJson<CarListBean>) {
                // Network and parse errors never reach onNext, because ErrorHandleSubscriber hands
                // them to mErrorHandler. This branch only splits on the server's isSuccess flag,
                // and the view receives the car list held inside CarListBean's own data field.
                if (t.isSuccess) {
                    mRootView.showCars(t.data!!.data)
                } else {
                    mRootView.showMessage(t.msg)
                }
            }
        })
    }

    fun loadBanners() {
        // Same chain as loadCarList, but doOnSubscribe and doFinally are empty, so banners and car
        // types load without a loading indicator.
        mModel.getBanners()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { }
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(object : ErrorHandleSubscriber<BaseJson<List<BannerBean>>>(mErrorHandler) {
            override fun onNext(t: BaseJson<List<BannerBean>>) {
                if (t.isSuccess) {

                    mRootView.showBanners(t.data!!)
                } else {
                    mRootView.showMessage(t.msg)
                }
            }
        })
    }


    fun loadCarTypes() {
        mModel.getCarTypes()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { }
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(object : ErrorHandleSubscriber<BaseJson<List<CarType>>>(mErrorHandler) {
            override fun onNext(t: BaseJson<List<CarType>>) {
                if (t.isSuccess) {

                    mRootView .showCarTypes(t.data!!)
                } else {
                    mRootView.showMessage(t.msg)
                }
            }
        })
    }
}
