/*
 * Builds BuyPresenter instances for Dagger's Factory interface from ten providers that it keeps
 * from construction. The model and view go into the BuyPresenter constructor. The other eight
 * values are then written straight into the new presenter's fields through BuyPresenterInjector.
 * Both get and getBuyPresenter go through the static newBuyPresenter, so every call makes a fresh
 * presenter and asks each provider again. Whether the injected objects are shared between
 * presenters depends on the providers, not on this class.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.CarTypeContract;
import com.draledor.kache.mvp.model.entity.CacheCarType;
import com.draledor.kache.mvp.model.entity.CarTagBean;
import com.draledor.kache.mvp.model.entity.EsBean;
import com.draledor.kache.mvp.ui.buy.filter.BrandFilterPopup;
import com.draledor.kache.mvp.ui.buy.filter.FilterPopup;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BuyPresenterFactory implements Factory {
  /**
   * Only this provider and viewProvider feed the BuyPresenter constructor; the other eight values
   * arrive after the object exists.
   */
  private final Provider<CarTypeContract.Model> modelProvider;

  private final Provider<CarTypeContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  /**
   * Supplies the AppManager that injectAppBus stores in the presenter's appManager field.
   */
  private final Provider<AppManager> appBusProvider;

  /**
   * The three FilterPopup providers differ only by item type, and the generic types are checked at
   * compile time, so passing them in the wrong order will not compile.
   */
  private final Provider<FilterPopup<CacheCarType>> carTypeFilterProvider;

  private final Provider<FilterPopup<CarTagBean>> carTagFilterProvider;

  private final Provider<FilterPopup<EsBean>> esFilterProvider;

  /**
   * Feeds injectFilterSelector, which sets the presenter's brandFilter field.
   */
  private final Provider<BrandFilterPopup> selectorProvider;

  public BuyPresenterFactory(Provider<CarTypeContract.Model> modelProvider,
      Provider<CarTypeContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider,
      Provider<FilterPopup<CacheCarType>> carTypeFilterProvider,
      Provider<FilterPopup<CarTagBean>> carTagFilterProvider,
      Provider<FilterPopup<EsBean>> esFilterProvider,
      Provider<BrandFilterPopup> selectorProvider) {
    // The providers are only stored here and none is queried yet, so a dependency that cannot be
    // built fails on each get, not when the factory is made.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appBusProvider = appBusProvider;
    this.carTypeFilterProvider = carTypeFilterProvider;
    this.carTagFilterProvider = carTagFilterProvider;
    this.esFilterProvider = esFilterProvider;
    this.selectorProvider = selectorProvider;
  }

  /**
   * Typed form of get; it holds no cache, so each call returns a new presenter.
   */
  public BuyPresenter getBuyPresenter() {
    return newBuyPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider, carTypeFilterProvider, carTagFilterProvider, esFilterProvider, selectorProvider);
  }

  @Override
  public Object get() {
    // get returns Object because the raw Factory interface is implemented; callers that need a
    // BuyPresenter without a cast should use getBuyPresenter.
    return getBuyPresenter();
  }

  public static BuyPresenterFactory create(Provider<CarTypeContract.Model> modelProvider,
      Provider<CarTypeContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider,
      Provider<FilterPopup<CacheCarType>> carTypeFilterProvider,
      Provider<FilterPopup<CarTagBean>> carTagFilterProvider,
      Provider<FilterPopup<EsBean>> esFilterProvider,
      Provider<BrandFilterPopup> selectorProvider) {
    // Equivalent to calling the constructor; each call yields a separate factory.
    return new BuyPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider, carTypeFilterProvider, carTagFilterProvider, esFilterProvider, selectorProvider);
  }

  public static BuyPresenter newBuyPresenter(Provider<CarTypeContract.Model> modelProvider,
      Provider<CarTypeContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider,
      Provider<FilterPopup<CacheCarType>> carTypeFilterProvider,
      Provider<FilterPopup<CarTagBean>> carTagFilterProvider,
      Provider<FilterPopup<EsBean>> esFilterProvider,
      Provider<BrandFilterPopup> selectorProvider) {
    // The constructor runs before any injection below, so inside the BuyPresenter constructor the
    // error handler, application, image loader, appManager and the four filter fields are still
    // unset.
    BuyPresenter instance = new BuyPresenter(modelProvider.get(), viewProvider.get());
    // Each provider's get is called exactly once per presenter, in this order. If one of them
    // throws, the half-built instance is never returned.
    BuyPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BuyPresenterInjector.injectApplication(instance, applicationProvider.get());
    BuyPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BuyPresenterInjector.injectAppBus(instance, appBusProvider.get());
    // The car type, car tag and Es filters are injected one after another into three separate
    // fields; none of them replaces another.
    BuyPresenterInjector.injectCarTypeFilter(instance, carTypeFilterProvider.get());
    BuyPresenterInjector.injectCarTagFilter(instance, carTagFilterProvider.get());
    BuyPresenterInjector.injectEsFilter(instance, esFilterProvider.get());
    BuyPresenterInjector.injectFilterSelector(instance, selectorProvider.get());
    // Returned with no further setup, so any later initialisation of the presenter is up to the
    // caller.
    return instance;
  }
}
