/*
 * Yields the FeedbackContract.Model that WelcomeModule.asContract builds from a WelcomeModel taken
 * from the injected Provider. On each get the model is fetched, converted and checked for null, in
 * that order.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.FeedbackContract;
import com.draledor.kache.mvp.model.WelcomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WelcomePresenterFactory implements Factory<FeedbackContract.Model> {
    private final WelcomeModule module;
    private final Provider<WelcomeModel> modelProvider;

    public WelcomePresenterFactory(WelcomeModule module, Provider<WelcomeModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public FeedbackContract.Model get() {
        return provide(module, modelProvider);
    }

    /**
     * Resolves a WelcomeModel once per call, then delegates.
     */
    public static FeedbackContract.Model provide(WelcomeModule instance, Provider<WelcomeModel> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * Callers that already hold a WelcomeModel can use this overload directly. A null from
     * asContract throws NullPointerException, and the model itself is not checked.
     */
    public static FeedbackContract.Model provide(WelcomeModule instance, WelcomeModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WelcomePresenterFactory create(WelcomeModule module, Provider<WelcomeModel> modelProvider) {
        return new WelcomePresenterFactory(module, modelProvider);
    }
}
