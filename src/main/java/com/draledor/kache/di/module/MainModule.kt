/*
 * Binds the view passed to the constructor and the injected MainModel to their
 * UpdateVersionContract types, so both live for one activity scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.UpdateVersionContract
import com.draledor.kache.mvp.model.MainModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the main screen's view and model to its presenter. */
@Module
class MainModule(private val view: UpdateVersionContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): UpdateVersionContract.View2 = view

    /**
     * The model comes back as the same object under its contract type.
     */
    @ActivityScope
    @Provides
    fun asContract(model: MainModel): UpdateVersionContract.Model = model
}
