/*
 * Adapts a CityListModel into CityContract.Model through CityListModule.asContract. The factory
 * keeps no result, so callers wanting one shared model must wrap it in a caching provider.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CityContract;
import com.draledor.kache.mvp.model.CityListModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds CityContract.Model from a CityListModel via CityListModule.asContract. Both steps repeat on every get().
 */
public final class CityListModelProvider implements Factory<CityContract.Model> {
    private final CityListModule module;
    private final Provider<CityListModel> modelProvider;

    public CityListModelProvider(CityListModule module, Provider<CityListModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CityContract.Model get() {
        // Requests a model from the provider, then converts it through the module.
        return provide(module, modelProvider.get());
    }

    /**
     * Callable without an instance. A null from asContract raises a NullPointerException carrying
     * this message.
     */
    public static CityContract.Model provide(CityListModule instance, CityListModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CityListModelProvider create(CityListModule module, Provider<CityListModel> modelProvider) {
        return new CityListModelProvider(module, modelProvider);
    }
}
