/*
 * The only method takes the CarDetailActivity to fill.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.buy.CarDetailActivity;

/** Injects the truck detail screen's presenter. */
public interface CarDetailComponent {
  void inject(CarDetailActivity activity);
}
