/*
 * A Robolectric driver for the app's launch flow, run with native graphics. It grants every
 * permission the manifest requests and starts the launcher activity. Then it loops: settle the
 * looper, save a screenshot, tap the first city if a city list is shown, and start whatever
 * activity was requested next. When no new activity is requested within the wait, it clicks the
 * four main tabs and saves a screenshot of each. The whole flow runs twice.
 */
package com.draledor.kache

import android.app.Activity
import android.graphics.Bitmap
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the app from the manifest's launcher activity with the
 * replacement server running, follows the screens it opens (taking the first city where the city
 * list asks for one), prints each and saves a PNG of it under target/screens. It starts the app a
 * second time, when the chosen city is stored. Not a test: run it with -Dtest=AppLauncher.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher : AppTestBase() {
    @Test
    fun launch() {
        // The user allows what the app asks for.
        val app = KacheApplication.instance
        // Every permission in the manifest's requested list is granted before the first start.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
        for (run in 1..2) {
            println("== start $run")
            val launch = KacheApplication.instance.packageManager.getLaunchIntentForPackage(KacheApplication.instance.packageName)!!
            // Robolectric records startActivity calls without launching them, so each requested
            // intent is started by hand from its component's class.
            var activity: Activity = start(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
            while (true) {
                settle()
                show(activity, "$run-${activity.javaClass.simpleName}")
                activity.findViewById<RecyclerView>(R.id.rv_city)?.let { list ->
                    waitUntil { list.findViewById<android.view.View>(R.id.tv_city_name) != null }
                    // Taps the first bound city row.
                    tap(list.findViewById(R.id.tv_city_name)!!)
                }
                // If no new activity is requested within 3 seconds, the loop ends with the last
                // screen kept as activity.
                val next = waitForNext(activity) ?: break
                activity = start(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
            }
            for ((id, tab) in listOf(R.id.rb_home to "home", R.id.rb_buy to "buy", R.id.rb_sale to "sale", R.id.rb_user to "user")) {
                // Only the final screen has the tabs; the first id not found stops the tab loop.
                val button = activity.findViewById<android.view.View>(id) ?: break
                button.performClick()
                settle()
                show(activity, "$run-${activity.javaClass.simpleName}-$tab")
            }
        }
    }

    /**
     * Any exception, such as waitUntil giving up, becomes null.
     */
    private fun waitForNext(activity: Activity) = runCatching {
        var next: android.content.Intent? = null
        // nextStartedActivity removes each intent it returns, so an intent without a component is
        // skipped and the wait goes on.
        waitUntil(3000) { next = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }; next != null }
        next
    }.getOrNull()

    /** Lets requests answer and animations run their course (the looper's clock moves on too). */
    private fun settle() = repeat(30) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(50)
    }

    private fun show(activity: Activity, name: String) {
        val view = activity.window.decorView
        // Width and height are at least 1 because createBitmap rejects zero sizes, as with a
        // window that has not been laid out yet.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        // target/screens is resolved against the working directory.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${activity.javaClass.simpleName} -> $file")
    }
}
