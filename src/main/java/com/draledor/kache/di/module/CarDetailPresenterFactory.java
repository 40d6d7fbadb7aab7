/*
 * Produces the CarDetailContract.Model by passing a CarDetailModel from the injected Provider
 * through CarDetailModule.asContract. Each get resolves the model, converts it, then rejects a
 * null result with NullPointerException, in that order.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarDetailContract;
import com.draledor.kache.mvp.model.CarDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CarDetailPresenterFactory implements Factory<CarDetailContract.Model> {
    private final CarDetailModule module;
    private final Provider<CarDetailModel> modelProvider;

    public CarDetailPresenterFactory(CarDetailModule module, Provider<CarDetailModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CarDetailContract.Model get() {
        return provide(module, modelProvider);
    }

    /**
     * Calls modelProvider.get exactly once per call, so whether the model is fresh or shared
     * depends on how that Provider was built.
     */
    public static CarDetailContract.Model provide(CarDetailModule instance, Provider<CarDetailModel> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * Usable without a Provider when the model is already in hand. A null model is handed to
     * asContract unchecked.
     */
    public static CarDetailContract.Model provide(CarDetailModule instance, CarDetailModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CarDetailPresenterFactory create(CarDetailModule module, Provider<CarDetailModel> modelProvider) {
        return new CarDetailPresenterFactory(module, modelProvider);
    }
}
