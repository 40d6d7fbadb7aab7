package com.draledor.kache.mvp.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Assigns WelcomePresenter fields directly, so they must stay non-private in this package. A null
 * value is stored unchanged.
 */
public final class WelcomePresenterMembersInjector {
  public static void injectErrorHandler(WelcomePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(WelcomePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(WelcomePresenter instance, com.jess.arms.http.imageloader.b_2 imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(WelcomePresenter instance, com.jess.arms.c.d appManager) {
    instance.appManager = appManager;
  }
}
