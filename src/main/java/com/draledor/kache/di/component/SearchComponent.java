/*
 * Wires the search results' presenter. The constructor stacks cached providers for the model, the
 * contract model, the view and the presenter over the app component's services. inject() realises
 * that stack on first use and gives the presenter to a SearchResultFragment through
 * PresenterAssigner. The Builder enforces that the module and app component are both set before
 * build().
 */
package com.draledor.kache.di.component;

import com.draledor.kache.di.module.SearchModule;
import com.draledor.kache.di.module.SearchPresenterFactory;
import com.draledor.kache.di.module.SearchViewFactory;
import com.draledor.kache.mvp.contract.CarFilterContract;
import com.draledor.kache.mvp.model.SearchModel;
import com.draledor.kache.mvp.presenter.SearchPresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.home.SearchResultFragment;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the search results' presenter from one SearchModule and the app component. Model, view
 * and presenter are each created once per component.
 */
public final class SearchComponent {
  private final Provider<SearchPresenter> searchPresenterProvider;

  private SearchComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // The model receives the repository manager by constructor, then gson and application by
    // field, before it is returned. Wrapping in DoubleCheck makes every consumer share this single
    // instance.
    Provider<SearchModel> searchModelProvider =
        DoubleCheck.provider(
            () -> {
              SearchModel model = new SearchModel(appComponent.repositoryManager());
              model.gson = appComponent.gson();
              model.application = appComponent.application();
              return model;
            });
    // The module-package factory turns the cached SearchModel into CarFilterContract.Model, cached
    // again so the presenter and any other consumer share one.
    Provider<CarFilterContract.Model> modelProvider =
        DoubleCheck.provider(SearchPresenterFactory.create(builder.searchModule, searchModelProvider));
    Provider<CarFilterContract.View2> viewProvider =
        DoubleCheck.provider(SearchViewFactory.create(builder.searchModule));
    this.searchPresenterProvider =
        DoubleCheck.provider(
            com.draledor.kache.mvp.presenter.SearchPresenterFactory.create(
                modelProvider,
                viewProvider,
                appComponent::rxErrorHandler,
                appComponent::application,
                appComponent::imageLoader,
                appComponent::appManager));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The first call builds the presenter; subsequent calls reuse it for any fragment passed.
   */
  public void inject(SearchResultFragment fragment) {
    PresenterAssigner.setPresenter(fragment, searchPresenterProvider.get());
  }

  public static final class Builder {
    private SearchModule searchModule;
    private AppComponent appComponent;

    private Builder() {}

    public SearchComponent build() {
      // Checked before the app component, so with both missing the error names SearchModule.
      if (searchModule == null) {
        throw new IllegalStateException(SearchModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SearchComponent(this);
    }

    public Builder searchModule(SearchModule searchModule) {
      // A null fails here with NullPointerException; calling again replaces the module.
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
