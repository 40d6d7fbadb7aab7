/*
 * Wires a SaleInfoActivity to a SaleInfoPresenter. The Builder requires a SaleInfoModule and an
 * AppComponent, and the constructor links the providers through initialize. The model and view are
 * built from these and then combined with AppComponent services into the presenter, which inject
 * passes to PresenterAssigner. DoubleCheck caches the model, contract model, view and presenter,
 * so every activity injected through one component gets the same presenter. Each nested adapter
 * re-reads one AppComponent accessor per get and rejects null.
 */
package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.SaleInfoModule;
import com.draledor.kache.di.module.SaleInfoPresenterFactory;
import com.draledor.kache.di.module.SaleInfoViewFactory;
import com.draledor.kache.mvp.contract.ProCityContract;
import com.draledor.kache.mvp.model.SaleInfoModel;
import com.draledor.kache.mvp.model.SaleInfoModelFactory;
import com.draledor.kache.mvp.presenter.SaleInfoPresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.sale.SaleInfoActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fields are assigned only in initialize, run from the constructor, so a built component never has
 * an unset provider.
 */
public final class DaggerSaleInfoComponent implements SaleInfoComponent {
  private CacheManagerProvider cacheManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Cached so the SaleInfoModel, made from the repository manager, Gson and Application, is
   * created at most once per component.
   */
  private Provider<SaleInfoModel> saleInfoModelProvider;

  /**
   * Typed as the ProCityContract Model and supplied from the SaleInfoModule and
   * saleInfoModelProvider.
   */
  private Provider<ProCityContract.Model> saleInfoContractModelProvider;

  private Provider<ProCityContract.View2> saleInfoViewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * The only provider read directly by this class; the others exist as its inputs.
   */
  private Provider<SaleInfoPresenter> saleInfoPresenterProvider;

  /**
   * Callable only from Builder.build, which has already checked both inputs for null.
   */
  private DaggerSaleInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows dependency order: each factory receives the current field values, so
   * a provider assigned after its consumer would reach it as null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Constructing the adapters only stores the AppComponent; it is queried on later get calls.
    this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.saleInfoModelProvider =
        DoubleCheck.provider(
            SaleInfoModelFactory.create(
                cacheManagerProvider, gsonProvider, applicationProvider));
    this.saleInfoContractModelProvider =
        DoubleCheck.provider(
            SaleInfoPresenterFactory.create(builder.module, saleInfoModelProvider));
    // The view comes from the SaleInfoModule alone and is cached for the presenter.
    this.saleInfoViewProvider =
        DoubleCheck.provider(SaleInfoViewFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Fully qualified to tell the presenter-package factory apart from the imported di.module
    // SaleInfoPresenterFactory.
    this.saleInfoPresenterProvider =
        DoubleCheck.provider(
            com.draledor.kache.mvp.presenter.SaleInfoPresenterFactory.create(
                saleInfoContractModelProvider,
                saleInfoViewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * The presenter is assigned through PresenterAssigner. inject ignores the returned activity.
   */
  private SaleInfoActivity injectSaleInfo(SaleInfoActivity instance) {
    // The first get builds the presenter through the DoubleCheck wrapper, and later calls reuse
    // the same object.
    PresenterAssigner.setPresenter(instance, saleInfoPresenterProvider.get());
    return instance;
  }

  /**
   * Repeated injection, of one activity or several, assigns the single cached SaleInfoPresenter.
   */
  @Override
  public void inject(SaleInfoActivity activity) {
    injectSaleInfo(activity);
  }

  /**
   * Each setter throws NullPointerException on null through Preconditions.checkNotNull, and
   * setting a value twice keeps the later one.
   */
  public static final class Builder {
    private SaleInfoModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so calling only appComponent(app) before build throws an
     * IllegalStateException naming SaleInfoModule.
     */
    public SaleInfoComponent build() {
      if (module == null) {
        throw new IllegalStateException(SaleInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSaleInfoComponent(this);
    }

    public Builder saleInfoModule(SaleInfoModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks the AppComponent for appManager() on every get with no caching; a null turns into a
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
   * Supplies the Gson given to SaleInfoModelFactory.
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
   * The same instance goes to both the model factory and the presenter factory.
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
   * Supplies the RxErrorHandler, which only the presenter factory receives.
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

  /**
   * Supplies the ImageLoader, used only by the presenter factory.
   */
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
   * Despite its name, forwards repositoryManager(); it feeds only SaleInfoModelFactory.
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
