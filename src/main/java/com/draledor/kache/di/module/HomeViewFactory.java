/*
 * Hands Dagger the HomeContract.View2 stored in a HomeModule and refuses to pass on a null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.HomeContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the View2 from HomeModule.getView(). The module is called again on each get().
 */
public final class HomeViewFactory implements Factory<HomeContract.View2> {
    private final HomeModule module;

    public HomeViewFactory(HomeModule module) {
        this.module = module;
    }

    @Override
    public HomeContract.View2 get() {
        return provide(module);
    }

    public static HomeContract.View2 provide(HomeModule module) {
        // Dagger's checkNotNull throws a NullPointerException with this message if getView()
        // yields null; otherwise the same reference is returned.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HomeViewFactory create(HomeModule module) {
        return new HomeViewFactory(module);
    }
}
