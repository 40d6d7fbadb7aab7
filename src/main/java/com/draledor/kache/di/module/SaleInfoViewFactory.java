/*
 * Hands Dagger the ProCityContract.View2 stored in a SaleInfoModule and refuses to pass on a null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.ProCityContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the View2 from SaleInfoModule.getView(). The module is called again on each get().
 */
public final class SaleInfoViewFactory implements Factory<ProCityContract.View2> {
    private final SaleInfoModule module;

    public SaleInfoViewFactory(SaleInfoModule module) {
        this.module = module;
    }

    @Override
    public ProCityContract.View2 get() {
        return provide(module);
    }

    public static ProCityContract.View2 provide(SaleInfoModule module) {
        // Dagger's checkNotNull throws a NullPointerException with this message if getView()
        // yields null; otherwise the same reference is returned unchanged.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SaleInfoViewFactory create(SaleInfoModule module) {
        return new SaleInfoViewFactory(module);
    }
}
