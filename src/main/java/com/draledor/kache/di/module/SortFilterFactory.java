/*
 * Creates a FilterPopup of SortBean. Each get obtains the sort list from its Provider,
 * BuyModule.createSortFilter builds the popup, and a null popup triggers NullPointerException.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.model.entity.SortBean;
import com.draledor.kache.mvp.ui.buy.filter.FilterPopup;

import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SortFilterFactory implements Factory<FilterPopup<SortBean>> {
    private final BuyModule module;
    /**
     * Called once per get; its result is not kept.
     */
    private final Provider<ArrayList<SortBean>> modelProvider;

    public SortFilterFactory(BuyModule module, Provider<ArrayList<SortBean>> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public FilterPopup<SortBean> get() {
        return provide(module, modelProvider);
    }

    /**
     * Resolves the list before the popup is built, then hands off to the list overload.
     */
    public static FilterPopup<SortBean> provide(BuyModule instance, Provider<ArrayList<SortBean>> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * The list is passed to createSortFilter unchecked; only the returned popup must be non-null.
     */
    public static FilterPopup<SortBean> provide(BuyModule instance, ArrayList<SortBean> model) {
        return Preconditions.checkNotNull(instance.createSortFilter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SortFilterFactory create(BuyModule module, Provider<ArrayList<SortBean>> modelProvider) {
        return new SortFilterFactory(module, modelProvider);
    }
}
