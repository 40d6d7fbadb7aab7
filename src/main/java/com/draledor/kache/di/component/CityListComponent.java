/*
 * A one-method contract; callers pass the CityListActivity to fill.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.CityListActivity;

/** Injects the city list screen's presenter. */
public interface CityListComponent {
  void inject(CityListActivity activity);
}
