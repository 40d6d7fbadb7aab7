/*
 * Sets the four fields a CarDetailPresenter receives after construction by direct assignment, so
 * those fields must stay non-private and this class must stay in the presenter's package.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CarDetailPresenterInjector {
  public static void injectErrorHandler(CarDetailPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  /**
   * The Application lands in mApplication with no check, so null is stored as given.
   */
  public static void injectApplication(CarDetailPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(CarDetailPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Stores the AppManager in appManager, despite the app bus name.
   */
  public static void injectAppBus(CarDetailPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
