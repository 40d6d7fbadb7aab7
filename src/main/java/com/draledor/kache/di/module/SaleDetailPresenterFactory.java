/*
 * Supplies SaleStatusContract.Model, not a presenter, by taking a SaleDetailModel from its
 * provider and passing it through SaleDetailModule.asContract. A null result is refused rather
 * than returned.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.SaleStatusContract;
import com.draledor.kache.mvp.model.SaleDetailModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds SaleStatusContract.Model from a SaleDetailModel via SaleDetailModule.asContract. Both steps repeat on every get().
 */
public final class SaleDetailPresenterFactory implements Factory<SaleStatusContract.Model> {
    private final SaleDetailModule module;
    private final Provider<SaleDetailModel> modelProvider;

    public SaleDetailPresenterFactory(SaleDetailModule module, Provider<SaleDetailModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public SaleStatusContract.Model get() {
        // The provider is read before the module is called, so each get() asks it for exactly one
        // SaleDetailModel.
        return provide(module, modelProvider.get());
    }

    public static SaleStatusContract.Model provide(SaleDetailModule instance, SaleDetailModel model) {
        // A null from asContract ends in a NullPointerException carrying this message instead of
        // reaching the caller.
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, with the same two arguments.
     */
    public static SaleDetailPresenterFactory create(SaleDetailModule module, Provider<SaleDetailModel> modelProvider) {
        return new SaleDetailPresenterFactory(module, modelProvider);
    }
}
