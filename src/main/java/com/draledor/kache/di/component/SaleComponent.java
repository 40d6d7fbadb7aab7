/*
 * A one-method contract whose implementer fills in a SaleFragment.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.sale.SaleFragment;

/** Injects the sale tab's presenter. */
public interface SaleComponent {
  void inject(SaleFragment fragment);
}
