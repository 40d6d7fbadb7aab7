/*
 * Supplies the ArrayList of BrandData that BuyModule.createBrandList builds, failing fast with
 * NullPointerException when that method returns null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.model.entity.BrandData;

import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrandListFactory implements Factory<ArrayList<BrandData>> {
    private final BuyModule module;

    public BrandListFactory(BuyModule module) {
        this.module = module;
    }

    @Override
    public ArrayList<BrandData> get() {
        return provide(module);
    }

    /**
     * Forwards to provideNonNull, so get and this method give the same result.
     */
    public static ArrayList<BrandData> provide(BuyModule module) {
        return provideNonNull(module);
    }

    public static BrandListFactory create(BuyModule module) {
        return new BrandListFactory(module);
    }

    /**
     * An empty list passes the check; only null is rejected. Each call runs createBrandList again,
     * because this class caches nothing.
     */
    public static ArrayList<BrandData> provideNonNull(BuyModule module) {
        return Preconditions.checkNotNull(module.createBrandList(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
