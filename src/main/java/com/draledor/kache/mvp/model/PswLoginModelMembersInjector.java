/*
 * Writes a Gson and an Application straight into a PswLoginModel's fields; PswLoginModelFactory
 * calls both immediately after construction.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class PswLoginModelMembersInjector {
  public static void injectGson(PswLoginModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(PswLoginModel instance, Application application) {
    instance.application = application;
  }
}
