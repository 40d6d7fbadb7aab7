/*
 * Turns a LoginModel from its provider into the WxLoginContract.Model that the login presenter
 * depends on. It does this by passing the model through LoginModule.asContract and refusing a null
 * result.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.WxLoginContract;
import com.draledor.kache.mvp.model.LoginModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds WxLoginContract.Model from a LoginModel via LoginModule.asContract. Both steps repeat on every get().
 */
public final class LoginContractModelFactory implements Factory<WxLoginContract.Model> {
    private final LoginModule module;
    private final Provider<LoginModel> modelProvider;

    public LoginContractModelFactory(LoginModule module, Provider<LoginModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public WxLoginContract.Model get() {
        // The provider is read before the module is called, so each get() asks it for exactly one
        // LoginModel.
        return provide(module, modelProvider.get());
    }

    public static WxLoginContract.Model provide(LoginModule instance, LoginModel model) {
        // A null from asContract ends in a NullPointerException carrying this message instead of
        // reaching the caller.
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LoginContractModelFactory create(LoginModule module, Provider<LoginModel> modelProvider) {
        return new LoginContractModelFactory(module, modelProvider);
    }
}
