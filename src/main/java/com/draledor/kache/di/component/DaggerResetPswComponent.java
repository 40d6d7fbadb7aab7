/*
 * Assembles ResetPswActivity's presenter for FormContract. The model is built inline: a
 * ResetPswModel gets the repository manager through its constructor and gson and application
 * through fields, then the module wraps it as the contract model. The view and presenter are
 * cached like the model. The presenter comes from ResetPswPresenterFactory, fed by method
 * references on the app component.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.di.module.ResetPswModule;
import com.draledor.kache.mvp.contract.FormContract;
import com.draledor.kache.mvp.model.ResetPswModel;
import com.draledor.kache.mvp.presenter.ResetPswPresenter;
import com.draledor.kache.mvp.presenter.ResetPswPresenterFactory;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.account.ResetPswActivity;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the password reset screen's presenter from one ResetPswModule and the app component.
 * Model, view and presenter are each created once per component.
 */
public final class DaggerResetPswComponent {
  private final Provider<ResetPswPresenter> resetPswPresenterProvider;

  private DaggerResetPswComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final ResetPswModule module = builder.resetPswModule;
    final Provider<FormContract.Model> modelProvider =
        DoubleCheck.provider(
            () -> {
              // Runs once per component, on the first get(), so the three app component calls
              // happen together here.
              ResetPswModel model = new ResetPswModel(appComponent.repositoryManager());
              model.gson = appComponent.gson();
              model.application = appComponent.application();
              // Only the contract-wrapped model is cached; the raw ResetPswModel is not kept
              // anywhere else in this component.
              return module.asContract(model);
            });
    final Provider<FormContract.View2> viewProvider = DoubleCheck.provider(module::getView);
    // The four method references are uncached: each forwards to the app component whenever the
    // factory calls get().
    this.resetPswPresenterProvider =
        DoubleCheck.provider(
            ResetPswPresenterFactory.create(
                modelProvider,
                viewProvider,
                appComponent::rxErrorHandler,
                appComponent::application,
                appComponent::imageLoader,
                appComponent::appManager));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(ResetPswActivity activity) {
    PresenterAssigner.setPresenter(activity, resetPswPresenterProvider.get());
  }

  public static final class Builder {
    private ResetPswModule resetPswModule;
    private AppComponent appComponent;

    private Builder() {}

    public DaggerResetPswComponent build() {
      if (resetPswModule == null) {
        throw new IllegalStateException(ResetPswModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerResetPswComponent(this);
    }

    public Builder resetPswModule(ResetPswModule resetPswModule) {
      this.resetPswModule = Preconditions.checkNotNull(resetPswModule);
      return this;
    }

    /**
     * Despite its name, this is the builder setter for the app component; a null argument throws
     * NullPointerException.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
