/*
 * Creates RecordPresenter instances for Dagger. get() calls createPresenter(), which passes the
 * six stored providers to newInstance(). That method builds the presenter from a CarPageContract
 * model and View2, then sets its error handler, application, image loader and app manager through
 * RecordPresenterInjector, which writes those fields directly. Every get() produces a new
 * presenter and pulls one value from each provider.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.CarPageContract;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RecordPresenterFactory implements Factory<RecordPresenter> {
  private final Provider<CarPageContract.Model> modelProvider;

  private final Provider<CarPageContract.View2> rootViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Stores the providers without calling them, and values are pulled only when a presenter is
   * built.
   */
  public RecordPresenterFactory(
      Provider<CarPageContract.Model> modelProvider,
      Provider<CarPageContract.View2> rootViewProvider,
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

  public static RecordPresenter newInstance(
      Provider<CarPageContract.Model> modelProvider,
      Provider<CarPageContract.View2> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Constructor arguments come first, and the injected fields are assigned only after the
    // constructor returns, so they read as null inside it.
    RecordPresenter instance =
        new RecordPresenter(modelProvider.get(), rootViewProvider.get());
    // Each injector call stores the value as given, so a provider that returns null leaves that
    // field null.
    RecordPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    RecordPresenterInjector.injectApplication(instance, applicationProvider.get());
    RecordPresenterInjector.injectImageLoader(instance, imageLoaderProvider.get());
    RecordPresenterInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Same as calling the constructor, offered as a static entry point alongside newInstance.
   */
  public static RecordPresenterFactory create(
      Provider<CarPageContract.Model> modelProvider,
      Provider<CarPageContract.View2> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new RecordPresenterFactory(
        modelProvider,
        rootViewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public RecordPresenter createPresenter() {
    return newInstance(
        modelProvider,
        rootViewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Never caches, so two calls give two distinct presenters.
   */
  @Override
  public RecordPresenter get() {
    return createPresenter();
  }
}
