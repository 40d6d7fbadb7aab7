/*
 * Supplies ProCityContract.Model, not a presenter, by taking a SaleInfoModel from its provider and
 * passing it through SaleInfoModule.asContract. A null result is refused rather than returned.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.ProCityContract;
import com.draledor.kache.mvp.model.SaleInfoModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ProCityContract.Model from a SaleInfoModel via SaleInfoModule.asContract. Both steps repeat on every get().
 */
public final class SaleInfoPresenterFactory implements Factory<ProCityContract.Model> {
    private final SaleInfoModule module;
    private final Provider<SaleInfoModel> modelProvider;

    public SaleInfoPresenterFactory(SaleInfoModule module, Provider<SaleInfoModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ProCityContract.Model get() {
        // The provider is read before the module is called, so each get() asks it for exactly one
        // SaleInfoModel.
        return provide(module, modelProvider.get());
    }

    public static ProCityContract.Model provide(SaleInfoModule instance, SaleInfoModel model) {
        // A null from asContract ends in a NullPointerException carrying this message instead of
        // reaching the caller.
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor.
     */
    public static SaleInfoPresenterFactory create(SaleInfoModule module, Provider<SaleInfoModel> modelProvider) {
        return new SaleInfoPresenterFactory(module, modelProvider);
    }
}
