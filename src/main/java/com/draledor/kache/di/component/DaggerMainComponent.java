/*
 * Assembles MainActivity's presenter in the constructor itself, using lambdas and method
 * references on the app component instead of nested provider classes. Model, contract model, view
 * and presenter are each wrapped in DoubleCheck, so inject creates them on its first call and
 * reuses them after.
 */
package com.draledor.kache.di.component;

import android.app.Application;
import com.draledor.kache.di.module.MainModule;
import com.draledor.kache.mvp.contract.UpdateVersionContract;
import com.draledor.kache.mvp.model.MainModel;
import com.draledor.kache.mvp.model.MainModelFactory;
import com.draledor.kache.mvp.presenter.MainPresenter;
import com.draledor.kache.mvp.ui.MainActivity;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the main screen's presenter from one MainModule and the app component. Model, view and
 * presenter are each created once per component.
 */
public final class DaggerMainComponent {
  private final Provider<MainPresenter> mainPresenterProvider;

  private DaggerMainComponent(Builder builder) {
    // Copied to locals so the lambdas capture these values. Later changes to the builder do not
    // reach this component.
    final AppComponent appComponent = builder.appComponent;
    final MainModule module = builder.mainModule;
    // A bare method reference: it is not cached and passes on whatever application() returns, null
    // included.
    Provider<Application> applicationProvider = appComponent::application;
    final Provider<MainModel> mainModelProvider =
        DoubleCheck.provider(
            MainModelFactory.create(appComponent::repositoryManager, appComponent::gson, applicationProvider));
    // The module makes the contract model from the cached MainModel, so there is one of each per
    // component.
    final Provider<UpdateVersionContract.Model> modelProvider =
        DoubleCheck.provider(() -> module.asContract(mainModelProvider.get()));
    final Provider<UpdateVersionContract.View2> viewProvider = DoubleCheck.provider(module::getView);
    this.mainPresenterProvider =
        DoubleCheck.provider(
            () -> {
              MainPresenter presenter = new MainPresenter(modelProvider.get(), viewProvider.get());
              // Set after construction. Since the presenter is cached, rxErrorHandler() is asked
              // once per component.
              presenter.mErrorHandler = appComponent.rxErrorHandler();
              return presenter;
            });
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(MainActivity activity) {
    PresenterAssigner.setPresenter(activity, mainPresenterProvider.get());
  }

  public static final class Builder {
    private MainModule mainModule;
    private AppComponent appComponent;

    private Builder() {}

    public DaggerMainComponent build() {
      // The module is checked before the app component, so with neither set the message names
      // MainModule.
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
