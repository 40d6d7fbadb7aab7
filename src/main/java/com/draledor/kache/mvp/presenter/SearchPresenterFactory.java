/*
 * Produces SearchPresenter objects: the CarFilterContract model and view are pulled from providers
 * for the constructor, then SearchPresenterMembersInjector fills in the error handler,
 * Application, image loader and app manager. The factory merely keeps the providers, and each
 * build asks every provider once and returns a new presenter.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.CarFilterContract;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  /**
   * Kept as passed in; queried only during a build, one get() per provider per presenter.
   */
  private final Provider<CarFilterContract.Model> modelProvider;

  private final Provider<CarFilterContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Stores the six providers without checks; a null provider only fails when a presenter is built.
   */
  public SearchPresenterFactory(Provider<CarFilterContract.Model> modelProvider, Provider<CarFilterContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Each call goes through newSearchPresenter, so a fresh presenter is built and injected every
   * time.
   */
  @Override
  public SearchPresenter get() {
    return newSearchPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static SearchPresenterFactory create(Provider<CarFilterContract.Model> modelProvider, Provider<CarFilterContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new SearchPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Callable without a factory instance; provider values, null included, are passed straight into
   * the presenter.
   */
  public static SearchPresenter newSearchPresenter(Provider<CarFilterContract.Model> modelProvider, Provider<CarFilterContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    SearchPresenter instance = new SearchPresenter(modelProvider.get(), viewProvider.get());
    // The constructor has already run, so it cannot use these four values; assignment order is
    // error handler, application, image loader, app manager.
    SearchPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SearchPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SearchPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SearchPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
