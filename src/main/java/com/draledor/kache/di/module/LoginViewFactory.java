/*
 * Hands Dagger the WxLoginContract.View2 stored in a LoginModule and refuses to pass on a null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.WxLoginContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the View2 from LoginModule.getView(). The module is called again on each get().
 */
public final class LoginViewFactory implements Factory<WxLoginContract.View2> {
    private final LoginModule module;

    public LoginViewFactory(LoginModule module) {
        this.module = module;
    }

    @Override
    public WxLoginContract.View2 get() {
        return provide(module);
    }

    public static WxLoginContract.View2 provide(LoginModule module) {
        // Dagger's checkNotNull throws a NullPointerException with this message if getView() gives
        // null; otherwise it returns the same reference.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LoginViewFactory create(LoginModule module) {
        return new LoginViewFactory(module);
    }
}
