/*
 * Sets four fields on a built SettingPresenter: error handler, Application, image loader and app
 * manager, one direct assignment per static method.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SettingPresenterMembersInjector {
  public static void injectErrorHandler(SettingPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(SettingPresenter instance, Application application) {
    // Writes mApplication, mImageLoader and mAppManager; renaming those presenter fields means
    // changing these methods too.
    instance.mApplication = application;
  }

  public static void injectImageLoader(SettingPresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(SettingPresenter instance, com.jess.arms.integration.AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
