/*
 * Checks what a Home banner tap opens. A banner with a link opens WebActivity on that page, and
 * one without a link opens its truck's detail. The banner's inner ViewPager decides which banner
 * the tap reaches. The web screen's progress bar is driven by calling the page's chrome client by
 * hand.
 */
package com.draledor.kache.mvp.ui.home

import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import cn.bingoogolapple.bgabanner.BGABanner
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.WebActivity
import com.draledor.kache.mvp.ui.buy.CarDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The web page as a Home banner opens it. */
class WebTest : HomeTestBase() {
    @Test
    fun aBannerOpensItsPageOrElseItsTruck() {
        val main = openHome()
        val banner = main.findViewById<BGABanner>(R.id.banner_home)!!
        val pager = banner.getChildAt(0) as ViewPager
        // The server sends three banners; waiting for them keeps setCurrentItem from running on an
        // empty adapter.
        waitUntil { pager.adapter?.count == 3 }

        // The second banner has no link: it opens its truck.
        pager.setCurrentItem(1, false)
        // The tap lands on the banner, and the pager's current item decides which banner's target
        // starts.
        tap(banner)
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(CarDetailActivity::class.java.name, detail.component!!.className)
        // Truck 3's id is sent as a string under "bundle1".
        assertEquals("3", detail.getStringExtra("bundle1"))

        pager.setCurrentItem(0, false)
        tap(banner)
        val web = next(main, WebActivity::class.java)
        assertEquals("春季二手卡车节", text(web, R.id.tv_toolbar_title))
        // The Tencent view runs on the system WebView here; the page engine's progress is played in.
        val page = (web.findViewById<ViewGroup>(R.id.view_parent)!!.getChildAt(0) as com.tencent.smtt.sdk.WebView).view as android.webkit.WebView
        // The page URL is loaded exactly as the server gave it.
        assertEquals("http://localhost:18080/ads/1.html", shadowOf(page).lastLoadedUrl)
        val bar = web.findViewById<ProgressBar>(R.id.pb_web_progress)!!
        // Under 100 the bar is shown with the reported value; at 100 it is hidden.
        shadowOf(page).webChromeClient.onProgressChanged(page, 40)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(40, bar.progress)
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        assertEquals(View.GONE, bar.visibility)

    }
}
