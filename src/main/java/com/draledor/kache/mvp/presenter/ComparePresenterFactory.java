/*
 * Builds ComparePresenter instances for Dagger's Factory interface. The ComparePageContract model
 * and view are passed to the constructor. The error handler, Application, image loader and
 * AppManager are then set through ComparePresenterInjector. Each get returns a fresh presenter and
 * calls all six providers again.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.ComparePageContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ComparePresenterFactory implements Factory {
  /**
   * Only this provider and viewProvider reach the constructor; the remaining four are injected
   * afterwards.
   */
  private final Provider<ComparePageContract.Model> modelProvider;

  private final Provider<ComparePageContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appBusProvider;

  public ComparePresenterFactory(Provider<ComparePageContract.Model> modelProvider,
      Provider<ComparePageContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // The providers are only kept here; no dependency is built until a presenter is requested.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appBusProvider = appBusProvider;
  }

  /**
   * Typed form of get with no caching between calls.
   */
  public ComparePresenter getComparePresenter() {
    return newComparePresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider);
  }

  @Override
  public Object get() {
    // Returns Object because the raw Factory interface is implemented; getComparePresenter gives
    // the typed result.
    return getComparePresenter();
  }

  public static ComparePresenterFactory create(
      Provider<ComparePageContract.Model> modelProvider,
      Provider<ComparePageContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // Same as the constructor; every call creates an independent factory.
    return new ComparePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider);
  }

  public static ComparePresenter newComparePresenter(
      Provider<ComparePageContract.Model> modelProvider,
      Provider<ComparePageContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // The constructor runs before any injection below, so the four injected fields are still unset
    // inside it.
    ComparePresenter instance = new ComparePresenter(modelProvider.get(), viewProvider.get());
    // Each provider is queried once per presenter in this order, and a throw drops the partly
    // built instance.
    ComparePresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ComparePresenterInjector.injectApplication(instance, applicationProvider.get());
    ComparePresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    // The AppManager from appBusProvider is stored in appManager.
    ComparePresenterInjector.injectAppBus(instance, appBusProvider.get());
    return instance;
  }
}
