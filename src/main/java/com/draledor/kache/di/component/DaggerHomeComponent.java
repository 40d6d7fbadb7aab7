/*
 * Assembles the presenter for HomeFragment. Builder collects a HomeModule and an app component,
 * initialize wires the providers in dependency order, and inject hands the fragment a presenter
 * through PresenterAssigner. Six nested providers forward to app component methods and turn a null
 * result into a NullPointerException. Model, contract model, view and presenter sit behind
 * DoubleCheck, which creates each on its first get() and returns that same instance afterwards. No
 * model, view or presenter exists until the first inject pulls the whole chain.
 */
package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.HomeContractModelFactory;
import com.draledor.kache.di.module.HomeModule;
import com.draledor.kache.di.module.HomeViewFactory;
import com.draledor.kache.mvp.contract.HomeContract;
import com.draledor.kache.mvp.model.HomeModel;
import com.draledor.kache.mvp.model.HomeModelFactory;
import com.draledor.kache.mvp.presenter.HomePresenter;
import com.draledor.kache.di.module.HomePresenterFactory;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.home.HomeFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the home graph from one HomeModule and one appComponent. Model, view and presenter are
 * cached per instance, so separate components never share a presenter.
 */
public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Assigned only in initialize. Afterwards only homePresenterProvider is read directly; the
   * others are reached through the factories that hold them.
   */
  private RepositoryManagerProvider repositoryManagerProvider;
  private GsonProvider gsonProvider;
  private ApplicationProvider applicationProvider;
  /**
   * The fields typed as Provider hold DoubleCheck wrappers. The fields typed with a nested class
   * hold plain forwarding providers with no cache.
   */
  private Provider<HomeModel> homeModelProvider;
  private Provider<HomeContract.Model> homeContractModelProvider;
  private Provider<HomeContract.View2> homeViewProvider;
  private RxErrorHandlerProvider rxErrorHandlerProvider;
  private ImageLoaderProvider imageLoaderProvider;
  private AppManagerProvider appManagerProvider;
  private Provider<HomePresenter> homePresenterProvider;

  /**
   * Private: the only way in is Builder.build, which has already rejected a missing module or
   * appComponent.
   */
  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Wires the providers; model, contract parts and presenter are cached by DoubleCheck.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Keep this order. Factories capture provider fields when they are created, so a provider
    // assigned after its first use would reach the factory as null.
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The three forwarding providers go into HomeModelFactory. The DoubleCheck around it makes the
    // model one instance per component, so everything built on it shares that model.
    this.homeModelProvider =
        DoubleCheck.provider(
            HomeModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // This factory gets the module and the cached model provider, not the raw factory, so any
    // model it asks for is the one cached HomeModel.
    this.homeContractModelProvider =
        DoubleCheck.provider(HomeContractModelFactory.create(builder.homeModule, homeModelProvider));
    // The view depends on the module alone. DoubleCheck keeps the first view the factory yields
    // for the component's lifetime.
    this.homeViewProvider = DoubleCheck.provider(HomeViewFactory.create(builder.homeModule));
    // Uncached: every get() calls appComponent again.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // applicationProvider here is the same object given to the model factory above.
    this.homePresenterProvider =
        DoubleCheck.provider(
            HomePresenterFactory.create(
                homeContractModelProvider,
                homeViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * The first call creates the presenter together with its model and view. Every later call gets
   * the identical presenter.
   */
  private HomeFragment injectHomeFragment(HomeFragment homeFragment) {
    // The first get() runs HomePresenterFactory through DoubleCheck. Whatever it pulls from the
    // cached contract model, the view and the forwarding providers is therefore pulled inside this
    // inject call.
    PresenterAssigner.setPresenter(homeFragment, homePresenterProvider.get());
    return homeFragment;
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    // The helper's return value is dropped; the fragment is changed only through
    // PresenterAssigner.
    injectHomeFragment(homeFragment);
  }

  public static final class Builder {
    private HomeModule homeModule;

    /**
     * initialize hands this one reference to all six forwarding providers, so they all consult the
     * same app component.
     */
    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException for the first unset field, module first. initialize reads the
     * builder once, so later setter calls leave an existing component unchanged.
     */
    public HomeComponent build() {
      if (homeModule == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      // Passing the builder itself is enough: initialize reads both fields before returning and
      // keeps no reference to the builder.
      return new DaggerHomeComponent(this);
    }

    /**
     * Null fails here with NullPointerException, before build is reached.
     */
    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    /**
     * Same null rule as homeModule. A second call replaces the stored app component, which affects
     * only components built afterwards.
     */
    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each get() calls appComponent.repositoryManager() anew. A null result becomes a NullPointerException with the
   * message below rather than a null dependency.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      // In this component it is passed only to HomeModelFactory, whose result is cached.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This provider and the ones after it apply the same rule to their own appComponent method.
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
   * No caching of its own: each consumer gets whatever application() returns at the moment it
   * calls get().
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
   * Passed only to HomePresenterFactory, as are the image loader and app manager providers below.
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
   * Like the other five, it holds only the app component, so the forwarding providers share no
   * state with one another.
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
