/*
 * Yields the SaleRecordContract.Model for injection by taking a SaleRecordModel from its Provider
 * and passing it to SaleRecordModule.asContract. The result is null-checked on every get, and
 * nothing is kept between calls, so the Provider and asContract run each time.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.SaleRecordContract;
import com.draledor.kache.mvp.model.SaleRecordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SaleRecordPresenterFactory implements Factory<SaleRecordContract.Model> {
    private final SaleRecordModule module;
    private final Provider<SaleRecordModel> modelProvider;

    public SaleRecordPresenterFactory(SaleRecordModule module, Provider<SaleRecordModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public SaleRecordContract.Model get() {
        return provide(module, modelProvider);
    }

    /**
     * Resolves the model first; asContract only sees it after that.
     */
    public static SaleRecordContract.Model provide(SaleRecordModule instance, Provider<SaleRecordModel> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * Throws NullPointerException with the message below when asContract returns null. The model
     * argument itself is not checked.
     */
    public static SaleRecordContract.Model provide(SaleRecordModule instance, SaleRecordModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SaleRecordPresenterFactory create(SaleRecordModule module, Provider<SaleRecordModel> modelProvider) {
        return new SaleRecordPresenterFactory(module, modelProvider);
    }
}
