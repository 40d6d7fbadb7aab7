package com.draledor.kache.mvp.ui.home

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Shadows.shadowOf

/** Taps the middle of [view] as a finger would, through the window. */
internal fun tap(activity: Activity, view: View) {
    shadowOf(Looper.getMainLooper()).idle()
    val xy = IntArray(2)
    view.getLocationInWindow(xy)
    val now = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[0] + view.width / 2f, xy[1] + view.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}
