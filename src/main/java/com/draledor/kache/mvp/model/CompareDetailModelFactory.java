/*
 * Builds CompareDetailModel objects for Dagger. Each request pulls a repository manager, a Gson
 * and the Application from the three stored providers. The manager goes to the constructor, and
 * the other two are then set as fields through CompareDetailModelMembersInjector. Nothing is
 * cached, so every request yields a fresh model.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class CompareDetailModelFactory implements dagger.internal.Factory {
  /**
   * Supplies the IRepositoryManager passed to the model's constructor; it is queried once per
   * model built.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> modelProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  public CompareDetailModelFactory(
      javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> modelProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Delegates to newInstance with the stored providers, so each call returns a new, separately
   * built object.
   */
  public CompareDetailModel get() {
    return newInstance(modelProvider, gsonProvider, applicationProvider);
  }

  public static CompareDetailModel newInstance(
      javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> modelProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider) {
    // The constructor runs before the two field injections below, so it cannot rely on this
    // factory's gson or application values.
    CompareDetailModel instance =
        new CompareDetailModel(modelProvider.get());
    CompareDetailModelMembersInjector.injectGson(instance, gsonProvider.get());
    CompareDetailModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static CompareDetailModelFactory create(
      javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> modelProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider) {
    // Only wraps the providers; none of them is queried until get is called.
    return new CompareDetailModelFactory(modelProvider, gsonProvider, applicationProvider);
  }

  /**
   * Returns the same fresh model as get, typed as Object.
   */
  public Object b() {
    return get();
  }
}
