/*
 * Exposes BuyModule.getView as a provider of CarTypeContract.View2, throwing NullPointerException
 * instead of returning null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuyViewFactory implements Factory<CarTypeContract.View2> {
    private final BuyModule module;

    public BuyViewFactory(BuyModule module) {
        this.module = module;
    }

    @Override
    public CarTypeContract.View2 get() {
        return provide(module);
    }

    /**
     * Delegates to provideNonNull; the module is asked on each call, and no result is kept in this
     * class.
     */
    public static CarTypeContract.View2 provide(BuyModule module) {
        return provideNonNull(module);
    }

    public static BuyViewFactory create(BuyModule module) {
        return new BuyViewFactory(module);
    }

    /**
     * Returns the module's view unchanged when it is not null.
     */
    public static CarTypeContract.View2 provideNonNull(BuyModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
