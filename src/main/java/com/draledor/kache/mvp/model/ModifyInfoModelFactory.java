/*
 * Constructs ModifyInfoModel objects. The repository manager from the first provider feeds the
 * constructor, and ModifyInfoModelMembersInjector then sets Gson and the Application as fields
 * using the other two providers. Each request resolves all three providers anew and yields an
 * unshared model.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ModifyInfoModelFactory implements dagger.internal.Factory {
  /**
   * Provides the IRepositoryManager that each ModifyInfoModel is constructed with.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> modelProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  public ModifyInfoModelFactory(
      javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> modelProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Forwards to newInstance, so no two calls return the same model.
   */
  public ModifyInfoModel get() {
    return newInstance(modelProvider, gsonProvider, applicationProvider);
  }

  public static ModifyInfoModel newInstance(
      javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> modelProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider) {
    // Fields are injected only after construction, so this constructor cannot count on the gson or
    // application supplied here.
    ModifyInfoModel instance = new ModifyInfoModel(modelProvider.get());
    ModifyInfoModelMembersInjector.injectGson(instance, gsonProvider.get());
    ModifyInfoModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ModifyInfoModelFactory create(
      javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> modelProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Application> applicationProvider) {
    // Stores the providers unresolved; they are queried only when get builds a model.
    return new ModifyInfoModelFactory(modelProvider, gsonProvider, applicationProvider);
  }

  /**
   * Gives the same freshly built model as get, returned as Object.
   */
  public Object b() {
    return get();
  }
}
