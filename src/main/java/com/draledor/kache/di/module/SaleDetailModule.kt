/*
 * Binds the view passed to the constructor and the injected SaleDetailModel to their
 * SaleStatusContract types, so both live for one fragment scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.SaleStatusContract
import com.draledor.kache.mvp.model.SaleDetailModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

/** Provides the sale progress list's view and model to its presenter. */
@Module
class SaleDetailModule(private val view: SaleStatusContract.View2) {
    @FragmentScope
    @Provides
    fun getView(): SaleStatusContract.View2 = view

    /**
     * The model comes back as the same object under its contract type.
     */
    @FragmentScope
    @Provides
    fun asContract(model: SaleDetailModel): SaleStatusContract.Model = model
}
