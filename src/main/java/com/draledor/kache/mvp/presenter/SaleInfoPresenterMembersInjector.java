/*
 * Sets four collaborators on an already constructed SaleInfoPresenter: error handler, Application,
 * image loader and app manager, each method writing a single field directly.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SaleInfoPresenterMembersInjector {
  public static void injectErrorHandler(SaleInfoPresenter instance, RxErrorHandler errorHandler) {
    // Writing the field from another class requires it to be non-private; no null check is made.
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(SaleInfoPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(SaleInfoPresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(SaleInfoPresenter instance, com.jess.arms.integration.AppManager appManager) {
    instance.appManager = appManager;
  }
}
