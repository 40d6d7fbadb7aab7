/*
 * Assembles SettingActivity's presenter for AvatarContract. A SettingModel is built inline and
 * cached. Module-based factories turn it into the contract model and provide the view, and the
 * presenter factory combines them with method references on the app component. Each of these four
 * layers is behind DoubleCheck, so the first inject creates them and later calls reuse them.
 */
package com.draledor.kache.di.component;

import android.app.Application;
import com.draledor.kache.di.module.SettingModule;
import com.draledor.kache.di.module.SettingPresenterFactory;
import com.draledor.kache.di.module.SettingViewFactory;
import com.draledor.kache.mvp.contract.AvatarContract;
import com.draledor.kache.mvp.model.SettingModel;
import com.draledor.kache.mvp.presenter.SettingPresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.user.SettingActivity;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the settings screen's presenter from one SettingModule and the app component. Model, view
 * and presenter are each created once per component.
 */
public final class DaggerSettingComponent {
  private final Provider<SettingPresenter> settingPresenterProvider;

  private DaggerSettingComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // Used only by the presenter factory; the model lambda below calls application() directly
    // instead.
    Provider<Application> applicationProvider = appComponent::application;
    Provider<SettingModel> settingModelProvider =
        DoubleCheck.provider(
            () -> {
              // Runs on the first get() only. gson and application are fields set after the
              // constructor.
              SettingModel model = new SettingModel(appComponent.repositoryManager());
              model.gson = appComponent.gson();
              model.application = appComponent.application();
              return model;
            });
    // Two classes named SettingPresenterFactory are used. This one, from di.module, takes the
    // module and the cached model; the fully qualified one from mvp.presenter below builds the
    // presenter.
    Provider<AvatarContract.Model> modelProvider =
        DoubleCheck.provider(SettingPresenterFactory.create(builder.settingModule, settingModelProvider));
    Provider<AvatarContract.View2> viewProvider =
        DoubleCheck.provider(SettingViewFactory.create(builder.settingModule));
    this.settingPresenterProvider =
        DoubleCheck.provider(
            com.draledor.kache.mvp.presenter.SettingPresenterFactory.create(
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

  public void inject(SettingActivity activity) {
    // The cached presenter goes to PresenterAssigner, so a second inject, even on another
    // activity, gets the same presenter.
    PresenterAssigner.setPresenter(activity, settingPresenterProvider.get());
  }

  public static final class Builder {
    private SettingModule settingModule;
    private AppComponent appComponent;

    private Builder() {}

    public DaggerSettingComponent build() {
      // The module is checked first, so with neither set the message names SettingModule.
      if (settingModule == null) {
        throw new IllegalStateException(SettingModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingComponent(this);
    }

    public Builder settingModule(SettingModule settingModule) {
      this.settingModule = Preconditions.checkNotNull(settingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
