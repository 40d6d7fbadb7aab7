/*
 * Assembles the compare table screen's presenter. Builder gathers a CompareDetailModule and the
 * framework's AppComponent; initialize links providers from the AppComponent's services through
 * the concrete CompareDetailModel and the module's contract model and view, up to the presenter.
 * inject gives that presenter to a CompareDetailActivity by way of PresenterAssigner. The only
 * state is the provider fields set once in initialize, and only the presenter provider is read
 * outside it.
 */
package com.draledor.kache.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.draledor.kache.di.module.CompareDetailContractModelFactory;
import com.draledor.kache.di.module.CompareDetailModule;
import com.draledor.kache.di.module.CompareDetailViewFactory;
import com.draledor.kache.mvp.contract.CompareContract;
import com.draledor.kache.mvp.model.CompareDetailModel;
import com.draledor.kache.mvp.model.CompareDetailModelFactory;
import com.draledor.kache.mvp.presenter.CompareDetailPresenter;
import com.draledor.kache.mvp.presenter.CompareDetailPresenterFactory;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.buy.CompareDetailActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the compare-detail graph from one CompareDetailModule and one appComponent. Each instance
 * keeps its own cached model, view and presenter, so two components give two different presenters.
 */
public final class DaggerCompareDetailComponent implements CompareDetailComponent {
  /**
   * Like every field here, set once in initialize and not reassigned afterwards.
   */
  private RepositoryManagerProvider repositoryManagerProvider;
  private GsonProvider gsonProvider;
  private ApplicationProvider applicationProvider;
  /**
   * Cached concrete model; the contract model below is made from this provider, so both rest on
   * one CompareDetailModel.
   */
  private Provider<CompareDetailModel> compareDetailModelProvider;
  /**
   * The CompareContract.Model the presenter receives, made by the module from the cached
   * CompareDetailModel.
   */
  private Provider<CompareContract.Model> compareDetailContractModelProvider;
  /**
   * The module's view, cached so the presenter is handed one view per component.
   */
  private Provider<CompareContract.View2> compareDetailViewProvider;
  private RxErrorHandlerProvider rxErrorHandlerProvider;
  private ImageLoaderProvider imageLoaderProvider;
  private AppManagerProvider appManagerProvider;
  /**
   * The only provider that inject reads; the model, contract model and view are reached through
   * the presenter factory.
   */
  private Provider<CompareDetailPresenter> compareDetailPresenterProvider;

  /**
   * Only Builder.build calls this, and build has already rejected a missing module or
   * appComponent.
   */
  private DaggerCompareDetailComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Set both inputs on the returned Builder, then call build to get a component.
   */
  public static Builder builder() {
    return new Builder();
  }

  // Wires the providers; model, contract parts and presenter are cached by DoubleCheck.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Providers are assigned in dependency order. Each factory captures the provider fields as
    // they are at that moment, so moving an assignment below its first use would pass null into a
    // factory.
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck makes the model lazy: it is created on the first request, using the services the
    // AppComponent then returns, and the same model is reused afterwards.
    this.compareDetailModelProvider =
        DoubleCheck.provider(
            CompareDetailModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Reads builder.compareDetailModule, which build has already checked is not null.
    this.compareDetailContractModelProvider =
        DoubleCheck.provider(
            CompareDetailContractModelFactory.create(
                builder.compareDetailModule, compareDetailModelProvider));
    // Like the model, the view is fetched from the module once and then cached.
    this.compareDetailViewProvider =
        DoubleCheck.provider(CompareDetailViewFactory.create(builder.compareDetailModule));
    // Like the first three, these are not wrapped in DoubleCheck, so every get() goes back to
    // appComponent instead of caching.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The model factory and this presenter factory both receive the same applicationProvider
    // object.
    this.compareDetailPresenterProvider =
        DoubleCheck.provider(
            CompareDetailPresenterFactory.create(
                compareDetailContractModelProvider,
                compareDetailViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  /**
   * The first call creates the presenter, and with it the model and view. Later calls, even for
   * another activity, reuse that same presenter.
   */
  private CompareDetailActivity injectCompareDetailActivity(
      CompareDetailActivity compareDetailActivity) {
    // The cached presenter goes to PresenterAssigner, and the activity is returned unchanged.
    PresenterAssigner.setPresenter(compareDetailActivity, compareDetailPresenterProvider.get());
    return compareDetailActivity;
  }

  @Override
  public void inject(CompareDetailActivity compareDetailActivity) {
    injectCompareDetailActivity(compareDetailActivity);
  }

  /**
   * Holds the two required inputs until build; it can build more than once, each time making a new
   * component with separate caches.
   */
  public static final class Builder {
    private CompareDetailModule compareDetailModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException for the first unset field, checking the module before
     * appComponent. Values are read once in initialize, so changing the builder afterwards does
     * not affect a built component.
     */
    public CompareDetailComponent build() {
      if (compareDetailModule == null) {
        throw new IllegalStateException(
            CompareDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCompareDetailComponent(this);
    }

    /**
     * A null argument fails here with NullPointerException, not later in build.
     */
    public Builder compareDetailModule(CompareDetailModule compareDetailModule) {
      this.compareDetailModule = Preconditions.checkNotNull(compareDetailModule);
      return this;
    }

    /**
     * Named like the component's private initialize but only stores the AppComponent; a null value
     * throws NullPointerException at once.
     */
    public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each get() calls appComponent.repositoryManager() again. A null result becomes a NullPointerException with the
   * message below instead of being passed on.
   */
  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    /**
     * Fixed at construction, so the provider always reads from the AppComponent set on the
     * Builder.
     */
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
   * This provider and the ones below follow the same null rule, each for its own appComponent
   * method.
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
   * Holds no Application of its own; every get asks the AppComponent again and checks the result.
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
   * The error handler goes to the presenter factory only, not to the model.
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

  /**
   * Also handed only to the presenter factory; each get calls imageLoader on the AppComponent
   * again.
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
   * The last service provider, again uncached and used only by the presenter factory.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      // A null AppManager fails here with the shared message instead of reaching the presenter.
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
