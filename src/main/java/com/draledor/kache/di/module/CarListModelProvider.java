/*
 * Adapts a CarListModel into CarListContract.Model by calling CarListModule.asContract. The
 * factory keeps no result, so repeated get() calls are only shared if a caching wrapper sits on
 * top.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarListContract;
import com.draledor.kache.mvp.model.CarListModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds CarListContract.Model from a CarListModel via CarListModule.asContract. Both steps repeat on every get().
 */
public final class CarListModelProvider implements Factory<CarListContract.Model> {
    private final CarListModule module;
    private final Provider<CarListModel> modelProvider;

    public CarListModelProvider(CarListModule module, Provider<CarListModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CarListContract.Model get() {
        // Obtains a model from the provider, then converts it through the module.
        return provide(module, modelProvider.get());
    }

    /**
     * Usable without an instance. A null from asContract turns into a NullPointerException with
     * this message.
     */
    public static CarListContract.Model provide(CarListModule instance, CarListModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CarListModelProvider create(CarListModule module, Provider<CarListModel> modelProvider) {
        return new CarListModelProvider(module, modelProvider);
    }
}
