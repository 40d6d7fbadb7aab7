/*
 * Finishes wiring a SalePresenter by assigning its error handler, Application, image loader and
 * app manager fields, one static method per field.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SalePresenterMembersInjector {
  public static void injectErrorHandler(SalePresenter instance, RxErrorHandler errorHandler) {
    // The field is written directly, so it must stay non-private; the argument is stored without
    // checks.
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(SalePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(SalePresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(SalePresenter instance, com.jess.arms.integration.AppManager appManager) {
    instance.appManager = appManager;
  }
}
