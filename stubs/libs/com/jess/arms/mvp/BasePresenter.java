// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.mvp;

/** Holds the screen's model and view until the screen is destroyed. */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }

    @Override
    public void onDestroy() {
        // Unlike MVPArms, no disposables are cleared here, only the model and view.
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
        mRootView = null;
    }
}
