/*
 * DaggerCompareDetailComponent implements this, giving every injected activity one shared
 * presenter.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.buy.CompareDetailActivity;

/** Injects the compare table screen's presenter. */
public interface CompareDetailComponent {
  void inject(CompareDetailActivity activity);
}
