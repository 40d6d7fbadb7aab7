/*
 * Covers the main screen's Home tab: the city's feed of recommended and newest trucks, the type
 * tiles, the shortcuts and a city change. HomeTestBase opens the main screen and reads the home
 * RecyclerView's MultipleHomeAdapter data, where row 0 carries the truck type list and every later
 * row one truck. SearchTest and WebTest build on this base. The tests post and receive EventBus
 * events to stand in for other screens: IntHolder for tab requests and CityHolder for the city.
 * Loads and tab slides finish asynchronously, which is why so many steps wait.
 */
package com.draledor.kache.mvp.ui.home

import android.app.Activity
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.draledor.kache.AppTestBase
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.mvp.event.CityHolder
import com.draledor.kache.mvp.event.IntHolder
import com.draledor.kache.mvp.model.entity.CityBean
import com.draledor.kache.mvp.ui.MainActivity
import com.draledor.kache.mvp.ui.adapter.MultipleHomeAdapter
import com.draledor.kache.mvp.ui.buy.BuyFragment
import com.draledor.kache.mvp.ui.buy.CarDetailActivity
import com.draledor.kache.mvp.ui.buy.CarListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import java.time.Duration

/** Tests from the Home tab; the screen is tall enough to show the first cars. */
@Config(qualifiers = "h800dp")
abstract class HomeTestBase : AppTestBase() {
    /** Opens the app's main screen on the Home tab, 北京 being the chosen city. */
    fun openHome(): Activity {
        val main = openMain()
        // The trucks and the type list come in separately. Waiting for both, with 牵引车 as the first
        // type, means the feed is complete.
        waitUntil { cars(main).isNotEmpty() && types(main)[0] == "牵引车" }
        return main
    }

    fun list(main: Activity) = main.findViewById<RecyclerView>(R.id.rv_home)!!

    fun rows(main: Activity) = (list(main).adapter as MultipleHomeAdapter).data

    /**
     * Skips row 0, the type row; the !! throws if any later row has no truck.
     */
    fun cars(main: Activity) = rows(main).drop(1).map { it.carBean!!.product_id }

    fun types(main: Activity) = rows(main)[0].carTypeList!!.map { it.name }
}

class HomeTest : HomeTestBase() {
    @Test
    fun theHomeTabShowsTheFeedOfTheCity() {
        val main = openHome()
        assertEquals("北京", text(main, R.id.tv_home_city))
        assertEquals(listOf("牵引车", "载货车", "自卸车", "专用车", "挂车", "轻卡", "搅拌车", "冷藏车"), types(main))
        // The recommended trucks of 北京, newest first.
        assertEquals(listOf(13, 12, 11, 10, 8, 7, 6, 5, 4, 3, 2, 1), cars(main))

        tap(main.findViewById(R.id.rdb_home_new)!!)
        // 北京's newest list, 15 down to 3, replaces the recommended list after the tap.
        waitUntil { cars(main) == listOf(15, 14, 13, 12, 11, 9, 6, 3) }
        assertTrue(main.findViewById<RadioButton>(R.id.rdb_home_new)!!.isChecked)

        // The row found at adapter position 2 has to open truck 15's detail, with the id sent as a
        // string extra.
        val row = list(main).findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("重汽豪沃T7H 550马力 4X2 载货车", row.findViewById<TextView>(R.id.tv_car_name).text.toString())
        tap(row)
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(CarDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("15", detail.getStringExtra("bundle1"))

        tap(main.findViewById(R.id.rdb_home_suggest)!!)
        // Going back to 推荐 brings the twelve recommended trucks back.
        waitUntil { cars(main).size == 12 }
    }

    /** Stands in for the main screen's tab switch: keeps the tabs asked for. */
    class TabListener {
        /**
         * The tab values, in the order the events arrived.
         */
        val tabs = ArrayList<Int>()

        @Subscriber(mode = ThreadMode.MAIN)
        fun onTab(holder: IntHolder) {
            tabs.add(holder.value)
        }
    }

    @Test
    fun theShortcutsAskForTheBuyAndSaleTabs() {
        val main = openHome()
        val listener = TabListener()
        EventBus.getDefault().register(listener)
        val buy = main.findViewById<View>(R.id.iv_home_buy)!!
        try {
            buy.performClick()
            val clicked = System.currentTimeMillis()
            main.findViewById<View>(R.id.iv_home_sale)!!.performClick()
            // The screen's subscriptions end with it (taps count once in 2 s).
            close(main)
            waitUntil { System.currentTimeMillis() > clicked + 2100 }
            buy.performClick()
        } finally {
            // Unregistering in finally keeps the listener off the shared bus even if a click
            // throws.
            EventBus.getDefault().unregister(listener)
        }
        // The buy shortcut posts 1 and sale posts 2. The third tap comes after close(main) and
        // past the 2 s window, and it adds nothing.
        assertEquals(listOf(1, 2), listener.tabs)
    }

    @Test
    fun aNewCityBringsBackTheRecommendedTrucksOfThatCity() {
        val main = openHome()
        tap(main.findViewById(R.id.rdb_home_new)!!)
        // 8 is the size of 北京's newest list.
        waitUntil { cars(main).size == 8 }
        // The list is scrolled down past the tabs before the city changes.
        list(main).scrollToPosition(9)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Once scrolled past, the tab header is out of the view tree, so the radio button is not
        // found.
        assertNull(main.findViewById(R.id.rdb_home_suggest))

        val jinan = CityBean().apply { id = 5; c_name = "济南" }
        // The application's cityBean is set as well as the CityHolder event being posted, so the
        // screen sees 济南 whichever of the two it reads.
        KacheApplication.instance.cityBean = jinan
        EventBus.getDefault().post(CityHolder(jinan))
        // 济南 (id 5) has only trucks 24 and 23. They come back as its recommended list even though
        // 最新 was checked before.
        waitUntil { cars(main) == listOf(24, 23) }
        assertEquals("济南", text(main, R.id.tv_home_city))
        list(main).scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The header, bound again at the top, has 推荐 checked.
        assertTrue(main.findViewById<RadioButton>(R.id.rdb_home_suggest)!!.isChecked)
    }

    @Test
    fun aTypeTileShowsTheBuyTabFilteredByThatType() {
        val main = openHome() as MainActivity
        val pager = main.findViewById<ViewPager>(R.id.vp_main)!!
        // The buy fragment and its car list are found through the fragment managers, because the
        // test reads the list's adapter and the type popup directly.
        val buy = main.supportFragmentManager.fragments.filterIsInstance<BuyFragment>().first()
        val list = buy.childFragmentManager.fragments.filterIsInstance<CarListFragment>().first()
        // Waits for the list and its load-more answer, so that the next change does not race it.
        fun shows(ids: List<Int>) = waitUntil { list.getAdapter()!!.data.map { it.product_id } == ids && list.getAdapter()!!.itemCount == ids.size }
        fun tapType(index: Int) {
            // The pager's slide is played to its end, so that the Home tab is where a finger finds it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            pager.run { computeScroll(); computeScroll() }
            tap(main.findViewById<RecyclerView>(R.id.rv_home_car_type)!!.findViewHolderForAdapterPosition(index)!!.itemView)
        }
        // 15 is the size of the unfiltered buy list's first page, loaded before any type is
        // chosen.
        waitUntil { list.getAdapter()?.data?.size == 15 }

        tapType(1)
        shows(listOf(15))
        // Page 1 of vp_main is the buy tab.
        assertEquals(1, pager.currentItem)
        assertEquals("载货车", text(main, R.id.tv_buy_car_type))

        // rb_home switches back to the Home tab before the second tile is tapped.
        main.findViewById<View>(R.id.rb_home)!!.performClick()
        tapType(0)
        // Trucks of type 牵引车: 10, 9 and 6, in that order.
        shows(listOf(10, 9, 6))
        assertEquals(1, pager.currentItem)
        assertEquals("牵引车", text(main, R.id.tv_buy_car_type))
        main.findViewById<View>(R.id.ll_buy_car_type)!!.performClick()
        val popup = buy.carTypePopup!!.findViewById<RecyclerView>(R.id.rv_single)
        waitUntil { popup.findViewHolderForAdapterPosition(1) != null }
        fun colour(row: Int) = popup.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.tv_single).currentTextColor
        // In the type popup, row 1 is coloured blue_main as the chosen type and row 0 keeps
        // text_main.
        assertEquals(listOf(main.resources.getColor(R.color.text_main), main.resources.getColor(R.color.blue_main)), listOf(colour(0), colour(1)))
    }
}
