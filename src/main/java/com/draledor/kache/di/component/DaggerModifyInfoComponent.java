/*
 * Assembles ModifyInfoActivity's presenter for NicknameContract in the constructor, from method
 * references on the app component and lambdas over the module. Each layer sits behind DoubleCheck,
 * so the first inject creates the model, contract model, view and presenter, and later calls reuse
 * them.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.di.module.ModifyInfoModule;
import com.draledor.kache.mvp.contract.NicknameContract;
import com.draledor.kache.mvp.model.ModifyInfoModel;
import com.draledor.kache.mvp.model.ModifyInfoModelFactory;
import com.draledor.kache.mvp.presenter.ModifyInfoPresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.user.ModifyInfoActivity;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the nickname screen's presenter from one ModifyInfoModule and the app component. Model,
 * view and presenter are each created once per component.
 */
public final class DaggerModifyInfoComponent {
  private final Provider<ModifyInfoPresenter> modifyInfoPresenterProvider;

  private DaggerModifyInfoComponent(Builder builder) {
    // Read into locals that the lambdas capture. The builder is not kept, so changing it after
    // build has no effect here.
    final AppComponent appComponent = builder.appComponent;
    final ModifyInfoModule module = builder.modifyInfoModule;
    // The three method references forward straight to the app component with no null check and no
    // caching; only the model built from them is cached.
    final Provider<ModifyInfoModel> modifyInfoModelProvider =
        DoubleCheck.provider(
            ModifyInfoModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application));
    final Provider<NicknameContract.Model> modelProvider =
        DoubleCheck.provider(() -> module.asContract(modifyInfoModelProvider.get()));
    final Provider<NicknameContract.View2> viewProvider = DoubleCheck.provider(module::getView);
    this.modifyInfoPresenterProvider =
        DoubleCheck.provider(
            () -> {
              // Runs once per component, because DoubleCheck calls this lambda only on the first
              // get().
              ModifyInfoPresenter presenter = new ModifyInfoPresenter(modelProvider.get(), viewProvider.get());
              // mErrorHandler is assigned after the constructor returns, so it is not yet set
              // while the constructor runs.
              presenter.mErrorHandler = appComponent.rxErrorHandler();
              return presenter;
            });
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(ModifyInfoActivity activity) {
    PresenterAssigner.setPresenter(activity, modifyInfoPresenterProvider.get());
  }

  public static final class Builder {
    private ModifyInfoModule modifyInfoModule;
    private AppComponent appComponent;

    private Builder() {}

    public DaggerModifyInfoComponent build() {
      if (modifyInfoModule == null) {
        throw new IllegalStateException(ModifyInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerModifyInfoComponent(this);
    }

    public Builder modifyInfoModule(ModifyInfoModule modifyInfoModule) {
      this.modifyInfoModule = Preconditions.checkNotNull(modifyInfoModule);
      return this;
    }

    /**
     * Despite its name, this is the app component setter; a null argument throws
     * NullPointerException.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
