/*
 * Supplies a built WelcomePresenter with its error handler, Application, image loader and app
 * manager by assigning each to a field, one static method per field.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WelcomePresenterMembersInjector {
  public static void injectErrorHandler(WelcomePresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(WelcomePresenter instance, Application application) {
    // Writes mApplication, mImageLoader and mAppManager directly; those fields must stay
    // non-private under these names.
    instance.mApplication = application;
  }

  public static void injectImageLoader(WelcomePresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(WelcomePresenter instance, com.jess.arms.integration.AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
