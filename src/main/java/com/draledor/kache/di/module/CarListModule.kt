/*
 * Keeps the view passed at construction and exposes it with a CarListModel under CarListContract
 * types.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.CarListContract
import com.draledor.kache.mvp.model.CarListModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

/** Provides the truck list's view and model to its presenter. */
@Module
class CarListModule(private val view: CarListContract.View2) {
    @FragmentScope
    @Provides
    fun getView(): CarListContract.View2 = view

    /**
     * Returns its argument unchanged, typed as the contract.
     */
    @FragmentScope
    @Provides
    fun asContract(model: CarListModel): CarListContract.Model = model
}
