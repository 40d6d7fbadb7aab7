/*
 * Adapts a CarDetailModel into CarDetailContract.Model by calling CarDetailModule.asContract. No
 * result is kept, so any caching must come from a wrapper such as DoubleCheck.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarDetailContract;
import com.draledor.kache.mvp.model.CarDetailModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds CarDetailContract.Model from a CarDetailModel via CarDetailModule.asContract. Both steps repeat on every get().
 */
public final class CarDetailModelProvider implements Factory<CarDetailContract.Model> {
    private final CarDetailModule module;
    private final Provider<CarDetailModel> modelProvider;

    public CarDetailModelProvider(CarDetailModule module, Provider<CarDetailModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CarDetailContract.Model get() {
        // Pulls a model from the provider first, then runs it through the module.
        return provide(module, modelProvider.get());
    }

    /**
     * Static, so callers holding a module and model can skip creating a factory. A null from
     * asContract becomes a NullPointerException carrying the message.
     */
    public static CarDetailContract.Model provide(CarDetailModule instance, CarDetailModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CarDetailModelProvider create(CarDetailModule module, Provider<CarDetailModel> modelProvider) {
        return new CarDetailModelProvider(module, modelProvider);
    }
}
