/*
 * Builds SaleDetailPresenter objects for Dagger from six providers. get() runs createPresenter(),
 * which hands the stored providers to newInstance(). That method constructs the presenter from a
 * SaleStatusContract model and View2, then fills its error handler, application, image loader and
 * app manager via SaleDetailPresenterInjector. Nothing is cached, so each get() returns a fresh
 * presenter and takes one value from every provider.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.SaleStatusContract;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SaleDetailPresenterFactory implements Factory<SaleDetailPresenter> {
  /**
   * Source of the SaleStatusContract.Model given to the presenter's constructor along with the
   * view from the next provider.
   */
  private final Provider<SaleStatusContract.Model> modelProvider;

  private final Provider<SaleStatusContract.View2> rootViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public SaleDetailPresenterFactory(
      Provider<SaleStatusContract.Model> modelProvider,
      Provider<SaleStatusContract.View2> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static SaleDetailPresenter newInstance(
      Provider<SaleStatusContract.Model> modelProvider,
      Provider<SaleStatusContract.View2> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The four injected fields are set only after this constructor finishes, so it sees them as
    // null.
    SaleDetailPresenter instance =
        new SaleDetailPresenter(modelProvider.get(), rootViewProvider.get());
    // The error handler lands in the presenter's mErrorHandler field, as
    // SaleDetailPresenterInjector shows, unlike the errorHandler field that the Record and
    // ResetPsw injectors write.
    SaleDetailPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SaleDetailPresenterInjector.injectApplication(instance, applicationProvider.get());
    SaleDetailPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SaleDetailPresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Equivalent to the constructor, and it calls no provider.
   */
  public static SaleDetailPresenterFactory create(
      Provider<SaleStatusContract.Model> modelProvider,
      Provider<SaleStatusContract.View2> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new SaleDetailPresenterFactory(
        modelProvider,
        rootViewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public SaleDetailPresenter createPresenter() {
    return newInstance(
        modelProvider,
        rootViewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Returns a new presenter on every call.
   */
  @Override
  public SaleDetailPresenter get() {
    return createPresenter();
  }
}
