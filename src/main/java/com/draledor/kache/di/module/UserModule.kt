/*
 * Binds the view passed to the constructor and the injected UserModel to their HelpContract types,
 * so both live for one fragment scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.HelpContract
import com.draledor.kache.mvp.model.UserModel
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

/** Provides the user tab's view and model to its presenter. */
@Module
class UserModule(private val view: HelpContract.View2) {
    @FragmentScope
    @Provides
    fun getView(): HelpContract.View2 = view

    /**
     * Returns the model unchanged under its contract type.
     */
    @FragmentScope
    @Provides
    fun asContract(model: UserModel): HelpContract.Model = model
}
