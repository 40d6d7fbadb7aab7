/*
 * DaggerCarListComponent implements this; inject hands the fragment its cached presenter.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.buy.CarListFragment;

/** Injects the truck list's presenter. */
public interface CarListComponent {
  void inject(CarListFragment fragment);
}
