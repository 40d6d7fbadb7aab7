/*
 * Wires the User tab's presenter. The constructor chains lazily cached providers (model, contract
 * model, view, presenter) on top of the app component's services. inject() then takes the
 * presenter and hands it to a UserFragment through PresenterAssigner. Nothing is built until the
 * first inject(), and a Builder must receive both the module and the app component before build().
 */
package com.draledor.kache.di.component;

import android.app.Application;
import com.draledor.kache.di.module.UserModule;
import com.draledor.kache.di.module.UserPresenterFactory;
import com.draledor.kache.di.module.UserViewFactory;
import com.draledor.kache.mvp.contract.HelpContract;
import com.draledor.kache.mvp.model.UserModel;
import com.draledor.kache.mvp.presenter.UserPresenter;
import com.draledor.kache.mvp.ui.PresenterAssigner;
import com.draledor.kache.mvp.ui.user.UserFragment;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the User tab's presenter from one UserModule and the app component. Model, view and
 * presenter are each created once per component.
 */
public final class DaggerUserComponent {
  private final Provider<UserPresenter> userPresenterProvider;

  private DaggerUserComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    // Not cached: each get() calls application() on the app component again.
    Provider<Application> applicationProvider = appComponent::application;
    // The model gets the repository manager in its constructor, then gson and application by field
    // assignment. Both fields are set before it is returned, and DoubleCheck runs this lambda at
    // most once.
    Provider<UserModel> userModelProvider =
        DoubleCheck.provider(
            () -> {
              UserModel model = new UserModel(appComponent.repositoryManager());
              model.gson = appComponent.gson();
              model.application = appComponent.application();
              return model;
            });
    // Adapts the cached UserModel to HelpContract.Model through a factory built from the module.
    // Caching the adapter as well keeps one contract object per component.
    Provider<HelpContract.Model> modelProvider =
        DoubleCheck.provider(UserPresenterFactory.create(builder.userModule, userModelProvider));
    Provider<HelpContract.View2> viewProvider =
        DoubleCheck.provider(UserViewFactory.create(builder.userModule));
    this.userPresenterProvider =
        DoubleCheck.provider(
            com.draledor.kache.mvp.presenter.UserPresenterFactory.create(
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
   * The first call builds the whole chain; later calls, even for another fragment, receive that
   * same presenter.
   */
  public void inject(UserFragment fragment) {
    PresenterAssigner.setPresenter(fragment, userPresenterProvider.get());
  }

  public static final class Builder {
    private UserModule userModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the app component, so with neither set the error names
     * UserModule.
     */
    public DaggerUserComponent build() {
      if (userModule == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }

    public Builder userModule(UserModule userModule) {
      // A null is rejected at once with a NullPointerException rather than at build(); calling
      // again replaces the earlier module.
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
