/*
 * Builds the buy tab's object graph by hand in the constructor. It wires a cached BuyModel made
 * from the AppComponent's services, the module's CarTypeContract model and view, and five filter
 * popups, each built from a list the module supplies. A BuyPresenter then receives the model, the
 * view, four AppComponent services and four of the popups. inject gives the fragment its presenter
 * and three of the popups.
 */
package com.draledor.kache.di.component;

import android.app.Application;
import com.draledor.kache.di.module.BrandFilterFactory;
import com.draledor.kache.di.module.BrandListFactory;
import com.draledor.kache.di.module.BuyModule;
import com.draledor.kache.di.module.BuyPresenterFactory;
import com.draledor.kache.di.module.BuyViewFactory;
import com.draledor.kache.di.module.CarTagFilterFactory;
import com.draledor.kache.di.module.CarTagListFactory;
import com.draledor.kache.di.module.CarTypeFilterFactory;
import com.draledor.kache.di.module.CarTypeListFactory;
import com.draledor.kache.di.module.EsBeanFilterFactory;
import com.draledor.kache.di.module.EsBeanListFactory;
import com.draledor.kache.di.module.SortFilterFactory;
import com.draledor.kache.di.module.SortListFactory;
import com.draledor.kache.mvp.contract.CarTypeContract;
import com.draledor.kache.mvp.model.BuyModel;
import com.draledor.kache.mvp.model.BuyModelFactory;
import com.draledor.kache.mvp.model.entity.CacheCarType;
import com.draledor.kache.mvp.model.entity.CarTagBean;
import com.draledor.kache.mvp.model.entity.EsBean;
import com.draledor.kache.mvp.model.entity.SortBean;
import com.draledor.kache.mvp.presenter.BuyPresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.buy.BuyFragment;
import com.draledor.kache.mvp.ui.buy.filter.BrandFilterPopup;
import com.draledor.kache.mvp.ui.buy.filter.FilterPopup;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the buy tab's presenter and filter popups from one BuyModule and the app component. Each
 * popup is created once per component, so the tab shows the same popup that the presenter fills.
 */
public final class DaggerBuyComponent {
  private final Provider<BuyPresenter> buyPresenterProvider;
  /**
   * These three are fields because inject hands them to the fragment; the tag and es popups stay
   * local, since only the presenter receives them.
   */
  private final Provider<FilterPopup<CacheCarType>> carTypeFilterProvider;
  private final Provider<BrandFilterPopup> brandFilterProvider;
  private final Provider<FilterPopup<SortBean>> sortFilterProvider;

  private DaggerBuyComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final BuyModule module = builder.buyModule;
    // One Provider serves both the model and the presenter factories; it is not cached, so each
    // get asks the AppComponent again.
    Provider<Application> applicationProvider = appComponent::application;
    // Cached: the BuyModel is built once, on first request, from the repository manager, Gson and
    // Application.
    Provider<BuyModel> buyModelProvider =
        DoubleCheck.provider(
            BuyModelFactory.create(appComponent::repositoryManager, appComponent::gson, applicationProvider));
    // This BuyPresenterFactory is the imported one from the module package and yields the Model;
    // the presenter's factory of the same simple name is written with its full package below so
    // the two do not clash.
    Provider<CarTypeContract.Model> modelProvider =
        DoubleCheck.provider(BuyPresenterFactory.create(module, buyModelProvider));
    Provider<CarTypeContract.View2> viewProvider = DoubleCheck.provider(BuyViewFactory.create(module));
    // Only the popups are wrapped in DoubleCheck; the list providers passed in from the module are
    // not.
    this.carTypeFilterProvider =
        DoubleCheck.provider(CarTypeFilterFactory.create(module, CarTypeListFactory.create(module)));
    this.brandFilterProvider =
        DoubleCheck.provider(BrandFilterFactory.create(module, BrandListFactory.create(module)));
    this.sortFilterProvider =
        DoubleCheck.provider(SortFilterFactory.create(module, SortListFactory.create(module)));
    Provider<FilterPopup<CarTagBean>> carTagFilterProvider =
        DoubleCheck.provider(CarTagFilterFactory.create(module, CarTagListFactory.create(module)));
    Provider<FilterPopup<EsBean>> esFilterProvider =
        DoubleCheck.provider(EsBeanFilterFactory.create(module, EsBeanListFactory.create(module)));
    // The presenter receives carTypeFilterProvider and brandFilterProvider, the same cached
    // providers that inject reads, so the fragment and the presenter hold one popup of each kind;
    // sortFilterProvider is not passed in.
    final com.draledor.kache.mvp.presenter.BuyPresenterFactory presenterFactory =
        com.draledor.kache.mvp.presenter.BuyPresenterFactory.create(
            modelProvider,
            viewProvider,
            appComponent::rxErrorHandler,
            applicationProvider,
            appComponent::imageLoader,
            appComponent::appManager,
            carTypeFilterProvider,
            carTagFilterProvider,
            esFilterProvider,
            brandFilterProvider);
    // getBuyPresenter runs through DoubleCheck, so it is called at most once per component and its
    // result is reused.
    this.buyPresenterProvider = DoubleCheck.provider(presenterFactory::getBuyPresenter);
  }

  public static Builder builder() {
    return new Builder();
  }

  /** Gives the tab its presenter and the popups it opens. */
  public void inject(BuyFragment fragment) {
    // The presenter is fetched first; each popup field then receives the instance its provider
    // cached, so a second inject hands out the very same objects.
    PresenterAssigner.setPresenter(fragment, buyPresenterProvider.get());
    fragment.carTypePopup = carTypeFilterProvider.get();
    fragment.brandPopup = brandFilterProvider.get();
    fragment.sortPopup = sortFilterProvider.get();
  }

  public static final class Builder {
    private BuyModule buyModule;
    private AppComponent appComponent;

    private Builder() {}

    public DaggerBuyComponent build() {
      // The module is checked before the AppComponent, so with neither set the message names
      // BuyModule.
      if (buyModule == null) {
        throw new IllegalStateException(BuyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBuyComponent(this);
    }

    public Builder setBuyModule(BuyModule buyModule) {
      // A null module throws NullPointerException here, before build runs.
      this.buyModule = Preconditions.checkNotNull(buyModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
