/*
 * Holds the view passed at construction and exposes it, along with a BindPhoneModel, under
 * LoginContract types.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.LoginContract
import com.draledor.kache.mvp.model.BindPhoneModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the phone binding screen's view and model to its presenter. */
@Module
class BindPhoneModule(private val view: LoginContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): LoginContract.View2 = view

    /**
     * Returns the very object it receives, only widened to the contract type.
     */
    @ActivityScope
    @Provides
    fun asContract(model: BindPhoneModel): LoginContract.Model = model
}
