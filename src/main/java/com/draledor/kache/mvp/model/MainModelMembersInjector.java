/*
 * Writes a Gson and an Application into a MainModel's fields; MainModelFactory invokes both after
 * constructing the model.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class MainModelMembersInjector {
  public static void injectGson(MainModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(MainModel instance, Application application) {
    instance.application = application;
  }
}
