/*
 * Binds the view passed to the constructor and the injected LoginModel to their WxLoginContract
 * types, so both live for one activity scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.WxLoginContract
import com.draledor.kache.mvp.model.LoginModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the login screen's view and model to its presenter. */
@Module
class LoginModule(private val view: WxLoginContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): WxLoginContract.View2 = view

    /**
     * Returns the model unchanged; only its declared type changes.
     */
    @ActivityScope
    @Provides
    fun asContract(model: LoginModel): WxLoginContract.Model = model
}
