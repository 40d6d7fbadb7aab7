/*
 * Provides the FeedbackContract.View2 held by WelcomeModule, and turns a null from getView into
 * NullPointerException.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.FeedbackContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WelcomeViewFactory implements Factory<FeedbackContract.View2> {
    private final WelcomeModule module;

    public WelcomeViewFactory(WelcomeModule module) {
        this.module = module;
    }

    @Override
    public FeedbackContract.View2 get() {
        return provide(module);
    }

    /**
     * Shared by get and static callers; no view is cached here.
     */
    public static FeedbackContract.View2 provide(WelcomeModule module) {
        return provideNonNull(module);
    }

    public static WelcomeViewFactory create(WelcomeModule module) {
        return new WelcomeViewFactory(module);
    }

    /**
     * getView runs on each call. A non-null view passes through unchanged, while null throws with
     * the message below.
     */
    public static FeedbackContract.View2 provideNonNull(WelcomeModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
