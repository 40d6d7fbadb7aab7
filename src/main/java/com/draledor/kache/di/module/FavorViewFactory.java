/*
 * Hands Dagger the CarListByIdContract.View2 stored in a FavorModule and refuses to pass on a
 * null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarListByIdContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the View2 from FavorModule.getView(). The module is called again on each get().
 */
public final class FavorViewFactory implements Factory<CarListByIdContract.View2> {
    private final FavorModule module;

    public FavorViewFactory(FavorModule module) {
        this.module = module;
    }

    @Override
    public CarListByIdContract.View2 get() {
        return provide(module);
    }

    public static CarListByIdContract.View2 provide(FavorModule module) {
        // Dagger's checkNotNull throws a NullPointerException with this message if getView() gives
        // null; otherwise it returns the same reference.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FavorViewFactory create(FavorModule module) {
        return new FavorViewFactory(module);
    }
}
