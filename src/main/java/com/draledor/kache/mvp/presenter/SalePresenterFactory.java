/*
 * Creates SalePresenter objects: a SaleCountContract model and view are read from providers for
 * the constructor, then the error handler, Application, image loader and app manager are injected
 * into fields via SalePresenterMembersInjector. Holding the factory resolves nothing; providers
 * are queried only when a presenter is actually built, once per dependency.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.SaleCountContract;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SalePresenterFactory implements Factory<SalePresenter> {
  /**
   * Providers are kept as given and queried lazily, once each time a presenter is assembled.
   */
  private final Provider<SaleCountContract.Model> modelProvider;

  private final Provider<SaleCountContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Stores the providers without validation; a null one only fails when its get() is called during
   * building.
   */
  public SalePresenterFactory(Provider<SaleCountContract.Model> modelProvider, Provider<SaleCountContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Every call runs newSalePresenter again, so callers receive a distinct, freshly injected
   * presenter each time.
   */
  @Override
  public SalePresenter get() {
    return newSalePresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Static equivalent of the constructor.
   */
  public static SalePresenterFactory create(Provider<SaleCountContract.Model> modelProvider, Provider<SaleCountContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new SalePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Usable without a factory instance; whatever each provider returns, null included, is handed to
   * the presenter as is.
   */
  public static SalePresenter newSalePresenter(Provider<SaleCountContract.Model> modelProvider, Provider<SaleCountContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    SalePresenter instance = new SalePresenter(modelProvider.get(), viewProvider.get());
    // Field injection runs strictly after construction, in the order error handler, application,
    // image loader, app manager, so the constructor never sees these values.
    SalePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SalePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SalePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SalePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
