/*
 * Creates UserPresenter objects: the HelpContract model and view are fetched from providers for
 * the constructor, then UserPresenterMembersInjector assigns the error handler, Application, image
 * loader and app manager. The factory holds only providers, resolving them per build, and each
 * build returns a new presenter.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.HelpContract;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserPresenterFactory implements Factory<UserPresenter> {
  /**
   * Each provider is queried once per presenter and not at all until a build happens.
   */
  private final Provider<HelpContract.Model> modelProvider;

  private final Provider<HelpContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Stores the providers unchecked; a null provider fails only when a presenter is built.
   */
  public UserPresenterFactory(Provider<HelpContract.Model> modelProvider, Provider<HelpContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Calls newUserPresenter each time, so repeated calls give separate, freshly injected instances.
   */
  @Override
  public UserPresenter get() {
    return newUserPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Same result as the constructor.
   */
  public static UserPresenterFactory create(Provider<HelpContract.Model> modelProvider, Provider<HelpContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new UserPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Static so providers can be supplied directly without a factory instance; provider results go
   * through unchanged.
   */
  public static UserPresenter newUserPresenter(Provider<HelpContract.Model> modelProvider, Provider<HelpContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    UserPresenter instance = new UserPresenter(modelProvider.get(), viewProvider.get());
    // After construction, the four fields are set in order error handler, application, image
    // loader, app manager, too late for constructor code.
    UserPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    UserPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    UserPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    UserPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
