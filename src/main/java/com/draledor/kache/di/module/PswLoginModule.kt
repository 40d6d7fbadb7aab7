/*
 * Binds the view passed to the constructor and the injected PswLoginModel to their
 * UserInfoContract types, so both live for one activity scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.UserInfoContract
import com.draledor.kache.mvp.model.PswLoginModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the password login screen's view and model to its presenter. */
@Module
class PswLoginModule(private val view: UserInfoContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): UserInfoContract.View2 = view

    /**
     * The model comes back as the same object under its contract type.
     */
    @ActivityScope
    @Provides
    fun asContract(model: PswLoginModel): UserInfoContract.Model = model
}
