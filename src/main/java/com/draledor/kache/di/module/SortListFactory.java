/*
 * Provides the ArrayList of SortBean from BuyModule.createSortList, and turns null into
 * NullPointerException.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.model.entity.SortBean;

import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SortListFactory implements Factory<ArrayList<SortBean>> {
    private final BuyModule module;

    public SortListFactory(BuyModule module) {
        this.module = module;
    }

    @Override
    public ArrayList<SortBean> get() {
        return provide(module);
    }

    /**
     * Only forwards to provideNonNull.
     */
    public static ArrayList<SortBean> provide(BuyModule module) {
        return provideNonNull(module);
    }

    public static SortListFactory create(BuyModule module) {
        return new SortListFactory(module);
    }

    /**
     * createSortList runs on each call, so this class on its own never shares a list between
     * requests. An empty list is accepted; null is not.
     */
    public static ArrayList<SortBean> provideNonNull(BuyModule module) {
        return Preconditions.checkNotNull(module.createSortList(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
