/*
 * A one-method contract whose implementer fills in a LoginActivity.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.account.LoginActivity;

/** Injects the login screen's presenter. */
public interface LoginComponent {
  void inject(LoginActivity activity);
}
