/*
 * Keeps a locally cached list of cars chosen for comparison and helps the view pick which of them
 * to compare. addToCompare reads and rewrites the list stored under "compareData" through
 * JsonCache, and filterChecked narrows a list down to the checked cars.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application

import com.draledor.kache.app.util.JsonCache
import com.draledor.kache.mvp.contract.ComparePageContract
import com.draledor.kache.mvp.model.entity.CarBean
import com.jess.arms.integration.AppManager
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

class ComparePresenter @Inject constructor(model: ComparePageContract.Model, rootView: ComparePageContract.View) :
    BasePresenter<ComparePageContract.Model, ComparePageContract.View>(model, rootView) {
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
     * 放入车辆库
     */
    fun addToCompare(carBean: CarBean): ArrayList<CarBean> {
        // The car is added at the end only if no equal entry exists, and the oldest entry is
        // dropped once the list passes 10, so the saved list holds at most 10. A car already
        // present is neither moved nor saved again.
        val compareList = JsonCache.getList("compareData", mApplication, CarBeanListToken().type) as ArrayList<CarBean>
        if (!compareList.contains(carBean)) {
            compareList.add(carBean)
            if (compareList.size > 10) {
                compareList.removeAt(0)
            }
            JsonCache.putList("compareData", mApplication, compareList)
        }
        // The returned list always leaves out carBean, so the view gets the other saved cars.
        compareList.remove(carBean)
        return compareList
    }

    /**
     * 筛选下选中的车辆
     */
    fun filterChecked(data: ArrayList<CarBean>): ArrayList<CarBean> {
        val selectCompare = ArrayList<CarBean>()
        for (bean in data) {
            if (bean.isCheck) {
                selectCompare.add(bean)
            }
        }
        return selectCompare
    }


}
