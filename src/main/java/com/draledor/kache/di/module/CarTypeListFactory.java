/*
 * Provides the ArrayList of CacheCarType from BuyModule.createCarTypeList, with a null check on
 * the result.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.model.entity.CacheCarType;

import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarTypeListFactory implements Factory<ArrayList<CacheCarType>> {
    private final BuyModule module;

    public CarTypeListFactory(BuyModule module) {
        this.module = module;
    }

    @Override
    public ArrayList<CacheCarType> get() {
        return provide(module);
    }

    /**
     * Shares its entry point with get and only delegates.
     */
    public static ArrayList<CacheCarType> provide(BuyModule module) {
        return provideNonNull(module);
    }

    public static CarTypeListFactory create(BuyModule module) {
        return new CarTypeListFactory(module);
    }

    /**
     * A null list throws NullPointerException with the message below; a list of any size,
     * including zero, is returned unchanged. Each call runs createCarTypeList again.
     */
    public static ArrayList<CacheCarType> provideNonNull(BuyModule module) {
        return Preconditions.checkNotNull(module.createCarTypeList(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
