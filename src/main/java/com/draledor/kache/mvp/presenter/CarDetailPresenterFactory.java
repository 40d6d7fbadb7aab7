/*
 * Builds CarDetailPresenter instances for Dagger's Factory interface. The model and view from the
 * stored providers go into the constructor. The error handler, Application, image loader and
 * AppManager are then set through CarDetailPresenterInjector. Every get builds a new presenter and
 * queries all six providers again.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.CarDetailContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CarDetailPresenterFactory implements Factory {
  /**
   * Only this provider and viewProvider reach the constructor; the other four values are set once
   * the object exists.
   */
  private final Provider<CarDetailContract.Model> modelProvider;

  private final Provider<CarDetailContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appBusProvider;

  public CarDetailPresenterFactory(Provider<CarDetailContract.Model> modelProvider,
      Provider<CarDetailContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // The providers are only kept here, and nothing is fetched until a presenter is requested.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appBusProvider = appBusProvider;
  }

  /**
   * Typed form of get with no caching, so repeated calls give distinct presenters.
   */
  public CarDetailPresenter getCarDetailPresenter() {
    return newCarDetailPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider);
  }

  @Override
  public Object get() {
    // Returns Object because the raw Factory interface is implemented; getCarDetailPresenter gives
    // the typed result.
    return getCarDetailPresenter();
  }

  public static CarDetailPresenterFactory create(
      Provider<CarDetailContract.Model> modelProvider,
      Provider<CarDetailContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // Same as the constructor; each call makes an independent factory.
    return new CarDetailPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider);
  }

  public static CarDetailPresenter newCarDetailPresenter(
      Provider<CarDetailContract.Model> modelProvider,
      Provider<CarDetailContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // The constructor runs before the four injections below, so those fields are still unset
    // inside it.
    CarDetailPresenter instance = new CarDetailPresenter(modelProvider.get(), viewProvider.get());
    // Each provider is queried once per presenter in this order, and if one throws, the partly
    // built instance is dropped.
    CarDetailPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    CarDetailPresenterInjector.injectApplication(instance, applicationProvider.get());
    CarDetailPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    // The AppManager from appBusProvider ends up in the presenter's appManager field.
    CarDetailPresenterInjector.injectAppBus(instance, appBusProvider.get());
    return instance;
  }
}
