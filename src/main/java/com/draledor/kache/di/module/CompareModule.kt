/*
 * Keeps the view given at construction and exposes it with a CompareModel under
 * ComparePageContract types.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.ComparePageContract
import com.draledor.kache.mvp.model.CompareModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the compare list screen's view and model to its presenter. */
@Module
class CompareModule(private val view: ComparePageContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): ComparePageContract.View2 = view

    /**
     * Returns its argument unchanged, seen as the contract.
     */
    @ActivityScope
    @Provides
    fun asContract(model: CompareModel): ComparePageContract.Model = model
}
