/*
 * Provides the SaleCountContract.View2 returned by SaleModule.getView, and refuses null with a
 * NullPointerException.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.SaleCountContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SaleViewFactory implements Factory<SaleCountContract.View2> {
    private final SaleModule module;

    public SaleViewFactory(SaleModule module) {
        this.module = module;
    }

    @Override
    public SaleCountContract.View2 get() {
        return provide(module);
    }

    /**
     * Delegates to provideNonNull, so get, provide and provideNonNull all give the same result.
     */
    public static SaleCountContract.View2 provide(SaleModule module) {
        return provideNonNull(module);
    }

    public static SaleViewFactory create(SaleModule module) {
        return new SaleViewFactory(module);
    }

    /**
     * Calls getView on each use; the check returns a non-null view unchanged.
     */
    public static SaleCountContract.View2 provideNonNull(SaleModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
