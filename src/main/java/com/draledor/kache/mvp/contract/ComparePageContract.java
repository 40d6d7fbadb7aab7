/*
 * Because View2 extends View, a View2 is also accepted wherever View or IView is expected.
 */
package com.draledor.kache.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Empty contract; View and Model add nothing to the base interfaces.
 */
public interface ComparePageContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
