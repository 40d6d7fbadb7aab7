/*
 * Injects four fields into a constructed SaleRecordPresenter: error handler, Application, image
 * loader and app manager, each by a direct write in its own static method.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SaleRecordPresenterMembersInjector {
  public static void injectErrorHandler(SaleRecordPresenter instance, RxErrorHandler errorHandler) {
    // Requires mErrorHandler to be non-private so it can be written from here; the value is stored
    // unchecked.
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(SaleRecordPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(SaleRecordPresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(SaleRecordPresenter instance, com.jess.arms.integration.AppManager appManager) {
    instance.appManager = appManager;
  }
}
