/*
 * A one-method contract whose implementer fills in a given SaleRecordFragment.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.sale.SaleRecordFragment;

/** Injects the sale records list's presenter. */
public interface SaleRecordComponent {
  void inject(SaleRecordFragment fragment);
}
