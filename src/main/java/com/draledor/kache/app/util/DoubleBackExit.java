/*
 * Finishes the activity when the back key is pressed twice within two seconds. The first press
 * shows a hint toast and arms a main-thread timer that later clears the armed state. Callers
 * forward onKeyDown and return its result.
 */
package com.draledor.kache.app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 两秒内连按两次返回键关闭当前 Activity
 */
public class DoubleBackExit {

    private final Activity activity;
    private boolean pressedOnce;
    private Toast toast;
    private Handler handler;

    public DoubleBackExit(Activity activity) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns false for any key except back, leaving that key to the caller.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (pressedOnce) {
            handler.removeCallbacks(exitRunnable);
            if (toast != null) {
                toast.cancel();
            }
            activity.finish();
            return true;
        }
        pressedOnce = true;
        if (toast == null) {
            toast = Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT);
        }
        toast.show();
        // After 2000 ms, exitRunnable clears pressedOnce, so a press after that counts as a first
        // press again.
        handler.postDelayed(exitRunnable, 2000);
        return true;
    }

    private Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            pressedOnce = false;
            if (toast != null) {
                toast.cancel();
            }
        }
    };
}
