package com.draledor.kache.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

/**
 * Builds a new CompareDetailModel on every get() call. No instance is kept between calls, so each
 * caller gets its own model.
 */
public final class CompareDetailModelFactory implements b.a.b_2 {
  private final javax.a.a_2<com.jess.arms.c.i> modelProvider;

  private final javax.a.a_2<Gson> gsonProvider;

  private final javax.a.a_2<Application> applicationProvider;

  public CompareDetailModelFactory(
      javax.a.a_2<com.jess.arms.c.i> modelProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public CompareDetailModel get() {
    return newInstance(modelProvider, gsonProvider, applicationProvider);
  }

  public static CompareDetailModel newInstance(
      javax.a.a_2<com.jess.arms.c.i> modelProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    // The constructor runs before gson and application are assigned, so it cannot read those two
    // fields.
    CompareDetailModel instance =
        new CompareDetailModel(modelProvider.b());
    CompareDetailModelMembersInjector.injectGson(instance, gsonProvider.b());
    CompareDetailModelMembersInjector.injectApplication(instance, applicationProvider.b());
    return instance;
  }

  /**
   * The arguments are not checked. A null one fails with a NullPointerException only on the first
   * get().
   */
  public static CompareDetailModelFactory create(
      javax.a.a_2<com.jess.arms.c.i> modelProvider,
      javax.a.a_2<Gson> gsonProvider,
      javax.a.a_2<Application> applicationProvider) {
    return new CompareDetailModelFactory(modelProvider, gsonProvider, applicationProvider);
  }

  @Override
  public Object b() {
    return get();
  }
}
