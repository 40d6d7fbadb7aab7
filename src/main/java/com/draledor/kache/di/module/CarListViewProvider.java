/*
 * Exposes the module's stored view as a provider. getView() returns the module's single stored
 * view, so repeated get() calls yield the same object even without caching.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarListContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the View2 from CarListModule.getView(). The module is called again on each get().
 */
public final class CarListViewProvider implements Factory<CarListContract.View2> {
    private final CarListModule module;

    public CarListViewProvider(CarListModule module) {
        this.module = module;
    }

    @Override
    public CarListContract.View2 get() {
        return provide(module);
    }

    public static CarListContract.View2 provide(CarListModule module) {
        // A null view would be turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CarListViewProvider create(CarListModule module) {
        return new CarListViewProvider(module);
    }
}
