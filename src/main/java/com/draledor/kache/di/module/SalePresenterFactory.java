/*
 * Supplies SaleCountContract.Model, not a presenter, by taking a SaleModel from its provider and
 * passing it through SaleModule.asContract. A null result is refused rather than returned.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.SaleCountContract;
import com.draledor.kache.mvp.model.SaleModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds SaleCountContract.Model from a SaleModel via SaleModule.asContract. Both steps repeat on every get().
 */
public final class SalePresenterFactory implements Factory<SaleCountContract.Model> {
    private final SaleModule module;
    private final Provider<SaleModel> modelProvider;

    public SalePresenterFactory(SaleModule module, Provider<SaleModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public SaleCountContract.Model get() {
        // The provider is read before the module is called, so each get() asks it for exactly one
        // SaleModel.
        return provide(module, modelProvider.get());
    }

    public static SaleCountContract.Model provide(SaleModule instance, SaleModel model) {
        // A null from asContract ends in a NullPointerException carrying this message instead of
        // reaching the caller.
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SalePresenterFactory create(SaleModule module, Provider<SaleModel> modelProvider) {
        return new SalePresenterFactory(module, modelProvider);
    }
}
