/*
 * Turns a BuyModel into the CarTypeContract.Model that BuyModule.asContract returns. Each get
 * fetches a BuyModel from the Provider, passes it to asContract, and throws NullPointerException
 * if the result is null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarTypeContract;
import com.draledor.kache.mvp.model.BuyModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BuyPresenterFactory implements Factory<CarTypeContract.Model> {
    private final BuyModule module;
    /**
     * Source of the BuyModel; get asks it once per call.
     */
    private final Provider<BuyModel> modelProvider;

    public BuyPresenterFactory(BuyModule module, Provider<BuyModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CarTypeContract.Model get() {
        return provide(module, modelProvider);
    }

    public static CarTypeContract.Model provide(BuyModule instance, Provider<BuyModel> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * Lets callers that already hold a BuyModel skip the Provider. The argument itself is not
     * null-checked here.
     */
    public static CarTypeContract.Model provide(BuyModule instance, BuyModel buyModel) {
        return Preconditions.checkNotNull(instance.asContract(buyModel), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor; both just store the module and provider without
     * calling them.
     */
    public static BuyPresenterFactory create(BuyModule module, Provider<BuyModel> modelProvider) {
        return new BuyPresenterFactory(module, modelProvider);
    }
}
