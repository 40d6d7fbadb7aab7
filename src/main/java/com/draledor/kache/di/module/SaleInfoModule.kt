/*
 * Binds the view passed to the constructor and the injected SaleInfoModel to their ProCityContract
 * types, so both live for one activity scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.ProCityContract
import com.draledor.kache.mvp.model.SaleInfoModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the sale booking screen's view and model to its presenter. */
@Module
class SaleInfoModule(private val view: ProCityContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): ProCityContract.View2 = view

    /**
     * The model comes back as the same object under its contract type.
     */
    @ActivityScope
    @Provides
    fun asContract(model: SaleInfoModel): ProCityContract.Model = model
}
