/*
 * A one-method contract whose implementer fills in a FavorFragment.
 */
package com.draledor.kache.di.component;

import com.draledor.kache.mvp.ui.user.FavorFragment;

/** Injects the favourites list's presenter. */
public interface ProfileComponent {
  void inject(FavorFragment fragment);
}
