/*
 * Completes a SearchPresenter by writing its error handler, Application, image loader and app
 * manager fields, with one static setter per field.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchPresenterMembersInjector {
  public static void injectErrorHandler(SearchPresenter instance, RxErrorHandler errorHandler) {
    // Direct write from outside the class, so the field must not be private; nothing is validated.
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(SearchPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(SearchPresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(SearchPresenter instance, com.jess.arms.integration.AppManager appManager) {
    instance.appManager = appManager;
  }
}
