/*
 * Binds the view passed to the constructor and the injected WelcomeModel to their FeedbackContract
 * types, so both live for one activity scope.
 */
package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.FeedbackContract
import com.draledor.kache.mvp.model.WelcomeModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the welcome screen's view and model to its presenter. */
@Module
class WelcomeModule(private val view: FeedbackContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): FeedbackContract.View2 = view

    /**
     * Returns the model unchanged under its contract type.
     */
    @ActivityScope
    @Provides
    fun asContract(model: WelcomeModel): FeedbackContract.Model = model
}
