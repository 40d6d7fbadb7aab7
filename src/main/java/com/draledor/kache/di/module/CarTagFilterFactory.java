/*
 * Creates a FilterPopup of CarTagBean. Each get draws the tag list from its Provider,
 * BuyModule.createCarTagFilter turns it into a popup, and a null popup is rejected with
 * NullPointerException.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.model.entity.CarTagBean;
import com.draledor.kache.mvp.ui.buy.filter.FilterPopup;

import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CarTagFilterFactory implements Factory<FilterPopup<CarTagBean>> {
    private final BuyModule module;
    /**
     * Queried on every get; the list it returns is not stored.
     */
    private final Provider<ArrayList<CarTagBean>> modelProvider;

    public CarTagFilterFactory(BuyModule module, Provider<ArrayList<CarTagBean>> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public FilterPopup<CarTagBean> get() {
        return provide(module, modelProvider);
    }

    /**
     * Obtains the list before createCarTagFilter runs, so the popup is always built from whatever
     * the Provider returns at that moment.
     */
    public static FilterPopup<CarTagBean> provide(BuyModule instance, Provider<ArrayList<CarTagBean>> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * Only the popup result is checked; a null or empty list reaches createCarTagFilter unchanged.
     */
    public static FilterPopup<CarTagBean> provide(BuyModule instance, ArrayList<CarTagBean> model) {
        return Preconditions.checkNotNull(instance.createCarTagFilter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CarTagFilterFactory create(BuyModule module, Provider<ArrayList<CarTagBean>> modelProvider) {
        return new CarTagFilterFactory(module, modelProvider);
    }
}
