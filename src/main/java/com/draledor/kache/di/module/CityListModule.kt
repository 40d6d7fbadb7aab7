/*
 * Keeps the view given at construction and exposes it with a CityListModel under CityContract
 * types.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.CityContract
import com.draledor.kache.mvp.model.CityListModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the city list screen's view and model to its presenter. */
@Module
class CityListModule(private val view: CityContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): CityContract.View2 = view

    /**
     * Returns its argument itself, typed as the contract interface.
     */
    @ActivityScope
    @Provides
    fun asContract(model: CityListModel): CityContract.Model = model
}
