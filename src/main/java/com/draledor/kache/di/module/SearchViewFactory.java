/*
 * Exposes SearchModule.getView as a provider of CarFilterContract.View2, with a null check on the
 * value.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarFilterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchViewFactory implements Factory<CarFilterContract.View2> {
    private final SearchModule module;

    public SearchViewFactory(SearchModule module) {
        this.module = module;
    }

    @Override
    public CarFilterContract.View2 get() {
        return provide(module);
    }

    /**
     * Forwards to provideNonNull. Nothing is cached, so repeated calls ask the module again.
     */
    public static CarFilterContract.View2 provide(SearchModule module) {
        return provideNonNull(module);
    }

    public static SearchViewFactory create(SearchModule module) {
        return new SearchViewFactory(module);
    }

    /**
     * A null view throws NullPointerException with the message below; otherwise the view is
     * returned as it is.
     */
    public static CarFilterContract.View2 provideNonNull(SearchModule module) {
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
