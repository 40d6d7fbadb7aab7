/*
 * Assembles the presenter for LoginActivity around WxLoginContract and a LoginModule. Builder
 * gathers the module and an app component, initialize wires forwarding providers and
 * DoubleCheck-cached factories in dependency order, and inject passes the cached presenter to
 * PresenterAssigner. The six forwarding providers turn a null from the app component into a
 * NullPointerException. Model, contract model, view and presenter are each created on first demand
 * and then reused for the component's lifetime.
 */
package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.LoginContractModelFactory;
import com.draledor.kache.di.module.LoginModule;
import com.draledor.kache.di.module.LoginViewFactory;
import com.draledor.kache.mvp.contract.WxLoginContract;
import com.draledor.kache.mvp.model.LoginModel;
import com.draledor.kache.mvp.model.LoginModelFactory;
import com.draledor.kache.mvp.presenter.LoginPresenter;
import com.draledor.kache.di.module.LoginPresenterFactory;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.account.LoginActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the login graph from one LoginModule and one appComponent. Each instance caches its own
 * model, view and presenter, so two components produce two presenters.
 */
public final class DaggerLoginComponent implements LoginComponent {
  /**
   * Written once, in initialize. Only loginPresenterProvider is read afterwards; the others live
   * on inside the factories that hold them.
   */
  private RepositoryManagerProvider repositoryManagerProvider;
  private GsonProvider gsonProvider;
  private ApplicationProvider applicationProvider;
  /**
   * Fields typed as Provider hold DoubleCheck wrappers: their get() creates the value on the first
   * call and returns that same object from then on.
   */
  private Provider<LoginModel> loginModelProvider;
  private Provider<WxLoginContract.Model> loginContractModelProvider;
  private Provider<WxLoginContract.View2> loginViewProvider;
  private RxErrorHandlerProvider rxErrorHandlerProvider;
  private ImageLoaderProvider imageLoaderProvider;
  private AppManagerProvider appManagerProvider;
  private Provider<LoginPresenter> loginPresenterProvider;

  /**
   * Only Builder.build constructs this, after both required fields are checked.
   */
  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Wires the providers; model, contract parts and presenter are cached by DoubleCheck.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order is required: each factory stores the provider fields as they are now, so an assignment
    // moved below its use would leave that factory holding null.
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // LoginModelFactory receives the three forwarding providers. Wrapping it means one LoginModel
    // per component, shared by everything built from it.
    this.loginModelProvider =
        DoubleCheck.provider(
            LoginModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // This factory is given loginModule and the cached model provider, so any model it asks for is
    // that one LoginModel.
    this.loginContractModelProvider =
        DoubleCheck.provider(
            LoginContractModelFactory.create(builder.loginModule, loginModelProvider));
    // The view comes from the module alone and is cached. The presenter factory below receives
    // this cached provider, not the raw factory.
    this.loginViewProvider = DoubleCheck.provider(LoginViewFactory.create(builder.loginModule));
    // These three are not cached, so every get() calls appComponent again.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The model factory and this presenter factory share the same applicationProvider object.
    this.loginPresenterProvider =
        DoubleCheck.provider(
            LoginPresenterFactory.create(
                loginContractModelProvider,
                loginViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * The first call builds the presenter along with its model and view. Later calls, for this or
   * another activity, reuse it.
   */
  private LoginActivity injectLoginActivity(LoginActivity loginActivity) {
    // The first get() runs LoginPresenterFactory through DoubleCheck. Any work it does with the
    // contract model, the view and the forwarding providers therefore happens inside this inject
    // call.
    PresenterAssigner.setPresenter(loginActivity, loginPresenterProvider.get());
    return loginActivity;
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    // The helper's return value is unused; the activity changes only through PresenterAssigner.
    injectLoginActivity(loginActivity);
  }

  public static final class Builder {
    private LoginModule loginModule;

    /**
     * initialize gives this one reference to every forwarding provider.
     */
    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException if loginModule is unset, and only then checks appComponent. The
     * builder keeps its values, so calling build again gives an independent component.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      // The builder itself is passed: initialize reads both fields and stores no reference to it.
      return new DaggerLoginComponent(this);
    }

    /**
     * A null module fails immediately with NullPointerException.
     */
    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    /**
     * This builder method named initialize is the appComponent setter, separate from the
     * component's private initialize. A null argument throws NullPointerException here.
     */
    public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Every get() calls appComponent.repositoryManager() again. A null result becomes a NullPointerException with
   * the message below.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    /**
     * Stores only the app component and keeps no result between calls.
     */
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      // In this component it is passed only to LoginModelFactory.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same null rule as RepositoryManagerProvider, using appComponent.gson(). The providers below do the same
   * with their own methods.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Given to both the model factory and the presenter factory. Because nothing is cached here,
   * each consumer gets whatever application() returns when it calls get().
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed only to LoginPresenterFactory, like the image loader and app manager providers below.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider
      implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * All six providers share the same message text, so the stack trace, which points at this get(),
   * tells which app component method returned null.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
