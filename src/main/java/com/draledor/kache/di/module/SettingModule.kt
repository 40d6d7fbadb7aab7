/*
 * Binds the view passed to the constructor and the injected SettingModel to their AvatarContract
 * types, so both live for one activity scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.AvatarContract
import com.draledor.kache.mvp.model.SettingModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the settings screen's view and model to its presenter. */
@Module
class SettingModule(private val view: AvatarContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): AvatarContract.View2 = view

    /**
     * Returns the model unchanged under its contract type.
     */
    @ActivityScope
    @Provides
    fun asContract(model: SettingModel): AvatarContract.Model = model
}
