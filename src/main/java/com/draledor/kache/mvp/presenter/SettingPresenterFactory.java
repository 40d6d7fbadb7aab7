/*
 * Builds SettingPresenter objects: the AvatarContract model and view from two providers go to the
 * constructor, and four further providers supply the error handler, Application, image loader and
 * app manager, set through SettingPresenterMembersInjector. Providers are held unresolved until a
 * build, and each build returns a distinct presenter.
 */
package com.draledor.kache.mvp.presenter;

import android.app.Application;

import com.draledor.kache.mvp.contract.AvatarContract;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SettingPresenterFactory implements Factory<SettingPresenter> {
  /**
   * Consulted lazily; each provider's get() runs once per presenter built and never at factory
   * creation.
   */
  private final Provider<AvatarContract.Model> modelProvider;

  private final Provider<AvatarContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  /**
   * Only stores the providers; a null one produces a NullPointerException later, inside
   * newSettingPresenter.
   */
  public SettingPresenterFactory(Provider<AvatarContract.Model> modelProvider, Provider<AvatarContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Delegates every call to newSettingPresenter, so nothing is cached and each result is a
   * separate instance.
   */
  @Override
  public SettingPresenter get() {
    return newSettingPresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Returns the same kind of factory the constructor would.
   */
  public static SettingPresenterFactory create(Provider<AvatarContract.Model> modelProvider, Provider<AvatarContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    return new SettingPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Static so it works without a factory object; whatever each provider yields is passed on
   * without checks.
   */
  public static SettingPresenter newSettingPresenter(Provider<AvatarContract.Model> modelProvider, Provider<AvatarContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
    SettingPresenter instance = new SettingPresenter(modelProvider.get(), viewProvider.get());
    // Runs after construction, so the presenter constructor cannot rely on these four fields being
    // set.
    SettingPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SettingPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SettingPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SettingPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
