/*
 * Supplies the SaleRecordContract.View2 held by SaleRecordModule, and fails with
 * NullPointerException when getView returns null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.SaleRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SaleRecordViewFactory implements Factory<SaleRecordContract.View2> {
    private final SaleRecordModule module;

    public SaleRecordViewFactory(SaleRecordModule module) {
        this.module = module;
    }

    @Override
    public SaleRecordContract.View2 get() {
        return provide(module);
    }

    /**
     * Shared path for get and static callers; no value is cached.
     */
    public static SaleRecordContract.View2 provide(SaleRecordModule module) {
        return provideNonNull(module);
    }

    public static SaleRecordViewFactory create(SaleRecordModule module) {
        return new SaleRecordViewFactory(module);
    }

    /**
     * getView runs on every call. A non-null view is passed on unchanged, and a null view stops
     * injection here.
     */
    public static SaleRecordContract.View2 provideNonNull(SaleRecordModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
