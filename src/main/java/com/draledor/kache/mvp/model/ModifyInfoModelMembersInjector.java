/*
 * Assigns a Gson and an Application directly to a ModifyInfoModel's fields; ModifyInfoModelFactory
 * calls both right after construction.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class ModifyInfoModelMembersInjector {
  public static void injectGson(ModifyInfoModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ModifyInfoModel instance, Application application) {
    instance.application = application;
  }
}
