/*
 * Binds the view passed to the constructor and the injected ResetPswModel to their FormContract
 * types, so both live for one activity scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.FormContract
import com.draledor.kache.mvp.model.ResetPswModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the password reset screen's view and model to its presenter. */
@Module
class ResetPswModule(private val view: FormContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): FormContract.View2 = view

    /**
     * Returns the model unchanged under its contract type.
     */
    @ActivityScope
    @Provides
    fun asContract(model: ResetPswModel): FormContract.Model = model
}
