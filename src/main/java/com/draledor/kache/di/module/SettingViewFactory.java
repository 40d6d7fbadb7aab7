/*
 * Hands out the AvatarContract.View2 that SettingModule.getView returns, failing fast with
 * NullPointerException on null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.AvatarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingViewFactory implements Factory<AvatarContract.View2> {
    private final SettingModule module;

    public SettingViewFactory(SettingModule module) {
        this.module = module;
    }

    @Override
    public AvatarContract.View2 get() {
        return provide(module);
    }

    /**
     * Static route used by get; the module is asked on each call.
     */
    public static AvatarContract.View2 provide(SettingModule module) {
        return provideNonNull(module);
    }

    public static SettingViewFactory create(SettingModule module) {
        return new SettingViewFactory(module);
    }

    /**
     * A non-null view passes through unchanged; null raises NullPointerException with the message
     * below.
     */
    public static AvatarContract.View2 provideNonNull(SettingModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
