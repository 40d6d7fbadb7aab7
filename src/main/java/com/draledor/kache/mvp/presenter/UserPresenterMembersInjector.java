/*
 * Fills in a constructed UserPresenter's error handler, Application, image loader and app manager
 * fields, each static method making one direct assignment.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserPresenterMembersInjector {
  public static void injectErrorHandler(UserPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(UserPresenter instance, Application application) {
    // Targets the mApplication, mImageLoader and mAppManager fields, which must stay non-private
    // and keep these names.
    instance.mApplication = application;
  }

  public static void injectImageLoader(UserPresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(UserPresenter instance, com.jess.arms.integration.AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
