/*
 * Exposes the module's stored view as a provider. The module always returns the same stored view,
 * so every get() yields one object even though nothing is cached here.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CompareContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the View2 from CompareDetailModule.getView(). The module is called again on each get().
 */
public final class CompareDetailViewFactory implements Factory<CompareContract.View2> {
    private final CompareDetailModule module;

    public CompareDetailViewFactory(CompareDetailModule module) {
        this.module = module;
    }

    @Override
    public CompareContract.View2 get() {
        return provide(module);
    }

    public static CompareContract.View2 provide(CompareDetailModule module) {
        // A null view would raise a NullPointerException with this message.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CompareDetailViewFactory create(CompareDetailModule module) {
        return new CompareDetailViewFactory(module);
    }
}
