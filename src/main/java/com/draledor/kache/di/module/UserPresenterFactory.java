/*
 * Produces the HelpContract.Model by passing a UserModel from the injected Provider to
 * UserModule.asContract and rejecting a null result. Nothing is stored between get calls.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.HelpContract;
import com.draledor.kache.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserPresenterFactory implements Factory<HelpContract.Model> {
    private final UserModule module;
    private final Provider<UserModel> modelProvider;

    public UserPresenterFactory(UserModule module, Provider<UserModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public HelpContract.Model get() {
        return provide(module, modelProvider);
    }

    /**
     * Fetches the model from the Provider first, then delegates to the overload below.
     */
    public static HelpContract.Model provide(UserModule instance, Provider<UserModel> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * A null return from asContract throws NullPointerException with the message below; the model
     * argument is not checked.
     */
    public static HelpContract.Model provide(UserModule instance, UserModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserPresenterFactory create(UserModule module, Provider<UserModel> modelProvider) {
        return new UserPresenterFactory(module, modelProvider);
    }
}
