/*
 * Wires a SaleDetailFragment to a SaleDetailPresenter. Builder.build checks that a
 * SaleDetailModule and an AppComponent were supplied, then the constructor links the providers in
 * initialize. inject pulls the presenter from the end of that chain and hands it to
 * PresenterAssigner. The nested adapters forward single AppComponent accessors on every get and
 * turn null into a NullPointerException. The model, contract model, view and presenter are
 * DoubleCheck-cached, so all fragments injected through one component share one presenter.
 */
package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.SaleDetailModule;
import com.draledor.kache.di.module.SaleDetailPresenterFactory;
import com.draledor.kache.di.module.SaleDetailViewFactory;
import com.draledor.kache.mvp.contract.SaleStatusContract;
import com.draledor.kache.mvp.model.SaleDetailModel;
import com.draledor.kache.mvp.model.SaleDetailModelFactory;
import com.draledor.kache.mvp.presenter.SaleDetailPresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.sale.SaleDetailFragment;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * All fields are set once by initialize during construction and are never reassigned.
 */
public final class DaggerSaleDetailComponent implements SaleDetailComponent {
  private CacheManagerProvider cacheManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Cached, so the SaleDetailModel built from the repository manager, Gson and Application is
   * created at most once per component.
   */
  private Provider<SaleDetailModel> saleDetailModelProvider;

  private Provider<SaleStatusContract.Model> saleDetailContractModelProvider;

  /**
   * Supplies the View2 taken from the SaleDetailModule, cached so the presenter always receives
   * the same view object.
   */
  private Provider<SaleStatusContract.View2> saleDetailViewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<SaleDetailPresenter> saleDetailPresenterProvider;

  /**
   * Only Builder.build calls this, after both null checks, so initialize never sees a missing
   * module or AppComponent.
   */
  private DaggerSaleDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned before the fields that consume them, because each factory receives a
   * field's current value; reordering would pass null, for example into
   * SaleDetailModelFactory.create if cacheManagerProvider came later.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.saleDetailModelProvider =
        DoubleCheck.provider(
            SaleDetailModelFactory.create(
                cacheManagerProvider, gsonProvider, applicationProvider));
    // Built from the SaleDetailModule and the cached model provider through the di.module
    // SaleDetailPresenterFactory.
    this.saleDetailContractModelProvider =
        DoubleCheck.provider(SaleDetailPresenterFactory.create(builder.module, saleDetailModelProvider));
    this.saleDetailViewProvider =
        DoubleCheck.provider(SaleDetailViewFactory.create(builder.module));
    // These three adapters are handed only to the presenter factory, not to the model.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The presenter-package factory is written fully qualified because the di.module factory of
    // the same simple name is imported.
    this.saleDetailPresenterProvider =
        DoubleCheck.provider(
            com.draledor.kache.mvp.presenter.SaleDetailPresenterFactory.create(
                saleDetailContractModelProvider,
                saleDetailViewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * The presenter is assigned through PresenterAssigner. inject discards the returned
   * instance.
   */
  private SaleDetailFragment injectSaleDetail(SaleDetailFragment instance) {
    // get creates the presenter on the first call and returns that same object on every later
    // call.
    PresenterAssigner.setPresenter(instance, saleDetailPresenterProvider.get());
    return instance;
  }

  /**
   * Any number of fragments may be injected through one component, and each receives the shared
   * presenter.
   */
  @Override
  public void inject(SaleDetailFragment fragment) {
    injectSaleDetail(fragment);
  }

  /**
   * Both setters must be called before build; each throws NullPointerException on null, and a
   * repeated call replaces the earlier value.
   */
  public static final class Builder {
    private SaleDetailModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so a builder with neither set reports
     * SaleDetailModule in its IllegalStateException.
     */
    public SaleDetailComponent build() {
      if (module == null) {
        throw new IllegalStateException(SaleDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSaleDetailComponent(this);
    }

    public Builder saleDetailModule(SaleDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Stores the AppComponent that all six adapters created in initialize read from.
     */
    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Forwards appManager() on each get with no caching; a null result becomes a
   * NullPointerException with the message below.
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

  /**
   * Supplies the Gson used by SaleDetailModelFactory; null is rejected as in every adapter here.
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
   * A single instance is passed both to the model factory and to the presenter factory.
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
   * Supplies the RxErrorHandler, read only by the presenter factory.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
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
   * Despite its name, supplies the IRepositoryManager from repositoryManager(); only the model
   * factory receives it.
   */
  private static class CacheManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    CacheManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
