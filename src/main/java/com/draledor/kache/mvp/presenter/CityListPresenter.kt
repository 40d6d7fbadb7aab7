/*
 * Loads the city list for the city picker and matches a located place name against it.
 * loadCityList fetches the cities off the main thread while a loading indicator shows. It then
 * gives the view two lists: an adapter list headed by a placeholder location row, and the raw city
 * list. findCity works on any city list and does not depend on the request.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.CityContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CityBean
import com.draledor.kache.mvp.ui.adapter.entity.MultipleCityList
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

class CityListPresenter
@Inject
constructor(model: CityContract.Model, rootView: CityContract.View) : BasePresenter<CityContract.Model, CityContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var appManager: AppManager

    // Returns the first city whose c_name occurs anywhere inside locName, so list order decides
    // when several match; locName "Hangzhou City" matches a city named "Hangzhou". Returns null
    // when no name matches or the list is empty.
    fun findCity(locName: String, citys: List<CityBean>): CityBean? {
        for (bean in citys) {
            if (locName.contains(bean.c_name)) {
                return bean
            }
        }

        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun loadCityList() {
        val observable: Observable<BaseJson<List<CityBean>>> = mModel.cities
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mRootView.showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mRootView.hideLoading() }
            .compose<BaseJson<List<CityBean>>>(RxLifecycleUtils.bindToLifecycle(mRootView))
        observable.subscribe(object : ErrorHandleSubscriber<BaseJson<List<CityBean>>>(mErrorHandler) {
            private fun handleCityResult(t: BaseJson<List<CityBean>>) {
                if (t.isSuccess) {
                    val list = mutableListOf<MultipleCityList>()
                    // A placeholder location row always heads the list. It is built locally with
                    // id -1 and a fixed name and pinyin, not taken from the response.
                    val bean = CityBean();
                    bean.c_name = "定位中..."
                    bean.c_pinyin = "定位"
                    bean.id = -1
                    list.add(MultipleCityList(MultipleCityList.itemLocation, bean))

                    // Each server city becomes one normal row after the placeholder, in response
                    // order, so n cities give n + 1 rows.
                    for (bean in t.data!!) {
                        list.add(MultipleCityList(MultipleCityList.itemNor, bean))
                    }

                    // The view also gets the raw server list, which has no placeholder.
                    mRootView.showCities(list, t.data!!)
                } else {
                    mRootView.showMessage(t.msg)
                }
            }

            override fun onNext(t: BaseJson<List<CityBean>>) {
                handleCityResult(t)
            }
        })
    }
}
