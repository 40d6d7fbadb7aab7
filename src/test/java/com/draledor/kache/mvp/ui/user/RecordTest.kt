/*
 * Robolectric test of the browsing-history screen, whose list starts as products 5, 3 and 12.
 * Holding the middle row and taking the dialog's first entry must delete 3 from the server list
 * and the adapter. A tap on the row that is then second must open CarDetailActivity with "12" as
 * the bundle1 extra.
 */
package com.draledor.kache.mvp.ui.user

import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.buy.CarDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RecordTest : UserTestBase() {
    @Test
    fun listsDeletesAndOpensHistory() {
        login()
        val record = start(RecordActivity::class.java)
        val recycler = record.findViewById<RecyclerView>(R.id.recycler)!!
        waitUntil { shown(recycler) == listOf(5, 3, 12) }

        touch(recycler, 1, long = true)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        waitUntil { ids("/browse_record/get_lists") == listOf(5, 12) && shown(recycler) == listOf(5, 12) }

        touch(recycler, 1, long = false)
        val detail = shadowOf(record).nextStartedActivity
        assertEquals(CarDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("12", detail.getStringExtra("bundle1"))
    }
}
