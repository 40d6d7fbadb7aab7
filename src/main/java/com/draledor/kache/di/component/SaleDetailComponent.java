/*
 * A one-method contract whose implementer fills in a given SaleDetailFragment.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.sale.SaleDetailFragment;

/** Injects the sale progress list's presenter. */
public interface SaleDetailComponent {
  void inject(SaleDetailFragment fragment);
}
