/*
 * Builds CityListPresenter instances for Dagger's Factory interface. The model and view go into
 * the constructor. The error handler, Application, image loader and AppManager are then written
 * through CityListPresenterInjector. Every get returns a new presenter and calls all six providers
 * again.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.CityContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CityListPresenterFactory implements Factory {
  /**
   * Only this provider and viewProvider reach the constructor; the other four are set after
   * construction.
   */
  private final Provider<CityContract.Model> modelProvider;

  private final Provider<CityContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appBusProvider;

  public CityListPresenterFactory(Provider<CityContract.Model> modelProvider,
      Provider<CityContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // The providers are just held here; no dependency is created until a presenter is requested.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appBusProvider = appBusProvider;
  }

  /**
   * Typed form of get with no caching, so each call builds a fresh presenter.
   */
  public CityListPresenter getCityListPresenter() {
    return newCityListPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider);
  }

  @Override
  public Object get() {
    // Returns Object because the raw Factory interface is implemented; getCityListPresenter gives
    // the typed result.
    return getCityListPresenter();
  }

  public static CityListPresenterFactory create(Provider<CityContract.Model> modelProvider,
      Provider<CityContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // Same as the constructor; each call yields an independent factory.
    return new CityListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider);
  }

  public static CityListPresenter newCityListPresenter(
      Provider<CityContract.Model> modelProvider,
      Provider<CityContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // The constructor runs first, so the four fields injected below are still unset inside it.
    CityListPresenter instance = new CityListPresenter(modelProvider.get(), viewProvider.get());
    // Each provider is asked once per presenter in this order, and a throw here drops the partly
    // built instance.
    CityListPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    CityListPresenterInjector.injectApplication(instance, applicationProvider.get());
    CityListPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    // The AppManager from appBusProvider is stored in appManager.
    CityListPresenterInjector.injectAppBus(instance, appBusProvider.get());
    return instance;
  }
}
