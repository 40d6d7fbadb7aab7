/*
 * Binds the view passed to the constructor and the injected FavorModel to their
 * CarListByIdContract types, so both live for one fragment scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.CarListByIdContract
import com.draledor.kache.mvp.model.FavorModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

/** Provides the favourites list's view and model to its presenter. */
@Module
class FavorModule(private val view: CarListByIdContract.View2) {
    @FragmentScope
    @Provides
    fun getView(): CarListByIdContract.View2 = view

    /**
     * The model comes back as the same object; only its declared type changes.
     */
    @FragmentScope
    @Provides
    fun asContract(model: FavorModel): CarListByIdContract.Model = model
}
