/*
 * Drives the truck detail screen under Robolectric against the server at localhost:18080. Each
 * test opens CarDetailActivity with a product id and waits for the title to fill. It then compares
 * what the screen shows, or what it starts, with what the server's API returns. Small helpers turn
 * views into plain values, such as the favourite icon's resource id or every text under a view
 * group, so the assertions work on data. Tests that need a user call login() first; the favourite
 * test also listens on the process-wide default EventBus, so it unregisters at the end.
 */
package com.draledor.kache.mvp.ui.buy

import android.Manifest
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.draledor.kache.AppTestBase
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.mvp.event.RefreshHolder
import com.draledor.kache.mvp.ui.PhotoActivity
import com.draledor.kache.mvp.ui.adapter.CarCompareAdapter
import com.draledor.kache.mvp.ui.account.LoginActivity
import com.github.chrisbanes.photoview.PhotoView
import me.gujun.android.taggroup.TagGroup
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import java.io.File

/** Truck detail, favourite, contact, photos and compare, from the detail screen as a list opens it. */
@Config(qualifiers = "w400dp-h2000dp")
class CarDetailTest : AppTestBase() {

    /** Opens a truck's detail as the lists do and waits for the server's answer. */
    private fun detail(id: Int): CarDetailActivity {
        // The id is sent as a string under "bundle1", the same key and form the home, search and
        // banner taps are checked to send (for example "15").
        val intent = Intent(KacheApplication.instance, CarDetailActivity::class.java).putExtra("bundle1", id.toString())
        val activity = start(CarDetailActivity::class.java, intent)
        // An empty or missing title means the detail answer has not arrived yet, and every
        // assertion after this depends on that answer.
        waitUntil { activity.findViewById<TextView>(R.id.tv_car_detail_name)?.text?.isNotEmpty() == true }
        return activity
    }

    /**
     * Reads which resource the favourite text's left compound drawable was built from. This tells
     * ic_favor and ic_un_favor apart without comparing bitmaps.
     */
    private fun favourIcon(activity: CarDetailActivity): Int =
            shadowOf(activity.findViewById<TextView>(R.id.tv_favor)!!.compoundDrawables[0]).createdFromResId

    /**
     * Walks the tree depth-first and collects the text of every TextView (buttons and edit fields
     * included) in child order. Other leaf views add nothing. The compare test relies on this
     * order when it checks which title comes first in the header.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun detailShowsTheServersTruckAndGoesIntoTheHistory() {
        // Logging in first is what makes the visit count toward that user's browse history.
        login()
        val server = api("/product/detail", "product_id" to "6").getAsJsonObject("data")
        val activity = detail(6)
        // The visit must become the newest history entry; first() throws while the history is
        // still empty.
        waitUntil { ids("/browse_record/get_lists").first() == 6 }

        assertEquals(server["title"].asString, text(activity, R.id.tv_car_detail_name))
        assertEquals("4.5万", text(activity, R.id.tv_car_detail_price))
        assertEquals("车源编号：" + server["product_no"].asString, text(activity, R.id.tv_car_detail_no))
        // The banner holds four photos and starts on the first, so the 1-based counter reads 1/4.
        assertEquals("1/4", text(activity, R.id.tvCount))
        assertEquals(server["tag_names"].asJsonArray.map { it.asString }, activity.findViewById<TagGroup>(R.id.tag_car_detail)!!.tags.toList())
        val facts = texts(activity.findViewById(R.id.rv_car_detail)!!)
        // containsAll ignores order, so this only checks that each label and value appears
        // somewhere under the facts list, not that a value sits beside its label.
        assertTrue(facts.containsAll(listOf("品牌", "马力", "420", "准牵引重量", "49吨", "交强险时间", "2026年10月", server["detail_info"].asString)))

        // The banner's page counter follows a swipe.
        activity.findViewById<BGABanner>(R.id.banner_car_detail)!!.getChildAt(0).let { (it as ViewPager).setCurrentItem(2, false) }
        // Item 2 is the third page, so the counter reads 3/4.
        assertEquals("3/4", text(activity, R.id.tvCount))
    }

    @Test
    fun favouriteShowsInTheServerAndTheButton() {
        val refreshes = ArrayList<RefreshHolder>()
        // An anonymous object whose @Subscriber method gets every RefreshHolder posted on the main
        // thread while it is registered. Each favourite toggle must post exactly one.
        val favourites = object {
            @Subscriber(mode = ThreadMode.MAIN)
            fun onRefresh(event: RefreshHolder) {
                refreshes.add(event)
            }
        }
        EventBus.getDefault().register(favourites)
        login()
        val activity = detail(5)
        // For the seeded user, truck 5 starts out not favourited.
        assertEquals(R.mipmap.ic_un_favor, favourIcon(activity))

        tap(activity.findViewById(R.id.tv_favor)!!)
        waitUntil { favourIcon(activity) == R.mipmap.ic_favor }
        // The new favourite goes to the front of the server's list, ahead of the existing 3 and 8.
        assertEquals(listOf(5, 3, 8), ids("/collection/get_lists"))
        assertEquals(1, refreshes.size)

        tap(activity.findViewById(R.id.tv_favor)!!)
        waitUntil { favourIcon(activity) == R.mipmap.ic_un_favor }
        // Removing the favourite takes out only 5 and leaves 3, 8 in their earlier order.
        assertEquals(listOf(3, 8), ids("/collection/get_lists"))
        assertEquals(2, refreshes.size)
        // Leaves the shared default bus as the test found it.
        EventBus.getDefault().unregister(favourites)
    }

    @Test
    fun favouriteLoggedOutAsksForTheLoginThenShowsTheUsersState() {
        // There is no login here, so the favourite tap has to lead to the login screen rather than
        // to the server.
        val activity = detail(3)
        assertEquals(R.mipmap.ic_un_favor, favourIcon(activity))
        tap(activity.findViewById(R.id.tv_favor)!!)
        // The activity the tap started must be LoginActivity.
        next(activity, LoginActivity::class.java)

        // Once the user has logged in, the open detail reloads for them and goes into their history.
        login()
        // Once login() has run, the already open detail shows truck 3 as favourited, which is this
        // user's state on the server, without another tap.
        waitUntil { favourIcon(activity) == R.mipmap.ic_favor }
        assertEquals(3, ids("/browse_record/get_lists").first())
    }

    @Test
    fun contactOpensTheDialerWithTheServersNumber() {
        login()
        // The permissions are granted up front, so the contact click is expected to start the
        // dialer directly.
        shadowOf(KacheApplication.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE)
        val activity = detail(4)
        activity.findViewById<View>(R.id.tv_car_detail_contact)!!.performClick()
        // peek leaves the intent queued, so the next line can still take it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number comes from the server's answer. ACTION_DIAL only fills in the dialer and
        // places no call.
        assertEquals("tel:400-800-6688", dial.dataString)
    }

    @Test
    fun photosOpenAtTheTappedOneAndSave() {
        val activity = detail(6)
        // BGABanner's first child is its ViewPager; the photo pages are reached through it.
        val pager = activity.findViewById<BGABanner>(R.id.banner_car_detail)!!.getChildAt(0) as ViewPager
        pager.setCurrentItem(1, false)
        // The condition is true at once, so this only gives waitUntil's own work a turn before the
        // shown page is looked up.
        waitUntil { true }
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }.performClick()

        val photos = next(activity, PhotoActivity::class.java)
        // Pager item 1 opened in the photo screen is shown as 2/4.
        assertEquals("2/4", text(photos, R.id.tv_count))
        val photoPager = photos.findViewById<ViewPager>(R.id.view_page_photo)!!
        assertEquals(1, photoPager.currentItem)
        photoPager.setCurrentItem(3, false)
        waitUntil { true }
        // After moving to item 3 the counter reads 4 / 4. Its spacing differs from the first
        // value, and both forms are asserted exactly as shown.
        assertEquals("4 / 4", text(photos, R.id.tv_count))

        // Off-screen pages are children too; the shown page is the child whose left edge equals
        // the pager's scroll offset.
        val photo = (0 until photoPager.childCount).map { photoPager.getChildAt(it) as PhotoView }.first { it.left == photoPager.scrollX }
        // The long press opens a list dialog, and item 0 of that list is the save action.
        photo.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // The toast is a fixed prefix followed by the saved file's path; the next line strips the
        // prefix to find the file.
        waitUntil { lastToast()?.startsWith("图片保存至：") == true }
        val saved = File(lastToast()!!.removePrefix("图片保存至："))
        // The saved file must match, byte for byte, what the server serves at this URL.
        val served = OkHttpClient().newCall(Request.Builder().url("http://localhost:18080/images/truck4.png").build()).execute().use { it.body()!!.bytes() }
        assertTrue(saved.readBytes().contentEquals(served))
        // The saved path is also handed to the media scanner, which the Robolectric shadow
        // records.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.path))

        // Saved once more and closed at once: the save still ends with its message.
        val toasts = ShadowToast.shownToastCount()
        photo.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // A single tap closes the photo screen while the second save may still be running.
        photo.performClick()
        assertTrue(photos.isFinishing)
        close(photos)
        // The toast count taken before the second save means only a new message ends this wait,
        // not the first save's message.
        waitUntil { ShadowToast.shownToastCount() > toasts }
        assertTrue(lastToast()!!.startsWith("图片保存至："))
    }

    /** Opens the compare list from truck [id]'s detail and returns the trucks offered below. */
    private fun compareFrom(id: Int): List<String> {
        val detail = detail(id)
        tap(detail.findViewById(R.id.iv_car_detail_compare)!!)
        // The compare icon opens CompareActivity. Its bottom list holds the basket without the
        // truck that is currently open.
        val compare = next(detail, CompareActivity::class.java)
        val bottom = compare.findViewById<RecyclerView>(R.id.rv_compare_bottom)!!
        return (bottom.adapter as CarCompareAdapter).data.map { it.title }
    }

    @Test
    fun theCompareBasketKeepsTheLastTenTrucksOnce() {
        // titles[i] is the title of truck i+1, so the subList indices below are one less than the
        // ids.
        val titles = (1..11).map { api("/product/detail", "product_id" to "$it").getAsJsonObject("data")["title"].asString }
        (1..10).forEach { compareFrom(it) }
        // After trucks 1–10 and then 11, the list shows 2–10. Truck 1 has dropped out to keep ten,
        // and the open truck 11 is not offered against itself.
        assertEquals(titles.subList(1, 10), compareFrom(11))
        // Opening 3 again gives 2, 4, 5, …, 11. Truck 3 is held once and left out of its own list,
        // and the order stays oldest first.
        assertEquals(titles.subList(1, 11) - titles[2], compareFrom(3))
    }

    @Test
    fun twoTrucksCompareSideBySide() {
        val first = detail(5)
        tap(first.findViewById(R.id.iv_car_detail_compare)!!)
        next(first, CompareActivity::class.java)

        // Truck 5 is already in the basket from the first detail, so the list under truck 6 holds
        // exactly one row.
        val second = detail(6)
        tap(second.findViewById(R.id.iv_car_detail_compare)!!)
        val compare = next(second, CompareActivity::class.java)
        val bottom = compare.findViewById<RecyclerView>(R.id.rv_compare_bottom)!!
        waitUntil { bottom.findViewById<View>(R.id.rl_compare) != null }
        assertEquals(1, bottom.adapter!!.itemCount)
        val tv = compare.findViewById<TextView>(R.id.tv_compare)!!

        // Nothing checked yet: the button does nothing.
        tv.performClick()
        // nextStartedActivity is null: the unchecked tap started nothing.
        assertNull(shadowOf(compare).nextStartedActivity)
        // Taps on the button count once in 2 s.
        val wait = System.currentTimeMillis() + 2100
        // This waits on wall-clock time, so the test runs for at least 2.1 s.
        waitUntil { System.currentTimeMillis() > wait }

        tap(bottom.findViewById(R.id.rl_compare)!!)
        // Checking one row also counts the open truck, hence 2.
        assertEquals("开始对比（2）", tv.text.toString())
        tv.performClick()

        val table = next(compare, CompareDetailActivity::class.java)
        val view = table.findViewById<ViewGroup>(R.id.vh_table_view)!!
        // 4.5万 is truck 6's price (see the first test), so 14.3万 is truck 5's. Seeing it means the
        // checked truck's column has been bound.
        waitUntil { texts(view).contains("14.3万") }
        val cells = texts(view)
        val titles = listOf(5, 6).map { api("/product/detail", "product_id" to "$it").getAsJsonObject("data")["title"].asString }
        // Header: the current truck first, then the checked one; each row holds one cell per truck.
        assertTrue(cells.indexOf(titles[1]) in 0 until cells.indexOf(titles[0]))
        assertTrue(cells.containsAll(listOf("价格", "4.5万", "14.3万", "马力", "420", "基础信息", "重要信息")))
        // The text "null" would mean a missing field was printed as it is.
        assertFalse(cells.contains("null"))
    }
}
