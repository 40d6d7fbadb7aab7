package com.draledor.kache.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

/**
 * Builds a new MainModel on every get() call. Nothing is cached, so two calls give two separate
 * models.
 */
public final class MainModelFactory implements b.a.b_2 {
  private final javax.a.a_2<com.jess.arms.c.i> modelProvider;

  private final javax.a.a_2<Gson> gsonProvider;

  private final javax.a.a_2<Application> applicationProvider;

  public MainModelFactory(
      javax.a.a_2<com.jess.arms.c.i> modelProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public MainModel get() {
    return newInstance(modelProvider, gsonProvider, applicationProvider);
  }

  public static MainModel newInstance(
      javax.a.a_2<com.jess.arms.c.i> modelProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    // The constructor runs before gson and application are assigned, so it cannot read those two
    // fields.
    MainModel instance = new MainModel(modelProvider.b());
    MainModelMembersInjector.injectGson(instance, gsonProvider.b());
    MainModelMembersInjector.injectApplication(instance, applicationProvider.b());
    return instance;
  }

  /**
   * The arguments are not checked. A null one fails with a NullPointerException only on first
   * get().
   */
  public static MainModelFactory create(
      javax.a.a_2<com.jess.arms.c.i> modelProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    return new MainModelFactory(modelProvider, gsonProvider, applicationProvider);
  }

  @Override
  public Object b() {
    return get();
  }
}
