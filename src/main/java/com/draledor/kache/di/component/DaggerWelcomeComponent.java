/*
 * Wires the welcome screen's presenter. Cached providers for model, contract model, view and
 * presenter are chained over the app component in the constructor, but none is invoked until
 * inject() asks for the presenter. inject() passes the result to a WelcomeActivity through
 * PresenterAssigner. The Builder needs both welcomeModule() and initialize() before build()
 * succeeds.
 */
package com.draledor.kache.di.component;

import android.app.Application;
import com.draledor.kache.di.module.WelcomeModule;
import com.draledor.kache.di.module.WelcomePresenterFactory;
import com.draledor.kache.di.module.WelcomeViewFactory;
import com.draledor.kache.mvp.contract.FeedbackContract;
import com.draledor.kache.mvp.model.WelcomeModel;
import com.draledor.kache.mvp.presenter.WelcomePresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.WelcomeActivity;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the welcome screen's presenter from one WelcomeModule and the app component. Model, view
 * and presenter are each created once per component.
 */
public final class DaggerWelcomeComponent {
  private final Provider<WelcomePresenter> welcomePresenterProvider;

  private DaggerWelcomeComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // Uncached pass-through: every get() asks the app component for its Application afresh.
    Provider<Application> applicationProvider = appComponent::application;
    // Constructs the model with the repository manager, then assigns gson and application before
    // returning it. DoubleCheck ensures this happens once, so all consumers share one
    // WelcomeModel.
    Provider<WelcomeModel> welcomeModelProvider =
        DoubleCheck.provider(
            () -> {
              WelcomeModel model = new WelcomeModel(appComponent.repositoryManager());
              model.gson = appComponent.gson();
              model.application = appComponent.application();
              return model;
            });
    // The factory from the module package combines the module with the cached WelcomeModel to
    // yield FeedbackContract.Model, and is itself wrapped so it runs once.
    Provider<FeedbackContract.Model> modelProvider =
        DoubleCheck.provider(WelcomePresenterFactory.create(builder.welcomeModule, welcomeModelProvider));
    Provider<FeedbackContract.View2> viewProvider =
        DoubleCheck.provider(WelcomeViewFactory.create(builder.welcomeModule));
    this.welcomePresenterProvider =
        DoubleCheck.provider(
            com.draledor.kache.mvp.presenter.WelcomePresenterFactory.create(
                modelProvider,
                viewProvider,
                appComponent::rxErrorHandler,
                applicationProvider,
                appComponent::imageLoader,
                appComponent::appManager));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The first call triggers construction of model, view and presenter; every later call hands over
   * that same presenter.
   */
  public void inject(WelcomeActivity activity) {
    PresenterAssigner.setPresenter(activity, welcomePresenterProvider.get());
  }

  public static final class Builder {
    private WelcomeModule welcomeModule;
    private AppComponent appComponent;

    private Builder() {}

    public DaggerWelcomeComponent build() {
      // The module is checked first, so with neither value set the message names WelcomeModule.
      if (welcomeModule == null) {
        throw new IllegalStateException(WelcomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWelcomeComponent(this);
    }

    public Builder welcomeModule(WelcomeModule welcomeModule) {
      this.welcomeModule = Preconditions.checkNotNull(welcomeModule);
      return this;
    }

    /**
     * Supplies the app component; without this call build() throws IllegalStateException. A null
     * fails immediately with NullPointerException.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
