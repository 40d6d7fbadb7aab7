/*
 * Assigns a Gson and an Application directly into a FavorModel; FavorModelFactory calls both
 * immediately after creating the model.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class FavorModelMembersInjector {
  public static void injectGson(FavorModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FavorModel instance, Application application) {
    instance.application = application;
  }
}
