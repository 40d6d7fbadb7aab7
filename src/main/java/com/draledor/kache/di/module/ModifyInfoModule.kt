/*
 * Binds the view passed to the constructor and the injected ModifyInfoModel to their
 * NicknameContract types, so both live for one activity scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.NicknameContract
import com.draledor.kache.mvp.model.ModifyInfoModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the nickname screen's view and model to its presenter. */
@Module
class ModifyInfoModule(private val view: NicknameContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): NicknameContract.View2 = view

    /**
     * The model comes back as the same object under its contract type.
     */
    @ActivityScope
    @Provides
    fun asContract(model: ModifyInfoModel): NicknameContract.Model = model
}
