/*
 * Builds CompareDetailPresenter instances for Dagger's Factory interface from six stored
 * providers. The CompareContract model and view go into the constructor. The error handler,
 * Application, image loader and AppManager are then assigned through
 * CompareDetailPresenterInjector. Each get creates a new presenter and queries every provider
 * again.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.CompareContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CompareDetailPresenterFactory implements Factory {
  /**
   * Only this provider and viewProvider feed the constructor; the other four arrive through field
   * injection afterwards.
   */
  private final Provider<CompareContract.Model> modelProvider;

  private final Provider<CompareContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appBusProvider;

  public CompareDetailPresenterFactory(Provider<CompareContract.Model> modelProvider,
      Provider<CompareContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // The providers are stored without being called, so any failure to build a dependency appears
    // on each get.
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appBusProvider = appBusProvider;
  }

  /**
   * Typed form of get; nothing is cached, so every call makes a new presenter.
   */
  public CompareDetailPresenter getCompareDetailPresenter() {
    return newCompareDetailPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider);
  }

  @Override
  public Object get() {
    // Returns Object because the raw Factory interface is implemented; getCompareDetailPresenter
    // avoids a cast.
    return getCompareDetailPresenter();
  }

  public static CompareDetailPresenterFactory create(
      Provider<CompareContract.Model> modelProvider,
      Provider<CompareContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // Equivalent to the public constructor; each call gives a separate factory.
    return new CompareDetailPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appBusProvider);
  }

  public static CompareDetailPresenter newCompareDetailPresenter(
      Provider<CompareContract.Model> modelProvider,
      Provider<CompareContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appBusProvider) {
    // The constructor completes before the four injections below, so those fields are unset while
    // it runs.
    CompareDetailPresenter instance = new CompareDetailPresenter(modelProvider.get(), viewProvider.get());
    // Each provider is read once, in this order; if one throws, the instance built so far is never
    // returned.
    CompareDetailPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    CompareDetailPresenterInjector.injectApplication(instance, applicationProvider.get());
    CompareDetailPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    // The AppManager from appBusProvider ends up in appManager.
    CompareDetailPresenterInjector.injectAppBus(instance, appBusProvider.get());
    return instance;
  }
}
