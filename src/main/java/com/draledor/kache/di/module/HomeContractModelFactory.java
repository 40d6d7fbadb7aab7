/*
 * Turns a HomeModel from its provider into the HomeContract.Model that presenters depend on, by
 * passing it through HomeModule.asContract and refusing a null result.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.HomeContract;
import com.draledor.kache.mvp.model.HomeModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds HomeContract.Model from a HomeModel via HomeModule.asContract. Both steps repeat on every get().
 */
public final class HomeContractModelFactory implements Factory<HomeContract.Model> {
    private final HomeModule module;
    private final Provider<HomeModel> modelProvider;

    public HomeContractModelFactory(HomeModule module, Provider<HomeModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public HomeContract.Model get() {
        // The provider is read before the module is called, so each get() asks it for exactly one
        // HomeModel.
        return provide(module, modelProvider.get());
    }

    public static HomeContract.Model provide(HomeModule instance, HomeModel model) {
        // A null from asContract ends in a NullPointerException carrying this message instead of
        // reaching the caller.
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HomeContractModelFactory create(HomeModule module, Provider<HomeModel> modelProvider) {
        return new HomeContractModelFactory(module, modelProvider);
    }
}
