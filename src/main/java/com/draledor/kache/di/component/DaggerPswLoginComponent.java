/*
 * Assembles PswLoginActivity's presenter for UserInfoContract in the constructor. The model
 * factory is used directly, but the contract model, view and presenter are each behind
 * DoubleCheck, so the first inject creates them and later calls reuse them.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.di.module.PswLoginModule;
import com.draledor.kache.mvp.contract.UserInfoContract;
import com.draledor.kache.mvp.model.PswLoginModel;
import com.draledor.kache.mvp.model.PswLoginModelFactory;
import com.draledor.kache.mvp.presenter.PswLoginPresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.account.PswLoginActivity;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the password login screen's presenter from one PswLoginModule and the app component.
 * Model, view and presenter are each created once per component.
 */
public final class DaggerPswLoginComponent {
  private final Provider<PswLoginPresenter> pswLoginPresenterProvider;

  private DaggerPswLoginComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final PswLoginModule module = builder.pswLoginModule;
    // Not wrapped in DoubleCheck. It is called only from the cached contract-model lambda below,
    // so modelFactory.get() runs once per component.
    final PswLoginModelFactory modelFactory =
        PswLoginModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application);
    // The module turns the model from the factory into the contract model; caching happens at this
    // level.
    final Provider<UserInfoContract.Model> modelProvider =
        DoubleCheck.provider(() -> module.asContract(modelFactory.get()));
    final Provider<UserInfoContract.View2> viewProvider = DoubleCheck.provider(module::getView);
    this.pswLoginPresenterProvider =
        DoubleCheck.provider(
            () -> {
              // The contract model and view come from their caches, and this lambda itself runs
              // only on the first get().
              PswLoginPresenter presenter = new PswLoginPresenter(modelProvider.get(), viewProvider.get());
              // Assigned from the app component after construction, once per cached presenter.
              presenter.mErrorHandler = appComponent.rxErrorHandler();
              return presenter;
            });
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(PswLoginActivity activity) {
    PresenterAssigner.setPresenter(activity, pswLoginPresenterProvider.get());
  }

  public static final class Builder {
    private PswLoginModule pswLoginModule;
    private AppComponent appComponent;

    private Builder() {}

    public DaggerPswLoginComponent build() {
      // The module is checked first, so with neither set the message names PswLoginModule.
      if (pswLoginModule == null) {
        throw new IllegalStateException(PswLoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPswLoginComponent(this);
    }

    /** Named as the screen calls it; takes the password login module. */
    public Builder loginModule(PswLoginModule pswLoginModule) {
      this.pswLoginModule = Preconditions.checkNotNull(pswLoginModule);
      return this;
    }

    /**
     * Builder setter for the app component; a null argument throws NullPointerException
     * immediately.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
