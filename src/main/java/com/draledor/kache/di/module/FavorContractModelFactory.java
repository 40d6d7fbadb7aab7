/*
 * Adapts a FavorModel into CarListByIdContract.Model by calling FavorModule.asContract. The
 * factory stores no result, so sharing one contract object across calls needs a caching wrapper
 * around it.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarListByIdContract;
import com.draledor.kache.mvp.model.FavorModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds CarListByIdContract.Model from a FavorModel via FavorModule.asContract. Both steps repeat on every get().
 */
public final class FavorContractModelFactory implements Factory<CarListByIdContract.Model> {
    private final FavorModule module;
    private final Provider<FavorModel> modelProvider;

    public FavorContractModelFactory(FavorModule module, Provider<FavorModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CarListByIdContract.Model get() {
        // Draws a model from the provider, then converts it through the module.
        return provide(module, modelProvider.get());
    }

    /**
     * Static, so it can be used with a module and model directly. A null from asContract raises a
     * NullPointerException carrying this message.
     */
    public static CarListByIdContract.Model provide(FavorModule instance, FavorModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FavorContractModelFactory create(FavorModule module, Provider<FavorModel> modelProvider) {
        return new FavorContractModelFactory(module, modelProvider);
    }
}
