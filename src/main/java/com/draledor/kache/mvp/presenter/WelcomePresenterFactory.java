/*
 * Builds WelcomePresenter objects: the FeedbackContract model and view come from providers and go
 * to the constructor, after which WelcomePresenterMembersInjector sets the error handler,
 * Application, image loader and app manager. Nothing is resolved when the factory is created; each
 * build queries every provider once and yields a fresh presenter.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.FeedbackContract;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WelcomePresenterFactory implements Factory<WelcomePresenter> {
  /**
   * Held unresolved; each provider is asked for a value only while a presenter is being built.
   */
  private final Provider<FeedbackContract.Model> modelProvider;

  private final Provider<FeedbackContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Stores the providers as given; a null provider surfaces as a NullPointerException only during
   * a build.
   */
  public WelcomePresenterFactory(Provider<FeedbackContract.Model> modelProvider, Provider<FeedbackContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Delegates to newWelcomePresenter on every call, so no instance is reused between calls.
   */
  @Override
  public WelcomePresenter get() {
    return newWelcomePresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Same as invoking the constructor.
   */
  public static WelcomePresenterFactory create(Provider<FeedbackContract.Model> modelProvider, Provider<FeedbackContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new WelcomePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Static, letting callers build from providers without a factory object; provider results, null
   * included, are not checked here.
   */
  public static WelcomePresenter newWelcomePresenter(Provider<FeedbackContract.Model> modelProvider, Provider<FeedbackContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    WelcomePresenter instance = new WelcomePresenter(modelProvider.get(), viewProvider.get());
    // Field injection follows construction, so the constructor cannot see these values; order is
    // error handler, application, image loader, app manager.
    WelcomePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    WelcomePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    WelcomePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    WelcomePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
