/*
 * Supplies the ArrayList of CarTagBean built by BuyModule.createCarTagList, and turns a null
 * return into NullPointerException.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.model.entity.CarTagBean;

import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarTagListFactory implements Factory<ArrayList<CarTagBean>> {
    private final BuyModule module;

    public CarTagListFactory(BuyModule module) {
        this.module = module;
    }

    @Override
    public ArrayList<CarTagBean> get() {
        return provide(module);
    }

    /**
     * Both get and this method end in provideNonNull, so each call runs createCarTagList once.
     */
    public static ArrayList<CarTagBean> provide(BuyModule module) {
        return provideNonNull(module);
    }

    public static CarTagListFactory create(BuyModule module) {
        return new CarTagListFactory(module);
    }

    /**
     * An empty list is a valid result; only null fails the check.
     */
    public static ArrayList<CarTagBean> provideNonNull(BuyModule module) {
        return Preconditions.checkNotNull(module.createCarTagList(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
