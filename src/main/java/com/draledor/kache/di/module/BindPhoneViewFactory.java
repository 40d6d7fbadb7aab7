/*
 * Supplies the LoginContract.View2 held by a BindPhoneModule to Dagger, and turns a null from the
 * module's getView into an immediate NullPointerException.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindPhoneViewFactory implements Factory<LoginContract.View2> {
    private final BindPhoneModule module;

    public BindPhoneViewFactory(BindPhoneModule module) {
        this.module = module;
    }

    @Override
    public LoginContract.View2 get() {
        return provide(module);
    }

    public static LoginContract.View2 provide(BindPhoneModule module) {
        return provideNonNull(module);
    }

    public static BindPhoneViewFactory create(BindPhoneModule module) {
        return new BindPhoneViewFactory(module);
    }

    /**
     * Throws NullPointerException with the message below if getView returns null, and otherwise
     * returns that same view. Both get and provide end here, so the module is asked again on every
     * call.
     */
    public static LoginContract.View2 provideNonNull(BindPhoneModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
