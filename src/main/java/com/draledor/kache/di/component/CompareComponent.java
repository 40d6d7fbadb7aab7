/*
 * A one-method contract; callers pass the CompareActivity to fill.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.buy.CompareActivity;

/** Injects the compare list screen's presenter. */
public interface CompareComponent {
  void inject(CompareActivity activity);
}
