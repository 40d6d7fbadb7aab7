/*
 * Binds the view passed to the constructor and the injected SaleModel to their SaleCountContract
 * types, so both live for one fragment scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.SaleCountContract
import com.draledor.kache.mvp.model.SaleModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

/** Provides the sale tab's view and model to its presenter. */
@Module
class SaleModule(private val view: SaleCountContract.View2) {
    @FragmentScope
    @Provides
    fun getView(): SaleCountContract.View2 = view

    /**
     * Returns the model unchanged under its contract type.
     */
    @FragmentScope
    @Provides
    fun asContract(model: SaleModel): SaleCountContract.Model = model
}
