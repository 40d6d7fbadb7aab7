/*
 * Gives every app test a fresh server, a record of the activity controllers it built, and helpers
 * that drive screens the way a user would. Each test begins with startServer, which retries the
 * fixed port until it is free. Each test ends with stopServer, which tears down every still-live
 * activity, newest first, before stopping the server. The login, next and smsCode helpers all wait
 * for network results through waitUntil. The api and ids helpers skip the screens: they call the
 * server directly with OkHttp, using the token the app stores after login.
 */
package com.draledor.kache

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draledor.kache.mvp.model.entity.CityBean
import com.draledor.kache.mvp.ui.MainActivity
import com.draledor.kache.mvp.ui.account.LoginActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kacheserver.KacheServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Runs the app under Robolectric against the replacement server (a fresh copy of its seed for each
 * test, on the port of the app's settings). Requests run on real background threads, so tests wait
 * with [waitUntil], which also runs the main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    /**
     * Assigned by startServer before any test body runs; tests read its log to find what the
     * server sent, such as SMS codes.
     */
    protected lateinit var server: KacheServer
    /**
     * Every controller made by start, in start order; close looks an activity's controller up
     * here, and stopServer destroys the ones still alive.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun startServer() {
        // Other checkouts' test runs on this machine take the same port by turns: wait for it.
        val end = System.currentTimeMillis() + 600_000
        // Retries every 200 ms for up to ten minutes; a failed bind arrives as
        // UncheckedIOException and is rethrown only once that deadline has passed.
        while (true) {
            try {
                server = KacheServer.start(18080)
                return
            } catch (e: java.io.UncheckedIOException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    @After
    fun stopServer() {
        // Destroyed screens leave the event bus and the framework's activity list.
        controllers.reversed().forEach { runCatching { if (!it.get().isDestroyed) it.pause().stop().destroy() } }
        server.stop()
    }

    /** Runs the main looper until [condition] holds, failing after [timeoutMs]. */
    protected fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idling before each check lets callbacks posted to the main thread, such as network
            // replies, reach the views first; the last check always comes after an idle, so even a
            // zero timeout gets one try.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** Starts an activity as the system would for [intent] (or a plain intent) and shows it. */
    protected fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): A {
        // Without an intent, an explicit intent to cls is built on the application context; setup
        // takes the activity through create, start, post-create, resume and visible.
        val controller = Robolectric.buildActivity(cls, intent ?: Intent(KacheApplication.instance, cls))
        controllers.add(controller)
        return controller.setup().get()
    }

    /** Takes [activity] (started by [start]) through pause, stop and destroy, as the system does once it is closed. */
    protected fun close(activity: Activity) {
        // first throws if the activity was not started through start; the controller stays in the
        // list, and stopServer then skips it because it is already destroyed.
        controllers.first { it.get() === activity }.pause().stop().destroy()
    }

    /** Starts the main screen as the app does, 北京 (id 1) being the city chosen at the first start. */
    protected fun openMain(): MainActivity {
        KacheApplication.instance.cityBean = CityBean().apply { id = 1; c_name = "北京" }
        return start(MainActivity::class.java)
    }

    /**
     * Starts the [cls] screen that [from] asked the system to start (other requests on the way,
     * such as permission prompts, are passed over).
     */
    protected fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        var intent: Intent? = null
        // A timeout is swallowed so that the assert below fails with a message naming both
        // screens.
        runCatching {
            waitUntil(5_000) {
                // Pops started intents in order and drops those for other classes; an empty queue
                // breaks the inner loop, so waitUntil idles the looper and tries again.
                while (intent == null) intent = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == cls.name } ?: break
                intent != null
            }
        }
        assertNotNull("${from.javaClass.simpleName} did not start ${cls.simpleName}", intent)
        return start(cls, intent)
    }

    /** The SMS code the server's gateway stand-in last sent to [mobile] for [type]. */
    protected fun smsCode(mobile: String, type: String): String {
        var line: String? = null
        // The code exists only once the app's request has reached the server, hence the wait; the
        // code is the last space-separated word, so "SMS <mobile> <type> <code>" yields <code>.
        waitUntil { line = server.log().lastOrNull { it.startsWith("SMS $mobile $type ") }; line != null }
        return line!!.substringAfterLast(' ')
    }

    /**
     * Logs [mobile] in as a user does on LoginActivity: phone, "get code", the code the server
     * sent, the privacy box, "log in"; returns once the app holds the user.
     */
    protected fun login(mobile: String = "13800000000"): LoginActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.et_login_phone)!!.setText(mobile)
        login.findViewById<View>(R.id.ctv_login)!!.performClick()
        // smsCode blocks until the code asked for by the tap above has been logged, so this line
        // also waits for that request.
        login.findViewById<EditText>(R.id.et_login_code)!!.setText(smsCode(mobile, "fast_login"))
        login.findViewById<View>(R.id.cbPrivacyPolicy)!!.performClick()
        login.findViewById<View>(R.id.btn_login)!!.performClick()
        // Success is the app storing a user; a refused login ends in the waitUntil timeout.
        waitUntil { KacheApplication.getInstance().userInfo != null }
        return login
    }

    /**
     * A finger on the middle of [view], through its window, so that lists' touch listeners see it
     * too; held past the long-press time when [long].
     */
    protected fun tap(view: View, long: Boolean = false) {
        val looper = shadowOf(Looper.getMainLooper())
        // Idling first lets any pending layout run, so the position and size read below are
        // current.
        looper.idle()
        val xy = IntArray(2).also { view.getLocationInWindow(it) }
        // The coordinates are window-relative because the events enter at the root view; e.g. a
        // 100×40 view at (20, 300) is touched at (70, 320).
        val x = xy[0] + view.width / 2f
        val y = xy[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the looper clock past the long-press timeout fires the view's pending
        // long-press callback before the finger lifts.
        if (long) looper.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // The up event reuses the down time, so both belong to one gesture.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        looper.idle()
    }

    /** The server's reply to a POST of [fields] to [path], with the logged-in user's token unless [fields] hold one. */
    protected fun api(path: String, vararg fields: Pair<String, String>): JsonObject {
        val form = FormBody.Builder()
        val token = KacheApplication.instance.userInfo?.token
        // A token given in fields replaces the stored one; with neither, the form carries no
        // token.
        if (token != null && fields.none { it.first == "token" }) form.add("token", token)
        fields.forEach { form.add(it.first, it.second) }
        // The port here must match the one startServer binds.
        val request = Request.Builder().url("http://localhost:18080$path").post(form.build()).build()
        // Runs synchronously on the test thread; use closes the response, and a body that is not a
        // JSON object makes asJsonObject throw.
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** The truck ids of the logged-in user's list at [path] on the server (favourites, browsing history), first page. */
    protected fun ids(path: String): List<Int> {
        val data = api(path, "page" to "1", "per_page" to "15")["data"]
        // Some list replies put the array straight under data and others wrap it in a paged object
        // with its own data array, so both shapes are read.
        val list = if (data.isJsonArray) data.asJsonArray else data.asJsonObject.getAsJsonArray("data")
        return list.map { it.asJsonObject["product_id"].asInt }
    }

    /**
     * Text of the most recent toast in this test, or null if none has been shown.
     */
    protected fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    protected fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id)!!.text.toString()
}
