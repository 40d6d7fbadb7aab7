/*
 * Assembles SaleRecordPresenter objects: the SaleRecordContract model and view come from providers
 * and feed the constructor, after which SaleRecordPresenterMembersInjector sets the error handler,
 * Application, image loader and app manager. No dependency is resolved when the factory is made;
 * resolution happens per build, and each build produces a separate presenter.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.SaleRecordContract;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SaleRecordPresenterFactory implements Factory<SaleRecordPresenter> {
  /**
   * None of these providers is consulted until a presenter is built, and then each exactly once.
   */
  private final Provider<SaleRecordContract.Model> modelProvider;

  private final Provider<SaleRecordContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Keeps the providers without validation; a null provider causes a NullPointerException only
   * once building begins.
   */
  public SaleRecordPresenterFactory(Provider<SaleRecordContract.Model> modelProvider, Provider<SaleRecordContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Rebuilds on each call by delegating to newSaleRecordPresenter, so two calls never return the
   * same object from this factory.
   */
  @Override
  public SaleRecordPresenter get() {
    return newSaleRecordPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Same outcome as invoking the constructor directly.
   */
  public static SaleRecordPresenterFactory create(Provider<SaleRecordContract.Model> modelProvider, Provider<SaleRecordContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new SaleRecordPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Static so a presenter can be produced from raw providers with no factory object; provider
   * results are neither checked nor copied here.
   */
  public static SaleRecordPresenter newSaleRecordPresenter(Provider<SaleRecordContract.Model> modelProvider, Provider<SaleRecordContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    SaleRecordPresenter instance = new SaleRecordPresenter(modelProvider.get(), viewProvider.get());
    // Constructor first, then the four fields in a fixed order; values set here are not available
    // inside the presenter constructor.
    SaleRecordPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SaleRecordPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SaleRecordPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SaleRecordPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
