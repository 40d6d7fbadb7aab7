/*
 * Turns a list of CacheCarType from its Provider into a FilterPopup through
 * BuyModule.createCarTypeFilter, and checks that the popup is not null before returning it.
 * Nothing is cached, so each get repeats both steps.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.model.entity.CacheCarType;
import com.draledor.kache.mvp.ui.buy.filter.FilterPopup;

import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CarTypeFilterFactory implements Factory<FilterPopup<CacheCarType>> {
    private final BuyModule module;
    /**
     * Resolved on each get call and never held.
     */
    private final Provider<ArrayList<CacheCarType>> modelProvider;

    public CarTypeFilterFactory(BuyModule module, Provider<ArrayList<CacheCarType>> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public FilterPopup<CacheCarType> get() {
        return provide(module, modelProvider);
    }

    /**
     * Fetches the list first, then builds the popup from it.
     */
    public static FilterPopup<CacheCarType> provide(BuyModule instance, Provider<ArrayList<CacheCarType>> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * Throws NullPointerException with the message below if createCarTypeFilter returns null. The
     * list argument is passed through without a check.
     */
    public static FilterPopup<CacheCarType> provide(BuyModule instance, ArrayList<CacheCarType> model) {
        return Preconditions.checkNotNull(instance.createCarTypeFilter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CarTypeFilterFactory create(BuyModule module, Provider<ArrayList<CacheCarType>> modelProvider) {
        return new CarTypeFilterFactory(module, modelProvider);
    }
}
