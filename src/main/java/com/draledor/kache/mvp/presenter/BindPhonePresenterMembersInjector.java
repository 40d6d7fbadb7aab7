/*
 * Hands a built BindPhonePresenter its shared collaborators by writing straight into its fields:
 * an error handler, the Application, an image loader and an app manager, one field per static
 * method.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BindPhonePresenterMembersInjector {
  /**
   * Direct assignment means mErrorHandler must not be private; the value is stored unchecked,
   * including null.
   */
  public static void injectErrorHandler(BindPhonePresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(BindPhonePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(BindPhonePresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(BindPhonePresenter instance, com.jess.arms.integration.AppManager appManager) {
    instance.appManager = appManager;
  }
}
