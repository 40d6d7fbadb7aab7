/*
 * Dagger factory for SaleModel: three providers are kept, and get() draws from each once to build
 * and fill one model.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SaleModel on every get() call, then sets its Gson and Application. Nothing is cached.
 */
public final class SaleModelFactory implements Factory<SaleModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Application> applicationProvider;

  public SaleModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SaleModel get() {
    // The repository manager is a constructor argument; gson and application are set on the fields
    // only after construction, so the SaleModel constructor must not read them.
    SaleModel instance = new SaleModel(repositoryManagerProvider.get());
    instance.gson = gsonProvider.get();
    instance.application = applicationProvider.get();
    return instance;
  }

  /**
   * A static shortcut for the constructor; it calls none of the providers.
   */
  public static SaleModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SaleModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
