/*
 * Three overloads chosen by the target's base class: activities and plain fragments receive the
 * presenter through setPresenter, while list fragments have their presenter field written
 * directly.
 */
package com.draledor.kache.mvp.ui;

import com.jess.arms.mvp.IPresenter;

/** What the components inject into a screen: its presenter. */
public final class PresenterAssigner {
    private PresenterAssigner() {
    }

    public static <P extends IPresenter> void setPresenter(BaseActivity<P> target, P presenter) {
        target.setPresenter(presenter);
    }

    public static <P extends IPresenter> void setPresenter(BaseFragment<P> target, P presenter) {
        target.setPresenter(presenter);
    }

    public static <P extends IPresenter> void setPresenter(BaseListFragment<?, P> target, P presenter) {
        target.presenter = presenter;
    }
}
