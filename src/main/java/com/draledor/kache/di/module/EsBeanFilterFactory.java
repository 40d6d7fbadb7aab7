/*
 * Builds a FilterPopup of EsBean. Each get takes the EsBean list from its Provider, passes it to
 * BuyModule.createEsFilter, and rejects a null popup with NullPointerException.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.model.entity.EsBean;
import com.draledor.kache.mvp.ui.buy.filter.FilterPopup;

import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EsBeanFilterFactory implements Factory<FilterPopup<EsBean>> {
    private final BuyModule module;
    private final Provider<ArrayList<EsBean>> modelProvider;

    public EsBeanFilterFactory(BuyModule module, Provider<ArrayList<EsBean>> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public FilterPopup<EsBean> get() {
        return provide(module, modelProvider);
    }

    /**
     * The list is resolved here on every call, just before createEsFilter runs.
     */
    public static FilterPopup<EsBean> provide(BuyModule instance, Provider<ArrayList<EsBean>> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * Callers that already hold a list can use this overload directly. Only the returned popup is
     * checked for null.
     */
    public static FilterPopup<EsBean> provide(BuyModule instance, ArrayList<EsBean> model) {
        return Preconditions.checkNotNull(instance.createEsFilter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores its arguments only; neither the module nor the Provider is called until get.
     */
    public static EsBeanFilterFactory create(BuyModule module, Provider<ArrayList<EsBean>> modelProvider) {
        return new EsBeanFilterFactory(module, modelProvider);
    }
}
