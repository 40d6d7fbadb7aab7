/*
 * Writes a Gson and an Application straight into a CompareDetailModel's fields; its factory calls
 * both right after construction.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class CompareDetailModelMembersInjector {
  public static void injectGson(CompareDetailModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(CompareDetailModel instance, Application application) {
    instance.application = application;
  }
}
