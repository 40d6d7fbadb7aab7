/*
 * Assigns the four fields a CompareDetailPresenter receives after construction, directly, so those
 * fields must stay non-private and this class must stay in the presenter's package.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CompareDetailPresenterInjector {
  /**
   * Overwrites mErrorHandler with no check, so a null handler is stored as given.
   */
  public static void injectErrorHandler(CompareDetailPresenter instance,
      RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(CompareDetailPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(CompareDetailPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Stores the AppManager in appManager, despite the app bus name.
   */
  public static void injectAppBus(CompareDetailPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
