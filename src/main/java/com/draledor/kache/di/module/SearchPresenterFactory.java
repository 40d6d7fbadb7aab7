/*
 * Produces the CarFilterContract.Model by passing a SearchModel from the injected Provider to
 * SearchModule.asContract, then null-checking the result. Each get repeats the whole path.
 */
package com.draledor.kache.di.module;

import com.draledor.kache.mvp.contract.CarFilterContract;
import com.draledor.kache.mvp.model.SearchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<CarFilterContract.Model> {
    private final SearchModule module;
    /**
     * Asked for a SearchModel on every get; the model is not stored.
     */
    private final Provider<SearchModel> modelProvider;

    public SearchPresenterFactory(SearchModule module, Provider<SearchModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CarFilterContract.Model get() {
        return provide(module, modelProvider);
    }

    /**
     * The model has to be fetched before asContract can wrap it.
     */
    public static CarFilterContract.Model provide(SearchModule instance, Provider<SearchModel> modelProvider) {
        return provide(instance, modelProvider.get());
    }

    /**
     * A null from asContract throws NullPointerException with the message below; the model is
     * passed through unchecked.
     */
    public static CarFilterContract.Model provide(SearchModule instance, SearchModel model) {
        return Preconditions.checkNotNull(instance.asContract(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SearchPresenterFactory create(SearchModule module, Provider<SearchModel> modelProvider) {
        return new SearchPresenterFactory(module, modelProvider);
    }
}
