/*
 * Builds SaleInfoPresenter objects from six providers: the ProCityContract model and view go to
 * the constructor, then four shared services are set through SaleInfoPresenterMembersInjector. The
 * factory only holds providers, so nothing is fetched until get() or newSaleInfoPresenter runs,
 * and each such call yields a fresh presenter.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.ProCityContract;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SaleInfoPresenterFactory implements Factory<SaleInfoPresenter> {
  /**
   * Each of the six providers is asked for a value exactly once per presenter built, never at
   * factory creation.
   */
  private final Provider<ProCityContract.Model> modelProvider;

  private final Provider<ProCityContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Only stores the providers; none is checked, so a null provider shows up later as a
   * NullPointerException inside newSaleInfoPresenter.
   */
  public SaleInfoPresenterFactory(Provider<ProCityContract.Model> modelProvider, Provider<ProCityContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Delegates to the static builder with the stored providers, so every call constructs and
   * injects a new instance instead of returning a cached one.
   */
  @Override
  public SaleInfoPresenter get() {
    return newSaleInfoPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Gives the same result as the constructor.
   */
  public static SaleInfoPresenterFactory create(Provider<ProCityContract.Model> modelProvider, Provider<ProCityContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new SaleInfoPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Static, so callers can build a presenter from providers without a factory instance; provider
   * results, null included, are passed on unchanged.
   */
  public static SaleInfoPresenter newSaleInfoPresenter(Provider<ProCityContract.Model> modelProvider, Provider<ProCityContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    SaleInfoPresenter instance = new SaleInfoPresenter(modelProvider.get(), viewProvider.get());
    // These four assignments happen after the constructor returns, so constructor code cannot see
    // values set here.
    SaleInfoPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SaleInfoPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SaleInfoPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SaleInfoPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
