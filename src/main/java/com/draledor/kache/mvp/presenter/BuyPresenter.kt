/*
 * Loads the vehicle type list and the brand list for the buy-request filters. It pushes them into
 * filter popups that other code assigns to the public nullable fields. Each load goes through
 * RxHelper.executeNoLoading, with errors routed to the injected handler. Both loads put a
 * synthetic "全部" entry ahead of the server items. If a popup field is still null when a response
 * arrives, the safe call skips the update silently. A failed response only shows the server
 * message.
 */
package com.draledor.kache.mvp.presenter

import android.app.Application
import com.draledor.kache.app.util.RxHelper
import com.draledor.kache.mvp.contract.CarTypeContract
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.BrandData
import com.draledor.kache.mvp.model.entity.CacheCarType
import com.draledor.kache.mvp.model.entity.CarTagBean
import com.draledor.kache.mvp.model.entity.EsBean
import com.draledor.kache.mvp.ui.buy.filter.BrandFilterPopup
import com.draledor.kache.mvp.ui.buy.filter.FilterPopup
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

/**
 * Describe: 求购类型P
 *
 */
class BuyPresenter @Inject
constructor(model: CarTypeContract.Model, rootView: CarTypeContract.View2) : BasePresenter<CarTypeContract.Model, CarTypeContract.View2>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var application: Application
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var appManager: AppManager
    // @JvmField exposes these as plain public fields, so Java callers can assign the popups
    // directly.
    @JvmField
    var cacheCarTypeFilter: FilterPopup<CacheCarType>? = null
    @JvmField
    var carTagFilter: FilterPopup<CarTagBean>? = null
    @JvmField
    var esFilter: FilterPopup<EsBean>? = null
    @JvmField
    var brandFilter: BrandFilterPopup? = null
    fun loadCarTypes() {
        // The response type is CacheCarType itself, and its data holds the list of types.
        RxHelper.executeNoLoading(mModel.carTypes, mRootView, object : ErrorHandleSubscriber<CacheCarType>(mErrorHandler) {
            override fun onNext(t: CacheCarType) {
                if (t.isSuccess) {
                    val cacheCarTypes = ArrayList<CacheCarType>()
                    // The placeholder always sits at index 0, so a server list of 3 types yields 4
                    // entries, with the real types at indexes 1 to 3.
                    cacheCarTypes.add(CacheCarType("", "全部", -1))
                    // t.data!! throws a NullPointerException if a success response has no data.
                    for (cacheCarTypeBeans in t.data!!) {
                        cacheCarTypes.add(cacheCarTypeBeans)
                    }
                    // Selection is reset to index 0, the placeholder, before the new list replaces
                    // the old one.
                    cacheCarTypeFilter?.setSelectedPosition(0)
                    cacheCarTypeFilter?.updateData(cacheCarTypes)
                } else {
                    mRootView.showMessage(t.msg)
                }
            }
        })
    }

    fun loadBrands() {
        RxHelper.executeNoLoading(mModel.brands, mRootView, object : ErrorHandleSubscriber<BaseJson<List<BrandData?>?>?>(mErrorHandler) {
            override fun onNext(t: BaseJson<List<BrandData?>?>) {
                if (t.isSuccess) {
                    val brandList = ArrayList<BrandData?>()
                    // A brand placeholder with id 0 goes first. Unlike the type filter, no
                    // selection is reset here.
                    brandList.add(BrandData(0, "", "", "全部", "####"))
                    for (data in t.data!!) {
                        brandList.add(data)
                    }
                    brandFilter?.updateData(brandList)
                } else {
                    mRootView.showMessage(t.msg)
                }
            }
        })
    }

    // Only delegates to the base cleanup.
    override fun onDestroy() {
        super.onDestroy()
    }
}
