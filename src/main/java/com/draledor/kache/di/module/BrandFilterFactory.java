/*
 * Builds a BrandFilterPopup from a BuyModule and a provided brand list. On each call, get pulls
 * the list from the Provider, hands it to createBrandFilter, and rejects a null popup.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.model.entity.BrandData;
import com.draledor.kache.mvp.ui.buy.filter.BrandFilterPopup;

import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BrandFilterFactory implements Factory<BrandFilterPopup> {
    private final BuyModule module;
    /**
     * Queried once per get call; the class keeps no cached list or popup.
     */
    private final Provider<ArrayList<BrandData>> modelProvider;

    public BrandFilterFactory(BuyModule module, Provider<ArrayList<BrandData>> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public BrandFilterPopup get() {
        return provide(module, modelProvider);
    }

    /**
     * Resolves the list before the module is called, so the popup is always built from whatever
     * the Provider returns at that moment.
     */
    public static BrandFilterPopup provide(BuyModule instance, Provider<ArrayList<BrandData>> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * Only the popup is null-checked, and the list reaches createBrandFilter as given. A null
     * popup raises NullPointerException with this message.
     */
    public static BrandFilterPopup provide(BuyModule instance, ArrayList<BrandData> model) {
        return Preconditions.checkNotNull(instance.createBrandFilter(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BrandFilterFactory create(BuyModule module, Provider<ArrayList<BrandData>> modelProvider) {
        return new BrandFilterFactory(module, modelProvider);
    }
}
