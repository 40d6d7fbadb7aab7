/*
 * Supplies the ArrayList of EsBean built by BuyModule.createEsList and rejects null.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.model.entity.EsBean;

import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EsBeanListFactory implements Factory<ArrayList<EsBean>> {
    private final BuyModule module;

    public EsBeanListFactory(BuyModule module) {
        this.module = module;
    }

    @Override
    public ArrayList<EsBean> get() {
        return provide(module);
    }

    /**
     * Forwards to provideNonNull, so get and this method behave the same.
     */
    public static ArrayList<EsBean> provide(BuyModule module) {
        return provideNonNull(module);
    }

    public static EsBeanListFactory create(BuyModule module) {
        return new EsBeanListFactory(module);
    }

    /**
     * createEsList runs once per call. A null result throws NullPointerException with the message
     * below, while an empty list is returned as it is.
     */
    public static ArrayList<EsBean> provideNonNull(BuyModule module) {
        return Preconditions.checkNotNull(module.createEsList(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
