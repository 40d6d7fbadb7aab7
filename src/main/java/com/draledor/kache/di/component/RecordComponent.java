/*
 * Wires the browsing history's presenter for a RecordFragment. Unlike the other components here,
 * the model and view steps call RecordModule directly through lambdas instead of separate factory
 * classes. Every step is wrapped in DoubleCheck and the chain stays idle until inject() first asks
 * for the presenter. The Builder must hold both the module and the app component before build().
 */
package com.draledor.kache.di.component;

import android.app.Application;
import com.draledor.kache.di.module.RecordModule;
import com.draledor.kache.mvp.contract.CarPageContract;
import com.draledor.kache.mvp.model.RecordModel;
import com.draledor.kache.mvp.presenter.RecordPresenter;
import com.draledor.kache.mvp.presenter.RecordPresenterFactory;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.user.RecordFragment;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the browsing history's presenter from one RecordModule and the app component. Model,
 * view and presenter are each created once per component.
 */
public final class RecordComponent {
  private final Provider<RecordPresenter> recordPresenterProvider;

  private RecordComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // Copied to a local so the lambdas below capture only the module, not the whole Builder.
    final RecordModule module = builder.recordModule;
    // Uncached: each get() calls application() on the app component.
    Provider<Application> applicationProvider = appComponent::application;
    // Builds the model with the repository manager and sets gson and application before returning.
    // DoubleCheck runs this at most once per component.
    final Provider<RecordModel> recordModelProvider =
        DoubleCheck.provider(
            () -> {
              RecordModel model = new RecordModel(appComponent.repositoryManager());
              model.gson = appComponent.gson();
              model.application = appComponent.application();
              return model;
            });
    // Gets the single cached RecordModel and passes it to asContract; the outer DoubleCheck keeps
    // that contract object too.
    Provider<CarPageContract.Model> modelProvider =
        DoubleCheck.provider(() -> module.asContract(recordModelProvider.get()));
    // getView() is called once, on first demand, and its result reused afterwards.
    Provider<CarPageContract.View2> viewProvider = DoubleCheck.provider(module::getView);
    this.recordPresenterProvider =
        DoubleCheck.provider(
            RecordPresenterFactory.create(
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
   * Only the first call builds the presenter; later calls give every fragment the same one.
   */
  public void inject(RecordFragment fragment) {
    PresenterAssigner.setPresenter(fragment, recordPresenterProvider.get());
  }

  public static final class Builder {
    private RecordModule recordModule;
    private AppComponent appComponent;

    private Builder() {}

    public RecordComponent build() {
      // The module is checked before the app component, so with both missing the error names
      // RecordModule.
      if (recordModule == null) {
        throw new IllegalStateException(RecordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new RecordComponent(this);
    }

    public Builder recordModule(RecordModule recordModule) {
      // A null fails here with NullPointerException; a second call overwrites the earlier module.
      this.recordModule = Preconditions.checkNotNull(recordModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
