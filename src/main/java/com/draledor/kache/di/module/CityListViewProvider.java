/*
 * Exposes the module's stored view as a provider. getView() hands back the single stored view, so
 * every get() returns the same object even without caching.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CityContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the View2 from CityListModule.getView(). The module is called again on each get().
 */
public final class CityListViewProvider implements Factory<CityContract.View2> {
    private final CityListModule module;

    public CityListViewProvider(CityListModule module) {
        this.module = module;
    }

    @Override
    public CityContract.View2 get() {
        return provide(module);
    }

    public static CityContract.View2 provide(CityListModule module) {
        // A null view becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CityListViewProvider create(CityListModule module) {
        return new CityListViewProvider(module);
    }
}
