/*
 * Binds the view passed to the constructor and the injected SearchModel to their CarFilterContract
 * types, so both live for one fragment scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.CarFilterContract
import com.draledor.kache.mvp.model.SearchModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

/** Provides the search results's view and model to its presenter. */
@Module
class SearchModule(private val view: CarFilterContract.View2) {
    @FragmentScope
    @Provides
    fun getView(): CarFilterContract.View2 = view

    /**
     * Returns the model unchanged under its contract type.
     */
    @FragmentScope
    @Provides
    fun asContract(model: SearchModel): CarFilterContract.Model = model
}
