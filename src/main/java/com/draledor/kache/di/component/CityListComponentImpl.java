package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.CityListModelProvider;
import com.draledor.kache.di.module.CityListModule;
import com.draledor.kache.di.module.CityListViewProvider;
import com.draledor.kache.mvp.contract.CityContract;
import com.draledor.kache.mvp.model.CityListModel;
import com.draledor.kache.mvp.model.CityListModelFactory;
import com.draledor.kache.mvp.presenter.CityListPresenter;
import com.draledor.kache.mvp.presenter.CityListPresenterFactory;
import com.draledor.kache.mvp.ui.CityListActivity;
import com.draledor.kache.mvp.ui.PresenterBinder;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the city list presenter from the services of the app component and from the module's
 * model and view. Instances come only from Builder.build(), since the constructor is private.
 */
public final class CityListComponentImpl implements CityListComponent {
  private javax.a.a_2<CityListPresenter> cityListPresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private javax.a.a_2<CityListModel> cityListModelProvider;

  private javax.a.a_2<CityContract.Model> cityListContractModelProvider;

  private javax.a.a_2<CityContract.View2> cityListContractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private CityListComponentImpl(Builder builder) {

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
    this.cityListModelProvider =
        b.a.a_2.a(
            CityListModelFactory
                .create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // builder.module is read here and in the view step only. The component keeps no reference to
    // the builder.
    this.cityListContractModelProvider =
        b.a.a_2.a(
                CityListModelProvider.create(builder.module, cityListModelProvider));
    this.cityListContractViewProvider =
            b.a.a_2.a(
                    CityListViewProvider.create(builder.module));
    // These three providers are used only by the presenter step, so they must stay above it.
    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.cityListPresenterProvider =
        b.a.a_2.a(
            CityListPresenterFactory.create(
                cityListContractModelProvider,
                cityListContractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Each inject call asks the presenter provider again through b() and hands the result to
   * PresenterBinder.
   */
  private CityListActivity injectCityListActivity(CityListActivity instance) {
    PresenterBinder.setPresenter(instance, cityListPresenterProvider.b());
    return instance;
  }

  @Override
  public void inject(CityListActivity activity) {
    injectCityListActivity(activity);
  }

  public static final class Builder {
    private CityListModule module;

    private com.jess.arms.b.a.a_2 appComponent;

    private Builder() {}

    /**
     * Both inputs are required. The module is checked first, so when neither is set the message
     * names CityListModule.
     */
    public CityListComponent build() {
      if (module == null) {
        throw new IllegalStateException(CityListModule.class.getCanonicalName() + " must be set");
      }

      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.b.a.a_2.class.getCanonicalName() + " must be set");
      }

      return new CityListComponentImpl(this);
    }

    /**
     * Calling a setter again replaces the earlier value. The last value set before build() is the
     * one used.
     */
    public Builder setModule(CityListModule module) {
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
