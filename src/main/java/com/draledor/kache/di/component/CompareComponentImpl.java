package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.CompareModelProvider;
import com.draledor.kache.di.module.CompareModule;
import com.draledor.kache.di.module.CompareViewFactory;
import com.draledor.kache.mvp.contract.CompareContract;
import com.draledor.kache.mvp.model.CompareModel;
import com.draledor.kache.mvp.model.CompareModelFactory;
import com.draledor.kache.mvp.presenter.ComparePresenter;
import com.draledor.kache.mvp.presenter.ComparePresenterFactory;
import com.draledor.kache.mvp.ui.PresenterBinder;
import com.draledor.kache.mvp.ui.buy.CompareActivity;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the compare screen's presenter from the services of the app component and from the
 * module's model and view. Instances come only from Builder.build(), since the constructor is
 * private.
 */
public final class CompareComponentImpl implements CompareComponent {
  private javax.a.a_2<ComparePresenter> comparePresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private javax.a.a_2<CompareModel> compareModelProvider;

  private javax.a.a_2<CompareContract.Model> compareContractModelProvider;

  private javax.a.a_2<CompareContract.View2> compareContractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private CompareComponentImpl(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each create call reads the provider fields at that moment, so any field passed
   * as an argument must be assigned above that call or null is passed in.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    // The same applicationProvider instance goes to both the model factory and the presenter
    // factory.
    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);
    this.compareModelProvider =
        b.a.a_2.a(
            CompareModelFactory
                .create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // builder.module is read here and in the view step only. The component keeps no reference to
    // the builder.
    this.compareContractModelProvider =
        b.a.a_2.a(
            CompareModelProvider.create(builder.module, compareModelProvider));
    this.compareContractViewProvider =
            b.a.a_2.a(
                    CompareViewFactory.create(builder.module));
    // These three providers are used only by the presenter step, so they must stay above it.
    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.comparePresenterProvider =
        b.a.a_2.a(
            ComparePresenterFactory.create(
                compareContractModelProvider,
                compareContractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Each inject call asks the presenter provider again through b() and hands the result to
   * PresenterBinder.
   */
  private CompareActivity injectCompareActivity(CompareActivity instance) {
    PresenterBinder.setPresenter(instance, comparePresenterProvider.b());
    return instance;
  }

  @Override
  public void inject(CompareActivity activity) {
    injectCompareActivity(activity);
  }

  public static final class Builder {
    private CompareModule module;

    private com.jess.arms.b.a.a_2 appComponent;

    private Builder() {}

    /**
     * Both inputs are required. The module is checked first, so when neither is set the message
     * names CompareModule.
     */
    public CompareComponent build() {
      if (module == null) {
        throw new IllegalStateException(CompareModule.class.getCanonicalName() + " must be set");
      }

      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.b.a.a_2.class.getCanonicalName() + " must be set");
      }

      return new CompareComponentImpl(this);
    }

    /**
     * Calling a setter again replaces the earlier value. The last value set before build() is the
     * one used.
     */
    public Builder setModule(CompareModule module) {
      this.module = b.a.e.a(module);
      return this;
    }

    public Builder setAppComponent(com.jess.arms.b.a.a_2 appComponent) {
      this.appComponent = b.a.e.a(appComponent);
      return this;
    }
  }

  /**
   * Holds the app component, not its result, so every b() call queries appComponent.c() again.
   */
  private static class RepositoryManagerProvider implements javax.a.a_2<com.jess.arms.c.i> {
    private final com.jess.arms.b.a.a_2 appComponent;

    RepositoryManagerProvider(com.jess.arms.b.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * The result goes through b.a.e.a with a message saying that this component method may not
     * return null.
     */
    public com.jess.arms.c.i provide() {
      return b.a.e.a(
          appComponent.c(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.c.i b() {
      return provide();
    }
  }

  /**
   * Same pattern as RepositoryManagerProvider, reading appComponent.g() on every call.
   */
  private static class GsonProvider implements javax.a.a_2<Gson> {
    private final com.jess.arms.b.a.a_2 appComponent;

    GsonProvider(com.jess.arms.b.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public Gson provide() {
      return b.a.e.a(
          appComponent.g(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson b() {
      return provide();
    }
  }

  /**
   * Same pattern, reading appComponent.a() on every call.
   */
  private static class ApplicationProvider implements javax.a.a_2<Application> {
    private final com.jess.arms.b.a.a_2 appComponent;

    ApplicationProvider(com.jess.arms.b.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public Application provide() {
      return b.a.e.a(
          appComponent.a(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Application b() {
      return provide();
    }
  }

  /**
   * Same pattern, reading appComponent.d() on every call.
   */
  private static class RxErrorHandlerProvider implements javax.a.a_2<RxErrorHandler> {
    private final com.jess.arms.b.a.a_2 appComponent;

    RxErrorHandlerProvider(com.jess.arms.b.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public RxErrorHandler provide() {
      return b.a.e.a(
          appComponent.d(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RxErrorHandler b() {
      return provide();
    }
  }

  /**
   * Same pattern, reading appComponent.e() on every call.
   */
  private static class ImageLoaderProvider implements javax.a.a_2<com.jess.arms.http.imageloader.b_2> {
    private final com.jess.arms.b.a.a_2 appComponent;

    ImageLoaderProvider(com.jess.arms.b.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public com.jess.arms.http.imageloader.b_2 provide() {
      return b.a.e.a(
          appComponent.e(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.http.imageloader.b_2 b() {
      return provide();
    }
  }

  /**
   * Same pattern, reading appComponent.b() on every call.
   */
  private static class AppManagerProvider implements javax.a.a_2<com.jess.arms.c.d> {
    private final com.jess.arms.b.a.a_2 appComponent;

    AppManagerProvider(com.jess.arms.b.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public com.jess.arms.c.d provide() {
      return b.a.e.a(
          appComponent.b(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.c.d b() {
      return provide();
    }
  }
}
