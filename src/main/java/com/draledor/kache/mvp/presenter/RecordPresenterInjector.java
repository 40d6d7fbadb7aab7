/*
 * Static setters that write the application, app manager, image loader and error handler straight
 * into RecordPresenter's fields, which must therefore be reachable from this package.
 * RecordPresenterFactory calls them right after construction.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RecordPresenterInjector {
  /**
   * No null check is made, and the value is stored as given.
   */
  public static void injectApplication(RecordPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAppManager(RecordPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectImageLoader(RecordPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectErrorHandler(RecordPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
