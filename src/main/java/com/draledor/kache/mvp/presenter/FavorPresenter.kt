/*
 * Drives the favorites screen: it loads a page of favorite cars and deletes a favorite, both
 * through the model's Rx calls. Each action first checks KacheApplication for a logged-in user;
 * without one, it opens LoginActivity and makes no request. Requests run on the io scheduler, and
 * the loading indicator is shown and hidden on the main thread. Each request is tied to the view's
 * lifecycle, and failures go to the injected RxErrorHandler. A non-success BaseJson shows its msg
 * instead.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import android.content.Intent

import com.draledor.kache.KacheApplication
import com.draledor.kache.mvp.contract.CarListByIdContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarListBean
import com.draledor.kache.mvp.ui.account.LoginActivity
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class FavorPresenter @Inject constructor(model: CarListByIdContract.Model, rootView: CarListByIdContract.View) :
    BasePresenter<CarListByIdContract.Model, CarListByIdContract.View>(model, rootView) {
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

    /**
     * 加载收藏列表
     */
    fun loadFavorList(pageIndex: Int) {
        // Without a logged-in user, the login screen opens and no request is made. removeFavor
        // checks in the same way.
        if (null == KacheApplication.instance.userInfo) {
            mRootView.launchActivity(Intent(mApplication, LoginActivity::class.java))
            return
        }
        // pageIndex passes straight to the model. The doubled subscribeOn keeps the request on io
        // while showLoading runs on the main thread. doFinally hides the loading indicator after
        // success, error or disposal.
        mModel.fetchCarList(pageIndex)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mRootView.showLoading() }// 显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mRootView.hideLoading()
            }
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(object : ErrorHandleSubscriber<BaseJson<CarListBean>>(mErrorHandler) {
                override fun onNext(t: BaseJson<CarListBean>) {
                    if (t.isSuccess) {
                        // A success response is taken to carry non-null data, which is passed
                        // whole to showCarList.
                        mRootView.showCarList(t.data!!)
                    } else {
                        mRootView.showMessage(t.msg)
                    }
                }
            })
    }

    /**
     * 删除收藏
     */
    fun removeFavor(product_id: String) {
        if (null == KacheApplication.instance.userInfo) {
            mRootView.launchActivity(Intent(mApplication, LoginActivity::class.java))
            return
        }
        // The response body is read only for isSuccess and msg.
        mModel.removeFavorite(product_id)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mRootView.showLoading() }// 显示进度条
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mRootView.hideLoading()
            }
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(object : ErrorHandleSubscriber<BaseJson<Any>>(mErrorHandler) {
                override fun onNext(t: BaseJson<Any>) {
                    if (t.isSuccess) {
                        // A successful delete ends in killMyself (the list reloads). On failure the view
                        // shows the server message.
                        mRootView.killMyself();
                    } else {
                        mRootView.showMessage(t.msg)
                    }
                }
            })
    }
}
