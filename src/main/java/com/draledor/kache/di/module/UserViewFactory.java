/*
 * Supplies the HelpContract.View2 returned by UserModule.getView, and rejects null with
 * NullPointerException.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.HelpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserViewFactory implements Factory<HelpContract.View2> {
    private final UserModule module;

    public UserViewFactory(UserModule module) {
        this.module = module;
    }

    @Override
    public HelpContract.View2 get() {
        return provide(module);
    }

    /**
     * Gives the same result as get; each call asks the module again.
     */
    public static HelpContract.View2 provide(UserModule module) {
        return provideNonNull(module);
    }

    public static UserViewFactory create(UserModule module) {
        return new UserViewFactory(module);
    }

    /**
     * Returns the view unchanged when it is not null.
     */
    public static HelpContract.View2 provideNonNull(UserModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
