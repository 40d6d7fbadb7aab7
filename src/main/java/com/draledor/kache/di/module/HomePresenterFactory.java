/*
 * Creates HomePresenter instances for Dagger from six providers held in final fields. The model
 * and view providers feed the constructor, and the error handler, application, image loader and
 * app manager providers are read next and assigned to public fields of the new presenter. Nothing
 * is cached here, so every get() yields a distinct presenter, and any sharing of its parts comes
 * only from the providers supplied.
 */
package com.draledor.kache.di.module;

import android.app.Application;
import com.draledor.kache.mvp.contract.HomeContract;
import com.draledor.kache.mvp.presenter.HomePresenter;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new HomePresenter from six providers on every get(); model and view go to the constructor, the
 * other four into its injected fields.
 */
public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final Provider<HomeContract.Model> modelProvider;
  private final Provider<HomeContract.View2> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;

  public HomePresenterFactory(Provider<HomeContract.Model> modelProvider, Provider<HomeContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public HomePresenter get() {
    // Arguments are evaluated left to right, so the model provider is always called before the
    // view provider.
    HomePresenter instance = new HomePresenter(modelProvider.get(), viewProvider.get());
    // These fields are set only once the constructor has returned, so they are not yet filled by
    // this factory while the constructor runs.
    instance.mErrorHandler = errorHandlerProvider.get();
    instance.mApplication = applicationProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.appManager = appManagerProvider.get();
    return instance;
  }

  /**
   * Static equivalent of the constructor, with the six providers in the same order.
   */
  public static HomePresenterFactory create(Provider<HomeContract.Model> modelProvider, Provider<HomeContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new HomePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
