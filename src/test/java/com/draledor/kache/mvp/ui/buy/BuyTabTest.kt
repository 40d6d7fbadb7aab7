/*
 * Exercises the main screen's Buy tab: its city label, the brand, type and sort popups, the "more"
 * popup's range bars and option grid, and the paging of the truck list. openTab runs before each
 * test and leaves the tab showing its first page of 15. Tests drive the popups with real taps and
 * drags through choose, pick and drag. They then call settled, which waits until the list shows
 * the expected ids and its load-more request has ended, so one change's reply never lands during
 * the next.
 */
package com.draledor.kache.mvp.ui.buy

import android.os.Looper
import android.os.SystemClock
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draledor.kache.AppTestBase
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.mvp.event.CityHolder
import com.draledor.kache.mvp.model.entity.BrandData
import com.draledor.kache.mvp.model.entity.CacheCarType
import com.draledor.kache.mvp.model.entity.CityBean
import com.draledor.kache.mvp.model.entity.SortBean
import com.draledor.kache.mvp.ui.MainActivity
import com.jaygoo.widget.RangeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.simple.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import java.time.Duration

/** The Buy tab of the main screen against the replacement server, whose 北京 (id 1) has trucks 1–16. */
class BuyTabTest : AppTestBase() {
    /**
     * The main screen opened by openTab; fragments and labels are looked up through it.
     */
    private lateinit var host: MainActivity

    @Before
    fun openTab() {
        host = openMain()
        host.findViewById<View>(R.id.rb_buy).performClick()
        // No frames are drawn here: the pager's slide to the tab is played to its end (as a frame
        // would), so that the tab is where a finger finds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        host.findViewById<ViewPager>(R.id.vp_main).run { computeScroll(); computeScroll() }
        // The first page holds 15 of the city's 16 trucks.
        waitUntil { ids().size == 15 }
    }

    private fun buy() = host.supportFragmentManager.fragments.filterIsInstance<BuyFragment>().first()
    private fun list() = buy().childFragmentManager.fragments.filterIsInstance<CarListFragment>().first()
    /**
     * Empty while the list fragment has no adapter yet.
     */
    private fun ids() = list().getAdapter()?.data?.map { it.product_id } ?: emptyList()
    private fun label(id: Int) = host.findViewById<TextView>(id).text.toString()

    /**
     * Lets the list settle after a change, then returns the ids it shows. A list shorter than a page
     * shows its load-more row, which asks for the next page at once: that answer is awaited too, as
     * the next change must not race it.
     */
    private fun settled(expected: List<Int>): List<Int> {
        // A failed wait is swallowed so that the caller's assert shows the ids actually present.
        // For example, with [10, 9, 6] expected, the wait ends once the adapter holds exactly
        // three items, which means the load-more row has gone.
        runCatching { waitUntil { ids() == expected && (expected.size >= 15 || list().getAdapter()!!.itemCount == expected.size) } }
        return ids()
    }

    /** Opens the popup of the filter tab [tab] and taps its row named [name]. */
    private fun choose(tab: Int, popup: BasePopupWindow, click: Int, name: String) {
        // A tab ignores taps within 2 s of its last one, so tap until the popup opens.
        waitUntil { popup.isShowing || host.findViewById<View>(tab).performClick() && false }
        val rv = popup.findViewById<RecyclerView>(R.id.rv_single)
        // Rows are matched by name, whichever entity type the popup lists.
        val names = (rv.adapter as BaseQuickAdapter<*, *>).data.map {
            when (it) { is BrandData -> it.name; is CacheCarType -> it.name; else -> (it as SortBean).name }
        }
        pick(rv, click, names.indexOf(name))
        waitUntil { !popup.isShowing }
    }

    private fun pick(rv: RecyclerView, click: Int, index: Int) {
        // Adapter positions count header rows, so the data index is shifted: index 1 with one
        // header is position 2.
        val position = index + (rv.adapter as BaseQuickAdapter<*, *>).headerLayoutCount
        rv.scrollToPosition(position)
        // Waits for the row to be bound and laid out, since scrollToPosition takes effect only on
        // a later layout pass.
        waitUntil { rv.findViewHolderForAdapterPosition(position)?.itemView?.width ?: 0 > 0 }
        tap(rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(click))
    }

    /** Drags a thumb of [bar] (whose bounds are [min]..[max]) from value [from] to value [to]. */
    private fun drag(bar: RangeSeekBar, min: Float, max: Float, from: Float, to: Float) {
        // The usable track starts r (12 dp in pixels) inside each padding.
        val r = 12 * bar.resources.displayMetrics.density
        val start = bar.paddingLeft + r
        val end = bar.width - bar.paddingRight - r
        // Maps a value linearly onto the track: with start 40, end 440 and bounds 0..100, the
        // value 20.5 lands at 40 + 0.205 × 400 = 122.
        fun x(v: Float) = start + (v - min) / (max - min) * (end - start)
        val y = bar.height / 2f
        val t = SystemClock.uptimeMillis()
        // One gesture: down at the thumb's current value, a single move, then up; the move is what
        // changes the value.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x(from), y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x(to), y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x(to), y, 0))
    }

    @Test
    fun listsTheCityTrucksNarrowsByTypeAndOpensOne() {
        // Newest first, 16 down to 2; truck 1 waits on page two.
        assertEquals((16 downTo 2).toList(), ids())
        // No dialog is left open once the tab has loaded.
        assertEquals(null, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        choose(R.id.ll_buy_car_type, buy().carTypePopup!!, R.id.tv_single, "牵引车")
        assertEquals("牵引车", label(R.id.tv_buy_car_type))
        assertEquals(listOf(10, 9, 6), settled(listOf(10, 9, 6)))

        val rows = list().requireView().findViewById<RecyclerView>(R.id.recycler)
        // Index 1 of the filtered list [10, 9, 6] is truck 9, whose id reaches the detail screen
        // as bundle1.
        pick(rows, R.id.rl_car, 1)
        assertEquals("9", next(host, CarDetailActivity::class.java).intent.getStringExtra("bundle1"))

        // A CityHolder event renames the city label with no restart.
        EventBus.getDefault().post(CityHolder(CityBean().apply { id = 12; c_name = "苏州" }))
        assertEquals("苏州", label(R.id.tv_buy_city))
    }

    @Test
    fun eachTabFilterCombinesAndItsAllChoiceClearsOnlyItself() {
        choose(R.id.ll_buy_brand, buy().brandPopup!!, R.id.llBrand, "解放")
        assertEquals("解放", label(R.id.tv_buy_brand))
        assertEquals(listOf(11, 10), settled(listOf(11, 10)))
        choose(R.id.ll_buy_car_type, buy().carTypePopup!!, R.id.tv_single, "冷藏车")
        assertEquals("冷藏车", label(R.id.tv_buy_car_type))
        assertEquals(listOf(11), settled(listOf(11)))
        // Choosing 全部 clears only the type filter: its label goes back to 车型 and the list returns
        // to the brand-only pair, while the brand stays.
        choose(R.id.ll_buy_car_type, buy().carTypePopup!!, R.id.tv_single, "全部")
        assertEquals("车型", label(R.id.tv_buy_car_type))
        assertEquals(listOf(11, 10), settled(listOf(11, 10)))

        // Sorting reorders the same brand-filtered pair by price.
        choose(R.id.ll_buy_sort, buy().sortPopup!!, R.id.tv_single, "价格最高")
        assertEquals("价格最高", label(R.id.tv_buy_sort))
        assertEquals(listOf(10, 11), settled(listOf(10, 11)))
        choose(R.id.ll_buy_sort, buy().sortPopup!!, R.id.tv_single, "价格最低")
        assertEquals(listOf(11, 10), settled(listOf(11, 10)))
        choose(R.id.ll_buy_brand, buy().brandPopup!!, R.id.llBrand, "全部")
        assertEquals("品牌", label(R.id.tv_buy_brand))
        // With the brand cleared, the lowest-price sort still holds across the city's trucks, so
        // only the head of the list is checked.
        runCatching { waitUntil { ids().take(3) == listOf(6, 9, 15) } }
        assertEquals(listOf(6, 9, 15), ids().take(3))
    }

    /** Opens the "more" popup and returns its content. */
    private fun more(): View {
        // The same tap-until-shown loop as choose, read through the application's latest
        // PopupWindow.
        waitUntil { shadowOf(KacheApplication.instance).latestPopupWindow?.isShowing == true || host.findViewById<View>(R.id.ll_buy_other).performClick() && false }
        val content = shadowOf(KacheApplication.instance).latestPopupWindow.contentView
        // drag reads the bar's width, so the wait is for the bar's layout.
        waitUntil { content.findViewById<View>(R.id.rangePrice).width > 0 }
        return content
    }

    private fun submit(content: View) {
        content.findViewById<View>(R.id.tvFilterSubmit).performClick()
        // Submitting closes the popup; the list change is awaited by settled.
        waitUntil { !shadowOf(KacheApplication.instance).latestPopupWindow.isShowing }
    }

    @Test
    fun moreFilterRangesAndSectionChoicesNarrowTheList() {
        var content = more()
        // Left thumb from 0 to 20.5, then right thumb from 100 to 50.5; the label turns these bar
        // values into its price text.
        drag(content.findViewById(R.id.rangePrice), 0f, 100f, 0f, 20.5f)
        drag(content.findViewById(R.id.rangePrice), 0f, 100f, 100f, 50.5f)
        assertEquals("12~30万元", (content.findViewById<TextView>(R.id.tvPrice)).text.toString())
        pick(content.findViewById(R.id.rvFilter), R.id.tv_filter_more, 16) // 燃料类型: LNG
        submit(content)
        assertEquals(listOf(16, 11, 3), settled(listOf(16, 11, 3)))

        content = more()
        content.findViewById<View>(R.id.tvFilterReset).performClick()
        // 重置 puts both thumbs at 0: the first drag moves the right one, the second the left one.
        drag(content.findViewById(R.id.rangeCarAge), 0f, 7f, 0f, 7f)
        drag(content.findViewById(R.id.rangeCarAge), 0f, 7f, 0f, 5.5f)
        drag(content.findViewById(R.id.rangeHousePower), 0f, 600f, 0f, 600f)
        drag(content.findViewById(R.id.rangeHousePower), 0f, 600f, 0f, 500.5f)
        assertEquals("5年以上", (content.findViewById<TextView>(R.id.tvCarAge)).text.toString())
        assertEquals("500匹以上", (content.findViewById<TextView>(R.id.tvHousePower)).text.toString())
        pick(content.findViewById(R.id.rvFilter), R.id.tv_filter_more, 9) // 驱动形式: 4X2
        pick(content.findViewById(R.id.rvFilter), R.id.tv_filter_more, 1) // 排放标准: 不限
        submit(content)
        // ages from this year, as the server counts them
        assertEquals(listOf(11, 10), settled(listOf(11, 10)))
    }

    @Test
    fun pagingStopsAtTheLastPage() {
        val rows = list().requireView().findViewById<RecyclerView>(R.id.recycler)
        // Scrolling to the load-more row asks for page two, which brings truck 1.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        waitUntil { ids().size == 16 }
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        // The last page has come: the load-more row goes and no third page is asked for.
        waitUntil { rows.adapter!!.itemCount == 16 }
        assertEquals((16 downTo 1).toList(), ids())
    }

    @Test
    fun aFullPriceRangeMeansNoPriceLimit() {
        var content = more()
        // Only the upper thumb moves, so there is an upper price limit but no lower one, and 11 of
        // the 16 trucks remain.
        drag(content.findViewById(R.id.rangePrice), 0f, 100f, 100f, 50.5f)
        submit(content)
        assertEquals(listOf(16, 15, 14, 11, 10, 9, 8, 6, 5, 3, 1), settled(listOf(16, 15, 14, 11, 10, 9, 8, 6, 5, 3, 1)))

        content = more()
        // Returning the upper thumb to the top shows 不限价格 and brings back the whole first page, so
        // a full range sets no price limit.
        drag(content.findViewById(R.id.rangePrice), 0f, 100f, 50.5f, 100f)
        assertEquals("不限价格", (content.findViewById<TextView>(R.id.tvPrice)).text.toString())
        submit(content)
        assertEquals((16 downTo 2).toList(), settled((16 downTo 2).toList()))
    }
}
