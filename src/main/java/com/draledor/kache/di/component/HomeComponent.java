/*
 * A one-method contract whose implementer fills in a HomeFragment.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.home.HomeFragment;

/** Injects the home tab's presenter. */
public interface HomeComponent {
  void inject(HomeFragment fragment);
}
