/*
 * Creates SaleRecordModel objects for Dagger from three providers, which are read only when get()
 * is called.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SaleRecordModel on every get() call, then sets its Gson and Application. Nothing is cached.
 */
public final class SaleRecordModelFactory implements Factory<SaleRecordModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Application> applicationProvider;

  public SaleRecordModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SaleRecordModel get() {
    // Order matters: the constructor gets the repository manager, and gson and application are
    // filled in afterwards, so they are unset for any code the SaleRecordModel constructor runs.
    SaleRecordModel instance = new SaleRecordModel(repositoryManagerProvider.get());
    instance.gson = gsonProvider.get();
    instance.application = applicationProvider.get();
    return instance;
  }

  /**
   * Static form of the constructor; the providers are stored, not called.
   */
  public static SaleRecordModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SaleRecordModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
