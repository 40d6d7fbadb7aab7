/*
 * Robolectric tests of the favourites screen against the server's collection list, where the
 * logged-in account starts with products 3 and 8 in that order. A long press plus the dialog's
 * first entry must remove the row both on the server and in the adapter. A tap must open
 * CarDetailActivity with the product id as a string extra. A RefreshHolder event posted after a
 * server-side add must make the open screen reload.
 */
package com.draledor.kache.mvp.ui.user

import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import com.draledor.kache.R
import com.draledor.kache.mvp.event.RefreshHolder
import com.draledor.kache.mvp.ui.buy.CarDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.simple.eventbus.EventBus

class FavorTest : UserTestBase() {
    @Test
    fun listsDeletesAndOpensFavourites() {
        login()
        val favor = start(FavorActivity::class.java)
        val recycler = favor.findViewById<RecyclerView>(R.id.recycler)!!
        waitUntil { shown(recycler) == listOf(3, 8) }

        touch(recycler, 0, long = true)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The first dialog entry is the delete; the wait below checks the server list and the
        // adapter together, so a row hidden only on screen does not pass.
        dialog.listView.performItemClick(null, 0, 0)
        waitUntil { ids("/collection/get_lists") == listOf(8) && shown(recycler) == listOf(8) }

        touch(recycler, 0, long = false)
        val detail = shadowOf(favor).nextStartedActivity
        assertEquals(CarDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("8", detail.getStringExtra("bundle1"))
    }

    @Test
    fun reloadsWhenADetailChangesAFavourite() {
        login()
        val favor = start(FavorActivity::class.java)
        val recycler = favor.findViewById<RecyclerView>(R.id.recycler)!!
        waitUntil { shown(recycler) == listOf(3, 8) }
        api("/collection/add", "product_id" to "5")
        // The add goes straight to the server, so only the event can bring product 5 onto the
        // screen, where it must come first.
        EventBus.getDefault().post(RefreshHolder("refresh"))
        waitUntil { shown(recycler) == listOf(5, 3, 8) }
    }
}
