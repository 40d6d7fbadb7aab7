/*
 * Binds the view passed to the constructor and the injected SaleRecordModel to their
 * SaleRecordContract types, so both live for one fragment scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.SaleRecordContract
import com.draledor.kache.mvp.model.SaleRecordModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

/** Provides the sale records list's view and model to its presenter. */
@Module
class SaleRecordModule(private val view: SaleRecordContract.View2) {
    @FragmentScope
    @Provides
    fun getView(): SaleRecordContract.View2 = view

    /**
     * The model comes back as the same object under its contract type.
     */
    @FragmentScope
    @Provides
    fun asContract(model: SaleRecordModel): SaleRecordContract.Model = model
}
