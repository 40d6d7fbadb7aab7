/*
 * Binds the view passed to the constructor and the injected RecordModel to their CarPageContract
 * types, so both live for one fragment scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.CarPageContract
import com.draledor.kache.mvp.model.RecordModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

/** Provides the browsing history list's view and model to its presenter. */
@Module
class RecordModule(private val view: CarPageContract.View2) {
    @FragmentScope
    @Provides
    fun getView(): CarPageContract.View2 = view

    /**
     * Returns the model unchanged under its contract type.
     */
    @FragmentScope
    @Provides
    fun asContract(model: RecordModel): CarPageContract.Model = model
}
