/*
 * Supplies CarDetailModel instances to Dagger from three providers kept in final fields. The
 * repository manager is the only constructor argument, and Gson and the Application reach the
 * model by plain field assignment afterwards.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new CarDetailModel on every get() call, then sets its Gson and Application. Nothing is cached.
 */
public final class CarDetailModelFactory implements Factory<CarDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Application> applicationProvider;

  public CarDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CarDetailModel get() {
    // Providers are read in a fixed order: repository manager, then Gson, then Application.
    CarDetailModel instance = new CarDetailModel(repositoryManagerProvider.get());
    // Both fields are written only after the constructor has returned, so this factory has not yet
    // filled them while the constructor runs.
    instance.gson = gsonProvider.get();
    instance.application = applicationProvider.get();
    return instance;
  }

  public static CarDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Static equivalent of the constructor, taking the providers in the same order.
    return new CarDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
