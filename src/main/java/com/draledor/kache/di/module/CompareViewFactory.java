/*
 * Exposes the module's stored view as a provider, calling getView() on each get(). The check runs
 * inline with no static helper.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.ComparePageContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the View2 from CompareModule.getView(). The module is called again on each get().
 */
public final class CompareViewFactory implements Factory<ComparePageContract.View2> {
    private final CompareModule module;

    public CompareViewFactory(CompareModule module) {
        this.module = module;
    }

    @Override
    public ComparePageContract.View2 get() {
        // A null view becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CompareViewFactory create(CompareModule module) {
        return new CompareViewFactory(module);
    }
}
