/*
 * Hands Dagger the SaleStatusContract.View2 stored in a SaleDetailModule and refuses to pass on a
 * null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.SaleStatusContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the View2 from SaleDetailModule.getView(). The module is called again on each get().
 */
public final class SaleDetailViewFactory implements Factory<SaleStatusContract.View2> {
    private final SaleDetailModule module;

    public SaleDetailViewFactory(SaleDetailModule module) {
        this.module = module;
    }

    @Override
    public SaleStatusContract.View2 get() {
        return provide(module);
    }

    public static SaleStatusContract.View2 provide(SaleDetailModule module) {
        // Dagger's checkNotNull throws a NullPointerException with this message if getView()
        // yields null; otherwise the same reference is returned unchanged.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SaleDetailViewFactory create(SaleDetailModule module) {
        return new SaleDetailViewFactory(module);
    }
}
