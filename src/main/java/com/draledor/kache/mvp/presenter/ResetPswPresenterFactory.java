/*
 * Supplies ResetPswPresenter objects to Dagger. get() delegates to createPresenter(), which feeds
 * the six stored providers into newInstance(). There the presenter is built from a FormContract
 * model and View2, then ResetPswPresenterInjector assigns its error handler, application, image
 * loader and app manager fields. No instance is kept, so every get() builds a new presenter and
 * calls each provider once.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.FormContract;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ResetPswPresenterFactory implements Factory<ResetPswPresenter> {
  private final Provider<FormContract.Model> modelProvider;

  private final Provider<FormContract.View2> rootViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Only keeps the providers, and none of them is called here.
   */
  public ResetPswPresenterFactory(
      Provider<FormContract.Model> modelProvider,
      Provider<FormContract.View2> rootViewProvider,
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

  public static ResetPswPresenter newInstance(
      Provider<FormContract.Model> modelProvider,
      Provider<FormContract.View2> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Injected fields are assigned after this constructor returns, so they are null while it runs
    // and the constructor cannot rely on them.
    ResetPswPresenter instance =
        new ResetPswPresenter(modelProvider.get(), rootViewProvider.get());
    // Providers are read in this order: model, view, error handler, application, image loader, app
    // manager.
    ResetPswPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    ResetPswPresenterInjector.injectApplication(instance, applicationProvider.get());
    ResetPswPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ResetPswPresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, returning a factory that holds the same providers.
   */
  public static ResetPswPresenterFactory create(
      Provider<FormContract.Model> modelProvider,
      Provider<FormContract.View2> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ResetPswPresenterFactory(
        modelProvider,
        rootViewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public ResetPswPresenter createPresenter() {
    return newInstance(
        modelProvider,
        rootViewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Builds a new presenter on each call, and nothing is reused.
   */
  @Override
  public ResetPswPresenter get() {
    return createPresenter();
  }
}
