/*
 * Builds CarListPresenter instances for Dagger's Factory interface. The model and view are passed
 * to the constructor. The error handler, Application, image loader and AppManager are then
 * assigned through CarListPresenterInjector. Each get makes a new presenter and asks all six
 * providers again.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.CarListContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CarListPresenterFactory implements Factory {
  /**
   * Only this provider and viewProvider feed the constructor; the remaining four are injected
   * afterwards.
   */
  private final Provider<CarListContract.Model> modelProvider;

  private final Provider<CarListContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appBusProvider;

  public CarListPresenterFactory(Provider<CarListContract.Model> modelProvider,
      Provider<CarListContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // The providers are stored without being called, so dependency failures surface on each get.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appBusProvider = appBusProvider;
  }

  /**
   * Typed form of get; nothing is cached between calls.
   */
  public CarListPresenter getCarListPresenter() {
    return newCarListPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider);
  }

  @Override
  public Object get() {
    // Returns Object because the raw Factory interface is implemented; use getCarListPresenter to
    // avoid a cast.
    return getCarListPresenter();
  }

  public static CarListPresenterFactory create(Provider<CarListContract.Model> modelProvider,
      Provider<CarListContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // Equivalent to the public constructor; every call gives a separate factory.
    return new CarListPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider);
  }

  public static CarListPresenter newCarListPresenter(
      Provider<CarListContract.Model> modelProvider,
      Provider<CarListContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // The constructor finishes before any field injection below, so the four injected fields are
    // unset while it runs.
    CarListPresenter instance = new CarListPresenter(modelProvider.get(), viewProvider.get());
    // The providers are read once each, in this order; an exception here means the instance is
    // never returned.
    CarListPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    CarListPresenterInjector.injectApplication(instance, applicationProvider.get());
    CarListPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    // The AppManager from appBusProvider goes into the appManager field.
    CarListPresenterInjector.injectAppBus(instance, appBusProvider.get());
    return instance;
  }
}
