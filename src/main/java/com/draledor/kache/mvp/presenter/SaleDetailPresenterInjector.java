/*
 * Static setters that write the application, app manager, image loader and error handler into
 * SaleDetailPresenter's fields directly. SaleDetailPresenterFactory invokes them after
 * construction.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SaleDetailPresenterInjector {
  public static void injectApplication(SaleDetailPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAppManager(SaleDetailPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectImageLoader(SaleDetailPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Writes to mErrorHandler rather than the errorHandler field used by the Record and ResetPsw
   * injectors, so renaming the field in the presenter means changing this line too.
   */
  public static void injectErrorHandler(
      SaleDetailPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
}
