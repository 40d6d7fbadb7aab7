package com.draledor.kache.mvp.ui.user

import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draledor.kache.AppTestBase
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.model.entity.CityBean
import com.draledor.kache.mvp.ui.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the user area's tests share: the server's view of the account, and touches on list rows. */
abstract class UserTestBase : AppTestBase() {
    private val http = OkHttpClient()

    /** The server's reply to [path] with [fields] and, unless they hold one, the logged-in user's token. */
    protected fun api(path: String, vararg fields: Pair<String, String>): JsonObject {
        val form = FormBody.Builder()
        if (fields.none { it.first == "token" }) form.add("token", KacheApplication.instance.userInfo!!.token)
        fields.forEach { form.add(it.first, it.second) }
        val request = Request.Builder().url("http://localhost:18080$path").post(form.build()).build()
        http.newCall(request).execute().use { return JsonParser().parse(it.body()!!.string()).asJsonObject }
    }

    protected fun serverUser(): JsonObject = api("/user/get_info").getAsJsonObject("data")

    /** The app from its main screen, on the User tab. */
    protected fun openUserTab(): MainActivity {
        KacheApplication.instance.cityBean = CityBean().apply { id = 1; c_name = "北京" } // chosen at the first start
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.rb_user)!!.performClick()
        waitUntil { main.findViewById<View>(R.id.tv_user_name) != null }
        return main
    }

    /** Product ids of a truck list the server returns. */
    protected fun ids(path: String): List<Int> {
        val data = api(path, "page" to "1", "per_page" to "15").get("data")
        val list = if (data.isJsonArray) data.asJsonArray else data.asJsonObject.getAsJsonArray("data")
        return list.map { it.asJsonObject.get("product_id").asInt }
    }

    /** Product ids the list shows. */
    @Suppress("UNCHECKED_CAST")
    protected fun shown(recycler: RecyclerView): List<Int>? =
            (recycler.adapter as BaseQuickAdapter<CarBean, *>?)?.data?.map { it.product_id }

    /** A finger on row [position]'s rl_car: a tap, or held past the long-press time. */
    protected fun touch(recycler: RecyclerView, position: Int, long: Boolean) {
        waitUntil { recycler.measure(0, 0); recycler.layout(0, 0, 480, 1600); recycler.findViewHolderForAdapterPosition(position) != null }
        val row = recycler.findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val downAt = SystemClock.uptimeMillis()
        recycler.dispatchTouchEvent(MotionEvent.obtain(downAt, downAt, MotionEvent.ACTION_DOWN, x, y, 0))
        if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        recycler.dispatchTouchEvent(MotionEvent.obtain(downAt, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
