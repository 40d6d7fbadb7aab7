/*
 * Builds the phone binding screen's object graph by hand. The constructor chains three things: a
 * BindPhoneModel made from the AppComponent's repository manager, with Gson and Application set as
 * fields and then turned into a LoginContract.Model by the module; the module's View2; and a
 * BindPhonePresenter fed by those plus four AppComponent services. inject reads the presenter
 * provider and passes the result to PresenterAssigner for the activity.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.di.module.BindPhoneModule;
import com.draledor.kache.di.module.BindPhoneViewFactory;
import com.draledor.kache.mvp.contract.LoginContract;
import com.draledor.kache.mvp.model.BindPhoneModel;
import com.draledor.kache.mvp.presenter.BindPhonePresenter;
import com.draledor.kache.mvp.presenter.BindPhonePresenterFactory;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.account.BindPhoneActivity;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the phone binding screen's presenter from one BindPhoneModule and the app component.
 * Model, view and presenter are each created once per component.
 */
public final class DaggerBindPhoneComponent {
  private final Provider<BindPhonePresenter> bindPhonePresenterProvider;

  private DaggerBindPhoneComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final BindPhoneModule module = builder.bindPhoneModule;
    final Provider<LoginContract.Model> modelProvider =
        DoubleCheck.provider(
            () -> {
              // The model is built in a lambda so gson and application can be assigned after the
              // constructor; DoubleCheck runs this lambda at most once.
              BindPhoneModel model = new BindPhoneModel(appComponent.repositoryManager());
              model.gson = appComponent.gson();
              model.application = appComponent.application();
              return module.asContract(model);
            });
    final Provider<LoginContract.View2> viewProvider =
        DoubleCheck.provider(BindPhoneViewFactory.create(module));
    // The four method references are plain Providers, so each get calls the AppComponent again;
    // only model, view and presenter are cached.
    this.bindPhonePresenterProvider =
        DoubleCheck.provider(
            BindPhonePresenterFactory.create(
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

  /**
   * Repeated calls hand over the same cached presenter, even to a different activity.
   */
  public void inject(BindPhoneActivity activity) {
    PresenterAssigner.setPresenter(activity, bindPhonePresenterProvider.get());
  }

  public static final class Builder {
    private BindPhoneModule bindPhoneModule;
    private AppComponent appComponent;

    private Builder() {}

    public DaggerBindPhoneComponent build() {
      // The module is checked first, so with neither input set the message names BindPhoneModule.
      if (bindPhoneModule == null) {
        throw new IllegalStateException(BindPhoneModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindPhoneComponent(this);
    }

    public Builder bindPhoneModule(BindPhoneModule bindPhoneModule) {
      // A null argument fails here with NullPointerException, before build is called.
      this.bindPhoneModule = Preconditions.checkNotNull(bindPhoneModule);
      return this;
    }

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
