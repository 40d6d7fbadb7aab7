/*
 * Assigns the four fields a CarListPresenter receives after construction, directly, so those
 * fields must stay non-private and this class must stay in the presenter's package.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CarListPresenterInjector {
  public static void injectErrorHandler(CarListPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  /**
   * Writes mApplication with no null check; any earlier value is replaced.
   */
  public static void injectApplication(CarListPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(CarListPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Stores the AppManager in appManager, despite the app bus name.
   */
  public static void injectAppBus(CarListPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
