/*
 * Wires the car list screen's presenter by hand: Builder collects a CarListModule and the
 * framework's AppComponent, initialize turns them into a chain of providers, and inject hands the
 * presenter to a CarListFragment through PresenterAssigner. Six small nested providers read
 * services straight from the AppComponent on each request. The model, the module's contract model
 * and view, and the presenter are wrapped in DoubleCheck, so each is built on its first get and
 * then shared for the life of the component.
 */
package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.CarListModelProvider;
import com.draledor.kache.di.module.CarListModule;
import com.draledor.kache.di.module.CarListViewProvider;
import com.draledor.kache.mvp.contract.CarListContract;
import com.draledor.kache.mvp.model.CarListModel;
import com.draledor.kache.mvp.model.CarListModelFactory;
import com.draledor.kache.mvp.presenter.CarListPresenter;
import com.draledor.kache.mvp.presenter.CarListPresenterFactory;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.buy.CarListFragment;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the car list presenter from the services of the app component and from the module's model
 * and view. It implements CarListComponent, and its instances come only from Builder.build().
 */
public final class DaggerCarListComponent implements CarListComponent {
  /**
   * Wrapped in DoubleCheck, so every inject on this component hands out the same presenter
   * instance.
   */
  private javax.inject.Provider<CarListPresenter> carListPresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Caches the concrete CarListModel; the contract model below is made from this provider, so it
   * is built on the model's single instance.
   */
  private javax.inject.Provider<CarListModel> carListModelProvider;

  /**
   * Made by CarListModelProvider from the module and the cached model, then cached itself; this is
   * the Model the presenter receives.
   */
  private javax.inject.Provider<CarListContract.Model> carListContractModelProvider;

  /**
   * The module's view, cached so the presenter is given one view per component.
   */
  private javax.inject.Provider<CarListContract.View2> carListContractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * By the time this runs, build has rejected a null module or AppComponent, so initialize reads
   * both without further checks.
   */
  private DaggerCarListComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * Returns an empty Builder; carListModule and initialize must both be called before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each create call reads the provider fields at that moment, so any field passed
   * as an argument must be assigned above that call or null is passed in.
   */
  private void initialize(final Builder builder) {
    // Wrapping the AppComponent instead of calling it here means the repository manager is looked
    // up only when some factory asks for it.
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    // The same applicationProvider instance goes to both the model factory and the presenter
    // factory.
    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);
    // DoubleCheck makes the model lazy: it is created on the first get, using the repository
    // manager, Gson and Application current at that moment, and reused afterwards.
    this.carListModelProvider =
        dagger.internal.DoubleCheck.provider(
            CarListModelFactory
                .create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // builder.module is read here and in the view step only. The component keeps no reference to
    // the builder.
    this.carListContractModelProvider =
        dagger.internal.DoubleCheck.provider(
                CarListModelProvider.create(builder.module, carListModelProvider));
    // Like the model, the view comes from the module once and is then cached.
    this.carListContractViewProvider =
            dagger.internal.DoubleCheck.provider(
                    CarListViewProvider.create(builder.module));
    // These three providers are used only by the presenter step, so they must stay above it.
    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Created last because it takes every provider field above; the factory receives the providers
    // themselves, not their values, and DoubleCheck keeps the presenter it first produces.
    this.carListPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            CarListPresenterFactory.create(
                carListContractModelProvider,
                carListContractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * Receives the CarListFragment. Each call asks the presenter provider again through get() and
   * passes the result to PresenterAssigner.
   */
  private CarListFragment injectCarListActivity(CarListFragment instance) {
    // The presenter provider caches, so a second inject, even on a different fragment, receives
    // the presenter already given to the first.
    PresenterAssigner.setPresenter(instance, carListPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(CarListFragment fragment) {
    injectCarListActivity(fragment);
  }

  /**
   * Collects the two inputs; each setter rejects null at once, and build rejects one that was
   * never set.
   */
  public static final class Builder {
    private CarListModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required. The module is checked first, so when neither is set the message
     * names CarListModule.
     */
    public CarListComponent build() {
      if (module == null) {
        throw new IllegalStateException(CarListModule.class.getCanonicalName() + " must be set");
      }

      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }

      // Every build creates a fresh component with its own caches, so two builds from one Builder
      // give two separate presenters.
      return new DaggerCarListComponent(this);
    }

    /**
     * Calling a setter again replaces the earlier value. The last value set before build() is the
     * one used.
     */
    public Builder carListModule(CarListModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Shares its name with the component's private initialize but only stores the AppComponent; a
     * null value throws NullPointerException from checkNotNull.
     */
    public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Holds the app component, not its result, so every get() call queries appComponent.repositoryManager() again.
   */
  private static class RepositoryManagerProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
    /**
     * Fixed at construction, so this provider always reads from the AppComponent given to the
     * Builder.
     */
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * The result goes through Preconditions.checkNotNull with a message saying that this component method may not
     * return null.
     */
    public com.jess.arms.integration.IRepositoryManager provide() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * get is the javax.inject.Provider method; it forwards to provide, so both return the same
     * checked value.
     */
    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return provide();
    }
  }

  /**
   * Same pattern as RepositoryManagerProvider, reading appComponent.gson() on every call.
   */
  private static class GsonProvider implements javax.inject.Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null Gson from the AppComponent surfaces here as NullPointerException rather than being
     * handed to the model factory.
     */
    public Gson provide() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson get() {
      return provide();
    }
  }

  /**
   * Same pattern, reading appComponent.application() on every call.
   */
  private static class ApplicationProvider implements javax.inject.Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Reached through the single applicationProvider, so a null Application fails the model and
     * the presenter alike.
     */
    public Application provide() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Application get() {
      return provide();
    }
  }

  /**
   * Same pattern, reading appComponent.rxErrorHandler() on every call.
   */
  private static class RxErrorHandlerProvider implements javax.inject.Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * The error handler is handed to the presenter factory only; a null one fails here instead of
     * being passed along.
     */
    public RxErrorHandler provide() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RxErrorHandler get() {
      return provide();
    }
  }

  /**
   * Same pattern, reading appComponent.imageLoader() on every call.
   */
  private static class ImageLoaderProvider implements javax.inject.Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * The image loader also goes only to the presenter factory, under the same null check.
     */
    public com.jess.arms.http.imageloader.ImageLoader provide() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return provide();
    }
  }

  /**
   * Same pattern, reading appComponent.appManager() on every call.
   */
  private static class AppManagerProvider implements javax.inject.Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * The last of the six service lookups, again with no caching: each get calls appManager on the
     * AppComponent.
     */
    public com.jess.arms.integration.AppManager provide() {
      return dagger.internal.Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * As in the other providers, get simply forwards to provide.
     */
    @Override
    public com.jess.arms.integration.AppManager get() {
      return provide();
    }
  }
}
