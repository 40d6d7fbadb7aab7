/*
 * A one-method contract whose implementer fills in a SaleInfoActivity.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.sale.SaleInfoActivity;

/** Injects the sale booking screen's presenter. */
public interface SaleInfoComponent {
  void inject(SaleInfoActivity activity);
}
