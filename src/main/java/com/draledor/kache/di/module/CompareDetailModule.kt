/*
 * Keeps the view passed at construction and exposes it with a CompareDetailModel under
 * CompareContract types.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.CompareContract
import com.draledor.kache.mvp.model.CompareDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the compare table screen's view and model to its presenter. */
@Module
class CompareDetailModule(private val view: CompareContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): CompareContract.View2 = view

    /**
     * Returns the very object it receives, typed as the contract.
     */
    @ActivityScope
    @Provides
    fun asContract(model: CompareDetailModel): CompareContract.Model = model
}
