// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
