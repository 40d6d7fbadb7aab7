/*
 * Hands Dagger the CarDetailContract.View2 returned by CarDetailModule.getView, and throws
 * NullPointerException when that view is null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarDetailViewFactory implements Factory<CarDetailContract.View2> {
    private final CarDetailModule module;

    public CarDetailViewFactory(CarDetailModule module) {
        this.module = module;
    }

    @Override
    public CarDetailContract.View2 get() {
        return provide(module);
    }

    /**
     * Takes the same path as get. Nothing is cached, so getView runs on every request.
     */
    public static CarDetailContract.View2 provide(CarDetailModule module) {
        return provideNonNull(module);
    }

    public static CarDetailViewFactory create(CarDetailModule module) {
        return new CarDetailViewFactory(module);
    }

    /**
     * A null view stops injection with NullPointerException and the message below; any non-null
     * view is returned as it is.
     */
    public static CarDetailContract.View2 provideNonNull(CarDetailModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
