/*
 * Supplies SaleDetailModel instances to Dagger; the three providers are only held here and are
 * asked for a value each time get() runs.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SaleDetailModel on every get() call, then sets its Gson and Application. Nothing is cached.
 */
public final class SaleDetailModelFactory implements Factory<SaleDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Application> applicationProvider;

  public SaleDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SaleDetailModel get() {
    // Constructor injection covers only the repository manager; gson and application are written
    // into the fields afterwards, so both are still unset while the SaleDetailModel constructor
    // runs.
    SaleDetailModel instance = new SaleDetailModel(repositoryManagerProvider.get());
    instance.gson = gsonProvider.get();
    instance.application = applicationProvider.get();
    return instance;
  }

  /**
   * Same as calling the constructor; no provider is touched until get().
   */
  public static SaleDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SaleDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
