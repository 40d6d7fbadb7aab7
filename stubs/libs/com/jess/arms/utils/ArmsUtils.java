// Stand-in for MVPArms (not served here): only what the app calls.
package com.jess.arms.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        return ((App) context.getApplicationContext()).getAppComponent();
    }

    public static void startActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }

    /**
     * Each call shows a new Toast; MVPArms reuses one Toast and only swaps its text.
     */
    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void snackbarText(String text) {
        AppManager.getAppManager().showSnackbar(text);
    }
}
