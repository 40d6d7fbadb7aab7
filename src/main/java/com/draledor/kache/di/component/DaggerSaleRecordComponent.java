/*
 * Wires a SaleRecordFragment to a SaleRecordPresenter. The Builder must receive a SaleRecordModule
 * and an AppComponent, and build then runs initialize to link providers from model, to contract
 * model and view, to presenter. inject obtains the presenter and passes it to PresenterAssigner
 * with the fragment. The four module-derived providers are DoubleCheck-cached, so one component
 * yields one presenter for every fragment it injects. The six nested adapters call one
 * AppComponent accessor per get and throw on null.
 */
package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.SaleRecordModule;
import com.draledor.kache.di.module.SaleRecordPresenterFactory;
import com.draledor.kache.di.module.SaleRecordViewFactory;
import com.draledor.kache.mvp.contract.SaleRecordContract;
import com.draledor.kache.mvp.model.SaleRecordModel;
import com.draledor.kache.mvp.model.SaleRecordModelFactory;
import com.draledor.kache.mvp.presenter.SaleRecordPresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.sale.SaleRecordFragment;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * initialize, run once from the constructor, sets every field, and nothing reassigns them
 * afterwards.
 */
public final class DaggerSaleRecordComponent implements SaleRecordComponent {
  private CacheManagerProvider cacheManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Cached per component; the SaleRecordModel is created from the repository manager, Gson and
   * Application on first get.
   */
  private Provider<SaleRecordModel> saleRecordModelProvider;

  /**
   * Comes from the SaleRecordModule plus the cached model, through the di.module
   * SaleRecordPresenterFactory.
   */
  private Provider<SaleRecordContract.Model> saleRecordContractModelProvider;

  /**
   * Supplies the View2 taken from the SaleRecordModule, cached so the presenter receives one view
   * object.
   */
  private Provider<SaleRecordContract.View2> saleRecordViewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<SaleRecordPresenter> saleRecordPresenterProvider;

  /**
   * Private, so construction goes only through Builder.build and its null checks.
   */
  private DaggerSaleRecordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory receives the field values current at that moment, so providers are assigned
   * before their consumers. Moving saleRecordViewProvider below saleRecordPresenterProvider would
   * pass null to the presenter factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.saleRecordModelProvider =
        DoubleCheck.provider(
            SaleRecordModelFactory.create(
                cacheManagerProvider, gsonProvider, applicationProvider));
    this.saleRecordContractModelProvider =
        DoubleCheck.provider(
            SaleRecordPresenterFactory.create(builder.module, saleRecordModelProvider));
    this.saleRecordViewProvider =
        DoubleCheck.provider(SaleRecordViewFactory.create(builder.module));
    // These adapters exist only for the presenter factory; the model uses the three assigned
    // above.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Fully qualified because the imported di.module SaleRecordPresenterFactory has the same
    // simple name.
    this.saleRecordPresenterProvider =
        DoubleCheck.provider(
            com.draledor.kache.mvp.presenter.SaleRecordPresenterFactory.create(
                saleRecordContractModelProvider,
                saleRecordViewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * The presenter is assigned through PresenterAssigner. inject discards the returned
   * instance.
   */
  private SaleRecordFragment injectSaleRecord(SaleRecordFragment instance) {
    // On the first call get creates the presenter, and on later calls it returns the cached one.
    PresenterAssigner.setPresenter(instance, saleRecordPresenterProvider.get());
    return instance;
  }

  /**
   * Injecting again, or injecting another fragment, assigns that same SaleRecordPresenter.
   */
  @Override
  public void inject(SaleRecordFragment fragment) {
    injectSaleRecord(fragment);
  }

  /**
   * Both setters must run before build; null is rejected immediately with a NullPointerException,
   * and a second call overwrites the first.
   */
  public static final class Builder {
    private SaleRecordModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so builder().initialize(app).build() throws an
     * IllegalStateException naming SaleRecordModule, ending in must be set.
     */
    public SaleRecordComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            SaleRecordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSaleRecordComponent(this);
    }

    public Builder saleRecordModule(SaleRecordModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Despite its name this only stores the AppComponent; the component's own initialize runs
     * later, from the constructor that build calls.
     */
    public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Reads appManager() on each get with no caching and turns null into a NullPointerException with
   * the message below.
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
   * Supplies the Gson handed to SaleRecordModelFactory.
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
   * One instance is shared by the model factory and the presenter factory.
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
   * Supplies the RxErrorHandler, used only by the presenter factory.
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
   * Supplies the ImageLoader for the presenter factory alone.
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
   * Despite its name, this forwards repositoryManager() and feeds only SaleRecordModelFactory.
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
