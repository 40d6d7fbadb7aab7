/*
 * Places a Gson and an Application into a LoginModel's fields; LoginModelFactory calls both right
 * after constructing it.
 */
package com.draledor.kache.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

public final class LoginModelMembersInjector {
  public static void injectGson(LoginModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(LoginModel instance, Application application) {
    instance.application = application;
  }
}
