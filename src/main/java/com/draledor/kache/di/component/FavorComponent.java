/*
 * Assembles the objects that a FavorFragment needs and gives it a FavorPresenter. A Builder
 * collects a FavorModule and an AppComponent, and both are required. build() then constructs the
 * component, whose constructor wires every provider once. Application-wide objects come from the
 * AppComponent through small Provider adapters that query it on every get(). The model, contract
 * model, view and presenter are wrapped in DoubleCheck, so one component instance reuses them
 * across repeated inject calls.
 */
package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.FavorContractModelFactory;
import com.draledor.kache.di.module.FavorModule;
import com.draledor.kache.di.module.FavorViewFactory;
import com.draledor.kache.mvp.contract.CarListByIdContract;
import com.draledor.kache.mvp.model.FavorModel;
import com.draledor.kache.mvp.model.FavorModelFactory;
import com.draledor.kache.mvp.presenter.FavorPresenter;
import com.draledor.kache.di.module.FavorPresenterFactory;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.user.FavorFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Callers only see this class as ProfileComponent, because Builder.build() is declared to return
 * that interface.
 */
public final class FavorComponent implements ProfileComponent {
  private RepositoryManagerProvider repositoryManagerProvider;
  private GsonProvider gsonProvider;
  private ApplicationProvider applicationProvider;
  /**
   * The FavorModel is built by FavorModelFactory from the repository manager, Gson and Application
   * providers, and is cached after the first get().
   */
  private Provider<FavorModel> favorModelProvider;
  private Provider<CarListByIdContract.Model> favorContractModelProvider;
  private Provider<CarListByIdContract.View2> favorViewProvider;
  private RxErrorHandlerProvider rxErrorHandlerProvider;
  private ImageLoaderProvider imageLoaderProvider;
  private AppManagerProvider appManagerProvider;
  /**
   * This is the root of the lazy chain: its first get() creates the contract model, view and
   * FavorModel it depends on, if they do not exist yet.
   */
  private Provider<FavorPresenter> favorPresenterProvider;

  /**
   * Only Builder.build() reaches this constructor, after it has checked both inputs, so initialize
   * can read builder.favorModule and builder.appComponent without null checks.
   */
  private FavorComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Wires the providers; model, contract parts and presenter are cached by DoubleCheck.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Assignment order matters: each factory receives the provider fields as they are at this
    // moment. If favorModelProvider were assigned after the contract model factory, that factory
    // would capture null.
    this.favorModelProvider =
        DoubleCheck.provider(
            FavorModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.favorContractModelProvider =
        DoubleCheck.provider(
            FavorContractModelFactory.create(builder.favorModule, favorModelProvider));
    this.favorViewProvider =
        DoubleCheck.provider(FavorViewFactory.create(builder.favorModule));
    // These three adapters are created before the presenter factory for the same reason; that
    // factory is the only consumer of them here.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The presenter factory also reuses applicationProvider, which is shared with the model
    // factory above; each get() on it asks the AppComponent again.
    this.favorPresenterProvider =
        DoubleCheck.provider(
            FavorPresenterFactory.create(
                favorContractModelProvider,
                favorViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  private FavorFragment injectFavorFragment(FavorFragment favorFragment) {
    // The first injection creates the presenter and then reuses the cached instance. Another
    // FavorFragment injected through the same component receives that same presenter.
    PresenterAssigner.setPresenter(favorFragment, favorPresenterProvider.get());
    return favorFragment;
  }

  @Override
  public void inject(FavorFragment favorFragment) {
    // The fragment returned by injectFavorFragment is not needed here, because it is the same
    // object that was passed in.
    injectFavorFragment(favorFragment);
  }

  public static final class Builder {
    private FavorModule favorModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * The favorModule check runs first, so when neither setter was called, the exception names
     * FavorModule only.
     */
    public ProfileComponent build() {
      if (favorModule == null) {
        throw new IllegalStateException(FavorModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FavorComponent(this);
    }

    public Builder favorModule(FavorModule favorModule) {
      // A null argument fails here with a NullPointerException, so the checks in build() only
      // catch a setter that was never called. A second call replaces the earlier value.
      this.favorModule = Preconditions.checkNotNull(favorModule);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls appComponent.repositoryManager() on every get(). A null return becomes a NullPointerException carrying
   * the message below.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same null rule as RepositoryManagerProvider, using appComponent.gson(). The remaining providers do the
   * same with their own methods.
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
   * Every get() calls appComponent.application() again. Nothing is stored here beyond the
   * AppComponent reference.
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
   * Like the image loader and app manager adapters below, this one is passed only to
   * FavorPresenterFactory.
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

  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      // The same null rule applies: a null AppManager from the AppComponent fails at get() time,
      // not when the component is built.
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
