/*
 * Static setters that assign the application, app manager, image loader and error handler directly
 * to ResetPswPresenter's fields, so those fields cannot be private. ResetPswPresenterFactory calls
 * them once the presenter is constructed.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ResetPswPresenterInjector {
  public static void injectApplication(ResetPswPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAppManager(ResetPswPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectImageLoader(ResetPswPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Stores the handler as given, null included.
   */
  public static void injectErrorHandler(ResetPswPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
