/*
 * Wires a SaleFragment to a SalePresenter. The Builder collects a SaleModule and an AppComponent,
 * and build runs initialize once to link a chain of providers. inject then passes the presenter at
 * the end of that chain to PresenterAssigner. Six nested classes adapt single AppComponent
 * accessors to Provider and reject null results. The model, contract model, view and presenter
 * providers are wrapped in DoubleCheck, so each is made on its first get and reused for the life
 * of this component.
 */
package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.SaleViewFactory;
import com.draledor.kache.di.module.SalePresenterFactory;
import com.draledor.kache.di.module.SaleModule;
import com.draledor.kache.mvp.contract.SaleCountContract;
import com.draledor.kache.mvp.model.SaleModel;
import com.draledor.kache.mvp.model.SaleModelFactory;
import com.draledor.kache.mvp.presenter.SalePresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.sale.SaleFragment;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Every field is assigned once, inside initialize called from the constructor, so the component is
 * fully wired when build returns.
 */
public final class DaggerSaleComponent implements SaleComponent {
  private CacheManagerProvider cacheManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * DoubleCheck-wrapped, so the SaleModel built from the repository manager, Gson and Application
   * exists at most once per component.
   */
  private Provider<SaleModel> saleModelProvider;

  /**
   * Supplies the contract Model through the di.module SalePresenterFactory, given the SaleModule
   * and saleModelProvider, and is cached like the model.
   */
  private Provider<SaleCountContract.Model> saleContractModelProvider;

  private Provider<SaleCountContract.View2> saleViewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * The only provider this class calls get on; every other field exists to feed it.
   */
  private Provider<SalePresenter> salePresenterProvider;

  /**
   * Private and reached only from Builder.build, so initialize always receives a module and an
   * appComponent that passed the null checks.
   */
  private DaggerSaleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each field is passed by its current value to a later factory, so a provider
   * must be assigned before its consumer. Placing saleModelProvider after
   * saleContractModelProvider would hand null to SalePresenterFactory.create.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The AppComponent adapters only store the reference here, so AppComponent is not queried
    // until some later get.
    this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.saleModelProvider =
        DoubleCheck.provider(
            SaleModelFactory.create(cacheManagerProvider, gsonProvider, applicationProvider));
    this.saleContractModelProvider =
        DoubleCheck.provider(SalePresenterFactory.create(builder.module, saleModelProvider));
    this.saleViewProvider =
        DoubleCheck.provider(SaleViewFactory.create(builder.module));
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Fully qualified because the imported di.module SalePresenterFactory has the same simple
    // name; this is the presenter-package factory taking six providers.
    this.salePresenterProvider =
        DoubleCheck.provider(
            com.draledor.kache.mvp.presenter.SalePresenterFactory.create(
                saleContractModelProvider,
                saleViewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * The first call makes the presenter through the DoubleCheck wrapper and later calls reuse it;
   * the fragment is returned unchanged and inject ignores it.
   */
  private SaleFragment injectSale(SaleFragment instance) {
    PresenterAssigner.setPresenter(instance, salePresenterProvider.get());
    return instance;
  }

  /**
   * Injecting the same fragment again, or another one, through this component assigns the same
   * cached SalePresenter.
   */
  @Override
  public void inject(SaleFragment fragment) {
    injectSale(fragment);
  }

  /**
   * Each setter rejects null at once with a NullPointerException from Preconditions.checkNotNull,
   * and calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private SaleModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so builder().initialize(app).build() throws an
     * IllegalStateException naming SaleModule.
     */
    public SaleComponent build() {
      if (module == null) {
        throw new IllegalStateException(SaleModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSaleComponent(this);
    }

    public Builder saleModule(SaleModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Despite its name this only stores the AppComponent; the component's own wiring runs later,
     * in the constructor that build calls.
     */
    public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each get asks the AppComponent again with no caching; a null from appManager() becomes a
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
   * One instance of this adapter is shared by saleModelProvider and the presenter factory.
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
   * Supplies the IRepositoryManager from repositoryManager() and feeds only SaleModelFactory.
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
