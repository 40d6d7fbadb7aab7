/*
 * Covers selling a truck: booking from the sale tab through SaleInfoActivity's three pickers, the
 * sale record list by status and page, and one record's progress. The helpers handle the screens'
 * habits. tapUntil spaces taps more than 2.1 s apart because the screens drop a tap within 2 s.
 * pick waits for a new dialog and confirms it. list reaches a tab's fragment through the pager
 * adapter. Submit becomes clickable only after a phone and all three picks, and a logged-out
 * submit goes to login.
 */
package com.draledor.kache.mvp.ui.sale

import android.content.DialogInterface
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.draledor.kache.AppTestBase
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.MainActivity
import com.draledor.kache.mvp.ui.account.LoginActivity
import com.draledor.kache.mvp.ui.adapter.SaleRecordAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Booking a sale from the sale tab, my sale records and a sale's progress (seed user: bookings 1001–1006, statuses 0,1,2,3,4,2). */
class SaleTest : AppTestBase() {

    /** The record list on the record screen's tab [index]. */
    private fun list(records: SaleRecordActivity, index: Int): RecyclerView {
        val pager = records.findViewById<ViewPager>(R.id.vp_sale_record)!!
        // instantiateItem gives the fragment for that position; requireView throws if the fragment
        // has no view yet.
        return pager.adapter!!.instantiateItem(pager, index).let { (it as SaleRecordFragment).requireView() }
                .findViewById(R.id.recycler)
    }

    /** The texts of [id] in the list's bound data rows, top to bottom. */
    private fun column(list: RecyclerView, id: Int): List<String> =
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** Taps [view] until [done]; the screens drop a tap within 2 s of the last one they took. */
    private fun tapUntil(view: View, done: () -> Boolean) {
        var tapped = 0L
        waitUntil {
            // tapped starts at 0, so the first poll always taps. After that, a tap happens only
            // once more than 2.1 s have passed, and done() is checked on every poll.
            if (System.currentTimeMillis() - tapped > 2100) view.performClick().also { tapped = System.currentTimeMillis() }
            done()
        }
    }

    /** Opens the picker behind [row] (its tap does nothing until its data has come) and takes what its wheels show. */
    private fun pick(info: SaleInfoActivity, row: Int) {
        val before = ShadowDialog.getLatestDialog()
        // The picker counts as open only when the latest dialog is showing and is not the one from
        // before, which would otherwise satisfy the check.
        tapUntil(info.findViewById(row)!!) { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // single() fails unless exactly one 确定 view is in the dialog. Its click takes the wheels'
        // current values.
        ArrayList<View>().also { root.findViewsWithText(it, "确定", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
    }

    /** The main screen on its sale tab, with a city chosen as at the app's first start. */
    private fun saleTab(): MainActivity {
        val main = openMain()
        main.findViewById<View>(R.id.rb_sale)!!.performClick()
        // What the main screen asked for itself (the update check's permission) is not the tab's.
        waitUntil { shadowOf(main).nextStartedActivity == null }
        return main
    }

    /** Types [phone] on the sale tab and books with it. */
    private fun openBooking(main: MainActivity, phone: String): SaleInfoActivity {
        main.findViewById<EditText>(R.id.et_sale_phone)!!.setText(phone)
        // The button is tapped repeatedly until some activity has been started, since an early tap
        // may be dropped.
        tapUntil(main.findViewById(R.id.tv_sale_appointment)!!) { shadowOf(main).peekNextStartedActivity() != null }
        return next(main, SaleInfoActivity::class.java)
    }

    @Test
    fun bookASale() {
        login()
        val main = saleTab()
        waitUntil { text(main, R.id.tv_sale_count) == "35" }
        val info = openBooking(main, "13900001111")
        pick(info, R.id.rl_sale_car_type)
        pick(info, R.id.rl_sale_car_plan_date)
        pick(info, R.id.rl_sale_car_plan_address)
        // Confirming without turning any wheel gives 牵引车, 2008年09月 and 北京 - 北京.
        assertEquals(listOf("牵引车", "2008年09月", "北京 - 北京"),
                listOf(R.id.tv_sale_car_type, R.id.tv_sale_car_plan_date, R.id.tv_sale_car_plan_address).map { text(info, it) })
        info.findViewById<View>(R.id.btn_sale_info_submit)!!.performClick()
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog submits the booking and finishes the info screen.
        waitUntil { info.isFinishing }
        // The tab heard of it: the phone field is empty again.
        assertEquals("", text(main, R.id.et_sale_phone))

        // The server has it: first among my bookings under 预约中.
        main.findViewById<View>(R.id.tv_sale_record)!!.performClick()
        val records = next(main, SaleRecordActivity::class.java)
        (records.findViewById<TabLayout>(R.id.tab_sale_record)!!.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // Tab 1 is 预约中. The new booking 1007 comes before 1001, the seed's only status-0 booking.
        val booked = list(records, 1)
        waitUntil { booked.adapter?.itemCount ?: 0 >= 2 }
        // The title joins the type with the plate date, and the month has no leading zero:
        // 2008年9月.
        assertEquals("牵引车 2008年9月上牌", (booked.adapter as SaleRecordAdapter).data[0].title)
        assertEquals(listOf(1007, 1001), (booked.adapter as SaleRecordAdapter).data.map { it.product_id })
    }

    @Test
    fun aMissingPhoneOrPickStopsTheBookingAndALoggedOutUserIsSentToLogIn() {
        val main = saleTab()
        // While logged out, the records link is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_sale_record)!!.visibility)
        main.findViewById<View>(R.id.tv_sale_appointment)!!.performClick()
        assertEquals("请输入手机号", lastToast())
        // The empty-phone tap started no activity.
        assertNull(shadowOf(main).nextStartedActivity)

        val info = openBooking(main, "13900001111")
        val submit = info.findViewById<View>(R.id.btn_sale_info_submit)!!
        // Submit stays unclickable until all three picks are made.
        assertFalse(submit.isClickable)
        pick(info, R.id.rl_sale_car_type)
        pick(info, R.id.rl_sale_car_plan_date)
        assertFalse(submit.isClickable)
        pick(info, R.id.rl_sale_car_plan_address)
        assertTrue(submit.isClickable)
        submit.performClick()
        // Logged out, submit leads to LoginActivity instead of the server.
        next(info, LoginActivity::class.java)
    }

    @Test
    fun recordsShowByStatusAndPage() {
        login()
        val records = start(SaleRecordActivity::class.java)
        val all = list(records, 0)
        // The first page holds five records.
        waitUntil { all.adapter?.itemCount ?: 0 >= 5 }
        // Newest first, five a page; the sixth comes when the list is scrolled to its end.
        assertEquals(listOf(1006, 1005, 1004, 1003, 1002), (all.adapter as SaleRecordAdapter).data.map { it.product_id })
        // With the seed statuses, 1006 (status 2), 1005 (4) and 1004 (3) show as 售卖中, 已售出 and 过户中.
        assertEquals(listOf("售卖中", "已售出", "过户中"), column(all, R.id.tv_sale_record_status).take(3))
        // Scrolling to the last row loads the next page.
        all.scrollToPosition(all.adapter!!.itemCount - 1)
        waitUntil { (all.adapter as SaleRecordAdapter).data.size == 6 }
        assertEquals(1001, (all.adapter as SaleRecordAdapter).data[5].product_id)

        // The 售卖中 tab loads when it is picked and holds only that status.
        val tabs = records.findViewById<TabLayout>(R.id.tab_sale_record)!!
        (tabs.getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        // Tab 3 is 售卖中, status 2, which for the seed user is bookings 1006 and 1003.
        val selling = list(records, 3)
        waitUntil { selling.adapter?.itemCount ?: 0 >= 2 }
        assertEquals(listOf(1006, 1003), (selling.adapter as SaleRecordAdapter).data.map { it.product_id })
        assertEquals(listOf("售卖中", "售卖中"), column(selling, R.id.tv_sale_record_status))
    }

    @Test
    @Config(qualifiers = "h800dp") // the third row's middle on the screen, for the finger
    fun recordOpensItsProgress() {
        login()
        val records = start(SaleRecordActivity::class.java)
        val all = list(records, 0)
        waitUntil { all.adapter?.itemCount ?: 0 >= 5 }
        // The third row is booking 1004, now 过户中 (status 3).
        tap(all.getChildAt(2).findViewById(R.id.rl_sale_record))
        val detail = next(records, SaleDetailActivity::class.java)
        val steps = detail.findViewById<RecyclerView>(R.id.recycler)!!
        // column() reads only the rows that carry the status text, which here gives four steps.
        waitUntil { steps.adapter?.itemCount ?: 0 >= 5 }
        assertEquals(listOf("预约", "检测", "售卖", "过户"), column(steps, R.id.tv_sale_detail_status))
        fun icon(id: Int) = shadowOf(detail.findViewById<ImageView>(id)!!.drawable).createdFromResId
        // For 1004 (status 3), the transfer step shows the check icon and the sold step still
        // shows the un icon.
        assertEquals(R.mipmap.ic_sale_status_check, icon(R.id.rdb_transfer))
        assertEquals(R.mipmap.ic_sale_status_un, icon(R.id.rdb_sold))
    }
}
