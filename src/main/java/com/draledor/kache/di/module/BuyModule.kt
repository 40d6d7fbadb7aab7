/*
 * Supplies the buy tab's view, its model and five filter popups, each bound to a list of matching
 * element type. The context given at construction is kept for the module's lifetime and handed to
 * every popup.
 */
package com.draledor.kache.di.module

import android.content.Context
import com.draledor.kache.mvp.contract.CarTypeContract
import com.draledor.kache.mvp.model.BuyModel
import com.draledor.kache.mvp.model.entity.BrandData
import com.draledor.kache.mvp.model.entity.CacheCarType
import com.draledor.kache.mvp.model.entity.CarTagBean
import com.draledor.kache.mvp.model.entity.EsBean
import com.draledor.kache.mvp.model.entity.SortBean
import com.draledor.kache.mvp.ui.buy.filter.BrandFilterPopup
import com.draledor.kache.mvp.ui.buy.filter.FilterPopup
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

/**
 * Provides the buy tab's view and model to its presenter, and its filter popups (each starting
 * with an empty list, filled later by the presenter or the tab) to both.
 */
@Module
class BuyModule(private val view: CarTypeContract.View2, private val context: Context) {
    @FragmentScope
    @Provides
    fun getView(): CarTypeContract.View2 = view

    /**
     * Returns the same object it receives, seen through the contract type.
     */
    @FragmentScope
    @Provides
    fun asContract(model: BuyModel): CarTypeContract.Model = model

    /**
     * Scoped, so within one component the ArrayList is created once. The brand popup and anyone
     * else asking for ArrayList<BrandData> get that same list, and items added to it are what the
     * popup holds. The key is the exact ArrayList type, so a request for List<BrandData> would not
     * match.
     */
    @FragmentScope
    @Provides
    fun createBrandList(): ArrayList<BrandData> = ArrayList()

    @FragmentScope
    @Provides
    fun createCarTagList(): ArrayList<CarTagBean> = ArrayList()

    @FragmentScope
    @Provides
    fun createCarTypeList(): ArrayList<CacheCarType> = ArrayList()

    @FragmentScope
    @Provides
    fun createEsList(): ArrayList<EsBean> = ArrayList()

    @FragmentScope
    @Provides
    fun createSortList(): ArrayList<SortBean> = ArrayList()

    /**
     * Receives the scoped brand list, not a copy, so later changes to that list are seen by this
     * popup.
     */
    @FragmentScope
    @Provides
    fun createBrandFilter(list: ArrayList<BrandData>): BrandFilterPopup = BrandFilterPopup(context, list)

    /**
     * The tag, type, emission and sort popups below follow the same pattern, each paired with its
     * own scoped list.
     */
    @FragmentScope
    @Provides
    fun createCarTagFilter(list: ArrayList<CarTagBean>): FilterPopup<CarTagBean> = FilterPopup(context, list)

    @FragmentScope
    @Provides
    fun createCarTypeFilter(list: ArrayList<CacheCarType>): FilterPopup<CacheCarType> = FilterPopup(context, list)

    @FragmentScope
    @Provides
    fun createEsFilter(list: ArrayList<EsBean>): FilterPopup<EsBean> = FilterPopup(context, list)

    @FragmentScope
    @Provides
    fun createSortFilter(list: ArrayList<SortBean>): FilterPopup<SortBean> = FilterPopup(context, list)
}
