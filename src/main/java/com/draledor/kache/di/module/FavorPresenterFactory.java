/*
 * Creates FavorPresenter instances for Dagger by pulling one value from each of six providers held
 * in final fields. The model and view providers are read first and passed to the constructor, and
 * the remaining four are then written into public fields of the new presenter. No presenter is
 * kept between calls, so two calls give two separate presenters. Whether the parts inside them are
 * shared is decided only by the providers handed in.
 */
package com.draledor.kache.di.module;

import android.app.Application;
import com.draledor.kache.mvp.contract.CarListByIdContract;
import com.draledor.kache.mvp.presenter.FavorPresenter;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new FavorPresenter from six providers on every get(); model and view go to the constructor, the
 * other four into its injected fields.
 */
public final class FavorPresenterFactory implements Factory<FavorPresenter> {
  private final Provider<CarListByIdContract.Model> modelProvider;
  private final Provider<CarListByIdContract.View2> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;

  public FavorPresenterFactory(Provider<CarListByIdContract.Model> modelProvider, Provider<CarListByIdContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public FavorPresenter get() {
    // Java evaluates arguments left to right, so the model provider is always asked before the
    // view provider.
    FavorPresenter instance = new FavorPresenter(modelProvider.get(), viewProvider.get());
    // These four fields are assigned only after the constructor has returned, so this factory has
    // not yet filled them while the constructor runs.
    instance.mErrorHandler = errorHandlerProvider.get();
    instance.mApplication = applicationProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.appManager = appManagerProvider.get();
    return instance;
  }

  /**
   * Static equivalent of the constructor, taking the same six providers in the same order.
   */
  public static FavorPresenterFactory create(Provider<CarListByIdContract.Model> modelProvider, Provider<CarListByIdContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
    return new FavorPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
