/*
 * Adapts a CompareDetailModel into CompareContract.Model by calling
 * CompareDetailModule.asContract. No result is stored, so whether two get() calls share a contract
 * object depends on the model provider passed in or a caching wrapper.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CompareContract;
import com.draledor.kache.mvp.model.CompareDetailModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds CompareContract.Model from a CompareDetailModel via CompareDetailModule.asContract. Both steps repeat on every get().
 */
public final class CompareDetailContractModelFactory implements Factory<CompareContract.Model> {
    private final CompareDetailModule module;
    private final Provider<CompareDetailModel> modelProvider;

    public CompareDetailContractModelFactory(CompareDetailModule module, Provider<CompareDetailModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CompareContract.Model get() {
        // Fetches a model from the provider before handing it to the module.
        return provide(module, modelProvider.get());
    }

    /**
     * Static so a module and model can be converted directly without a factory. A null from
     * asContract is turned into a NullPointerException with this message.
     */
    public static CompareContract.Model provide(CompareDetailModule instance, CompareDetailModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CompareDetailContractModelFactory create(CompareDetailModule module, Provider<CompareDetailModel> modelProvider) {
        return new CompareDetailContractModelFactory(module, modelProvider);
    }
}
