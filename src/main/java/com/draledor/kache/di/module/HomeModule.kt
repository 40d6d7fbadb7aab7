/*
 * Binds the view passed to the constructor and the injected HomeModel to their HomeContract types,
 * so both live for one fragment scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.HomeContract
import com.draledor.kache.mvp.model.HomeModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

/** Provides the home tab's view and model to its presenter. */
@Module
class HomeModule(private val view: HomeContract.View2) {
    @FragmentScope
    @Provides
    fun getView(): HomeContract.View2 = view

    /**
     * Returns the model unchanged under its contract type.
     */
    @FragmentScope
    @Provides
    fun asContract(model: HomeModel): HomeContract.Model = model
}
