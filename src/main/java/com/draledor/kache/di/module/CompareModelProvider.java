/*
 * Adapts a CompareModel into ComparePageContract.Model through CompareModule.asContract. Unlike
 * its sibling factories, the null check sits inside get() with no static helper, and no result is
 * stored between calls.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.ComparePageContract;
import com.draledor.kache.mvp.model.CompareModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ComparePageContract.Model from a CompareModel via CompareModule.asContract. Both steps repeat on every get().
 */
public final class CompareModelProvider implements Factory<ComparePageContract.Model> {
    private final CompareModule module;
    private final Provider<CompareModel> modelProvider;

    public CompareModelProvider(CompareModule module, Provider<CompareModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ComparePageContract.Model get() {
        // Takes a fresh model from the provider, converts it, and turns a null result into a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.asContract(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CompareModelProvider create(CompareModule module, Provider<CompareModel> modelProvider) {
        return new CompareModelProvider(module, modelProvider);
    }
}
