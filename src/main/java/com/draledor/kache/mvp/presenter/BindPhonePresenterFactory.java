/*
 * Builds BindPhonePresenter objects for Dagger from six providers. get() forwards to
 * createPresenter(), which passes the stored providers to the static newInstance(). newInstance
 * constructs the presenter from the model and view, then hands it to
 * BindPhonePresenterMembersInjector together with the error handler, application, image loader and
 * app manager. Nothing is cached, so each get() yields a new presenter and calls every provider's
 * get() once.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.LoginContract;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BindPhonePresenterFactory implements Factory<BindPhonePresenter> {
  /**
   * Supplies the LoginContract.Model passed to the presenter's constructor, and the View2 provider
   * below supplies the other constructor argument.
   */
  private final Provider<LoginContract.Model> modelProvider;

  private final Provider<LoginContract.View2> rootViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public BindPhonePresenterFactory(
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View2> rootViewProvider,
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

  public static BindPhonePresenter newInstance(
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View2> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The constructor sees only the model and view, and the four injected fields are still unset
    // while it runs, so it must not use them.
    BindPhonePresenter instance =
        new BindPhonePresenter(modelProvider.get(), rootViewProvider.get());
    // Providers are asked in a fixed order (model, view, error handler, application, image loader,
    // app manager), which matters only if a provider has side effects.
    BindPhonePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BindPhonePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    BindPhonePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BindPhonePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor. It keeps the providers without calling them, so no
   * presenter exists until get() is called.
   */
  public static BindPhonePresenterFactory create(
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View2> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new BindPhonePresenterFactory(
        modelProvider,
        rootViewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public BindPhonePresenter createPresenter() {
    return newInstance(
        modelProvider,
        rootViewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Each call builds a fresh presenter, and the factory itself never reuses one.
   */
  @Override
  public BindPhonePresenter get() {
    return createPresenter();
  }
}
