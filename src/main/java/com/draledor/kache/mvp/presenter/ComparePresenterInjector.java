/*
 * Sets the four fields a ComparePresenter receives after construction by direct assignment, so
 * those fields must stay non-private and this class must stay in the presenter's package.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ComparePresenterInjector {
  public static void injectErrorHandler(ComparePresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  /**
   * Writes mApplication unchecked, so null is stored as given and any earlier value is replaced.
   */
  public static void injectApplication(ComparePresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(ComparePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Stores the AppManager in appManager, despite the app bus name.
   */
  public static void injectAppBus(ComparePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
