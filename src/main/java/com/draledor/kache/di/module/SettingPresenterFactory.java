/*
 * Supplies the AvatarContract.Model made by running a SettingModel from its Provider through
 * SettingModule.asContract. Each get fetches the model, converts it, and checks the result for
 * null before returning it.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.AvatarContract;
import com.draledor.kache.mvp.model.SettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingPresenterFactory implements Factory<AvatarContract.Model> {
    private final SettingModule module;
    private final Provider<SettingModel> modelProvider;

    public SettingPresenterFactory(SettingModule module, Provider<SettingModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public AvatarContract.Model get() {
        return provide(module, modelProvider);
    }

    /**
     * Makes one Provider lookup per call, before asContract runs.
     */
    public static AvatarContract.Model provide(SettingModule instance, Provider<SettingModel> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * Usable when a SettingModel is already at hand. A null from asContract throws
     * NullPointerException with this message, while the argument is not checked.
     */
    public static AvatarContract.Model provide(SettingModule instance, SettingModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor; it calls neither argument.
     */
    public static SettingPresenterFactory create(SettingModule module, Provider<SettingModel> modelProvider) {
        return new SettingPresenterFactory(module, modelProvider);
    }
}
