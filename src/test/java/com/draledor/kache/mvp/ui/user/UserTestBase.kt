/*
 * Helpers for the user-area tests, built on AppTestBase's api, waitUntil and tap. serverUser
 * returns the data object of /user/get_info. openUserTab clicks the User tab and waits until its
 * views exist. shown reads product ids straight from the list's BaseQuickAdapter of CarBean, and
 * gives null while no adapter is set, so waits can compare it with a list from the start. touch
 * taps or long-presses a row once its view is bound.
 */
package com.draledor.kache.mvp.ui.user

import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draledor.kache.AppTestBase
import com.draledor.kache.R
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.ui.MainActivity
import com.google.gson.JsonObject

/** What the user area's tests share: the server's view of the account, and touches on list rows. */
abstract class UserTestBase : AppTestBase() {
    protected fun serverUser(): JsonObject = api("/user/get_info").getAsJsonObject("data")

    /** The app from its main screen, on the User tab. */
    protected fun openUserTab(): MainActivity {
        val main = openMain()
        main.findViewById<View>(R.id.rb_user)!!.performClick()
        waitUntil { main.findViewById<View>(R.id.tv_user_name) != null }
        return main
    }

    /** Product ids the list shows. */
    @Suppress("UNCHECKED_CAST")
    protected fun shown(recycler: RecyclerView): List<Int>? =
            (recycler.adapter as BaseQuickAdapter<CarBean, *>?)?.data?.map { it.product_id }

    /** A finger on row [position]: a tap, or held past the long-press time. */
    protected fun touch(recycler: RecyclerView, position: Int, long: Boolean) {
        // Rows are bound only after layout, so the holder can be null at first and the tap waits
        // for it.
        waitUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        tap(recycler.findViewHolderForAdapterPosition(position)!!.itemView, long)
    }
}
