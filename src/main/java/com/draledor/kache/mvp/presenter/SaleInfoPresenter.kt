/*
 * Loads the province and city tree and the car types for a car entry form, then submits the form.
 * It turns the tree into name lists for pickers and maps the chosen names back to ids. The name
 * helpers index the same list the view got from showProvinces: position i in provinceNames is
 * data[i], which districtNames takes as pos. findCityIds turns the chosen province and district
 * names into the two id strings that submitCarInfo sends as card_province_id and card_city_id.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.mvp.contract.ProCityContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.CarType
import com.draledor.kache.mvp.model.entity.ProCityBean
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.RxLifecycleUtils
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import java.util.ArrayList

class SaleInfoPresenter @Inject
constructor(model: ProCityContract.Model, rootView: ProCityContract.View2) : BasePresenter<ProCityContract.Model, ProCityContract.View2>(model, rootView) {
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

    fun loadProvinces() {
        // No loading indicator here: the doOnSubscribe and doFinally hooks are empty, unlike those
        // in submitCarInfo.
        mModel.getProvinces()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {  }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally {  }
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)) //请求与View周期同步
                .subscribe(object : ErrorHandleSubscriber<BaseJson<List<ProCityBean>>>(mErrorHandler) {
                    override fun onNext(t: BaseJson<List<ProCityBean>>) {
                        if (t.isSuccess) {
                            // On success data must be non-null for the !! to pass.
                            mRootView.showProvinces(t.data!!)
                        } else {
                            mRootView.showMessage(t.msg)
                        }
                    }
                })
    }

    fun loadCarTypes() {
        mModel.getCarTypes()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {  }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally {  }
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)) //请求与View周期同步
                .subscribe(object : ErrorHandleSubscriber<BaseJson<List<CarType>>>(mErrorHandler) {
                    override fun onNext(t: BaseJson<List<CarType>>) {
                        if (t.isSuccess) {
                            mRootView.showCarTypes(t.data!!)
                        } else {
                            mRootView.showMessage(t.msg)
                        }
                    }
                })
    }

    /**
     * 按名称查找省份 id 和城市 id，未找到的保持为空字符串
     * @param data List<ProCityBean>
     * @param provinceName String
     * @param districtName String
     * @return Array<String>
     */
    fun findCityIds(data: List<ProCityBean>, provinceName: String, districtName: String): Array<String> {
        // Example: against [{name A, province_id 1, sub_list [{name X, city_id 10}]}], (A, X)
        // gives [1, 10], (A, Y) gives [1, ""] and (B, X) gives ["", ""].
        var provinceId = ""
        var cityId = ""
        loop@
        // Cities are searched only inside a province whose name matched. The labelled break ends
        // both loops on the first city match. Without a city match the scan goes on, so a later
        // province of the same name overwrites provinceId.
        for (provice in data) {
            if (provice.name == provinceName) {
                provinceId = provice.province_id.toString()
                for (city in provice.sub_list) {
                    if (city.name == districtName) {
                        cityId = city.city_id.toString()
                        break@loop
                    }
                }
            }
        }
        return arrayOf(provinceId, cityId)
    }

    fun districtNames(data: List<ProCityBean>, pos: Int): List<String> {
        val nameList = ArrayList<String>()
        // pos must be a valid index into data, or this throws IndexOutOfBoundsException; names
        // keep the sub_list order.
        for (city in data[pos].sub_list) {
            nameList.add(city.name)
        }
        return nameList
    }

    fun provinceNames(data: List<ProCityBean>): List<String> {
        val names = ArrayList<String>()
        // Names keep the order of data, so a picker index maps straight back to data.
        for (provice in data) {
            names.add(provice.name)
        }
        return names
    }


    fun submitCarInfo(mobile: String, vtype_id: String, citys: String, card_year: String, card_month: String,
                      card_province_id: String, card_city_id: String) {
        // All arguments go to addSeller unchanged. Loading is shown on subscribe and hidden on
        // any termination.
        mModel.addSeller(mobile, vtype_id, citys, card_year, card_month, card_province_id, card_city_id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mRootView.showLoading() }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()) //指定主线程
                .doFinally { mRootView.hideLoading() }//最终关闭对话框
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)) //请求与View周期同步
                .subscribe(object : ErrorHandleSubscriber<BaseJson<Any>>(mErrorHandler) {
                    override fun onNext(t: BaseJson<Any>) {
                        if (t.isSuccess) {
                            // The response body is ignored on success; showEmpty is the only
                            // success signal the view gets.
                            mRootView.showEmpty()
                        } else {
                            mRootView.showMessage(t.msg)
                        }
                    }
                })
    }

}
