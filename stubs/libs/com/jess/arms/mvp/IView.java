// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.mvp;

import android.content.Intent;
import com.jess.arms.utils.ArmsUtils;

/** A screen as its presenter sees it. */
public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    default void launchActivity(Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    default void killMyself() {
    }
}
