/*
 * Drives the app's start-up paths: the welcome screen handing off to city choice or straight to
 * the main screen, the main screen's tabs, its refresh of the stored user, the update prompt, and
 * the double back press. Events registers on the default EventBus to capture what screens post,
 * and each test that uses it unregisters it. The update tests share updateDialog, which allows
 * package installs, points external storage at the folder AppUpdater already holds, opens the main
 * screen and waits for its alert.
 */
package com.draledor.kache.mvp.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.widget.RadioButton
import android.widget.TextView
import com.draledor.kache.AppTestBase
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.app.util.AppUpdater
import com.draledor.kache.app.util.JsonCache
import com.draledor.kache.mvp.event.CityHolder
import com.draledor.kache.mvp.event.IntHolder
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.CityBean
import com.draledor.kache.mvp.presenter.MainPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class AppStartTest : AppTestBase() {
    private val app get() = KacheApplication.getInstance()

    /**
     * Granted on the application's shadow, so every screen's permission checks see them.
     */
    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /** Records the events a screen posts. */
    class Events {
        // Every CityHolder and UserInfoHolder delivered while registered, in delivery order.
        val posted = ArrayList<Any>()
        @Subscriber fun city(e: CityHolder) { posted.add(e) }
        @Subscriber fun user(e: UserInfoHolder) { posted.add(e) }
    }

    @Test
    fun firstStartChoosesTheCityThenOpensTheMainScreen() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Registered before the welcome screen starts, so the city event posted by the tap below
        // is caught.
        val events = Events().also { EventBus.getDefault().register(it) }
        val welcome = start(WelcomeActivity::class.java)
        val cities = next(welcome, CityListActivity::class.java)
        assertTrue(welcome.isFinishing)
        // The located city (the location stand-in's) replaces the first row, the server's cities follow.
        waitUntil { cities.findViewById<TextView>(R.id.tv_city_loc)?.text.toString() == "北京市" }
        tap(cities.findViewById(R.id.tv_city_loc)!!)
        assertEquals("北京", app.cityBean!!.c_name)
        // single() also proves that the tap posted exactly one event.
        assertEquals(1, (events.posted.single() as CityHolder).cityBean.id)
        next(cities, MainActivity::class.java)
        // The chosen city is stored under CITY_BEAN, which is what lets the second start below
        // skip the city list.
        assertEquals(1, JsonCache.getObject("CITY_BEAN", app, CityBean::class.java)!!.id)
        EventBus.getDefault().unregister(events)

        // A stored city: the next start goes straight to the main screen.
        next(start(WelcomeActivity::class.java), MainActivity::class.java)
    }

    @Test
    fun aLocatedCityWithoutServiceIsNotChosen() {
        // The kache.location.city property sets the city the app locates; it is cleared in finally
        // because system properties outlive the test in this JVM.
        System.setProperty("kache.location.city", "拉萨市")
        try {
            grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val cities = start(CityListActivity::class.java)
            waitUntil { cities.findViewById<TextView>(R.id.tv_city_loc)?.text.toString() == "拉萨市" }
            tap(cities.findViewById(R.id.tv_city_loc)!!)
            // The refusal shows as a snackbar, not a toast; no city is stored and no screen is
            // started.
            waitUntil { cities.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text.toString() == "拉萨市暂未开通服务，敬请期待" }
            assertNull(app.cityBean)
            assertNull(shadowOf(cities).nextStartedActivity)
        } finally {
            System.clearProperty("kache.location.city")
        }
    }

    @Test
    fun mainScreenSwitchesTabsByTapSwipeAndEvent() {
        val main = openMain()
        val pager = main.findViewById<ViewPager>(R.id.vp_main)!!
        // Each kind of switch moves the other side: the button moves the page, the page checks its
        // button, and the event does both.
        main.findViewById<RadioButton>(R.id.rb_buy)!!.performClick()
        assertEquals(1, pager.currentItem)
        pager.currentItem = 2
        assertTrue(main.findViewById<RadioButton>(R.id.rb_sale)!!.isChecked)
        // IntHolder(3) selects page 3, the user tab.
        EventBus.getDefault().post(IntHolder(3))
        assertEquals(3, pager.currentItem)
        assertTrue(main.findViewById<RadioButton>(R.id.rb_user)!!.isChecked)
    }

    @Test
    fun mainScreenRefreshesTheLoggedInUser() {
        login()
        // The stored nickname is changed first, so the refresh shows up as the server's value
        // returning.
        app.userInfo = app.userInfo!!.apply { nickname = "旧名字" }
        val events = Events().also { EventBus.getDefault().register(it) }
        openMain()
        waitUntil { app.userInfo!!.nickname == "张师傅" }
        // The refresh posts exactly one UserInfoHolder, carrying the refreshed user.
        assertEquals("张师傅", (events.posted.filterIsInstance<UserInfoHolder>().single()).userInfo!!.nickname)
        EventBus.getDefault().unregister(events)
    }

    private fun updateDialog(): AlertDialog {
        // Install permission is on, and external storage is AppUpdater's own folder, so the
        // download lands where updateDir looks.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        openMain()
        var dialog: AlertDialog? = null
        // Waits for the latest shown AlertDialog, since the version check is a network request.
        waitUntil { dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull(); dialog?.isShowing == true }
        return dialog!!
    }

    /** The app reads its external storage folder once per JVM, so every test is given that one. */
    private val storage get() = AppUpdater::class.java.getDeclaredField("externalDir").apply { isAccessible = true }.get(null) as File

    /**
     * The folder the app downloads updates into; the tests assert on its contents.
     */
    private val updateDir get() = File(storage, "${app.packageName}/update")

    @Test
    fun newerVersionIsDownloadedAndHandedToTheInstaller() {
        // The installed app and the downloaded package carry the same signature.
        val signature = Signature("0a0b0c")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(signature)
        val now = System.currentTimeMillis()
        // The archive is named after the minute of the download, and the download may cross into
        // the next minute, so archive info is registered for both names.
        for (t in listOf(now, now + 60_000)) {
            val path = File(updateDir, SimpleDateFormat("yyyyMMddHHmm").format(Date(t)) + ".apk").path
            shadowOf(app.packageManager).setPackageArchiveInfo(path, PackageInfo().apply { packageName = app.packageName; signatures = arrayOf(signature) })
        }
        val dialog = updateDialog()
        assertEquals("发现新版本", dialog.findViewById<TextView>(android.support.v7.appcompat.R.id.alertTitle)!!.text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var install: Intent? = null
        waitUntil { install = shadowOf(app).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The package is handed to the installer through the app's FileProvider authority.
        assertEquals("com.draledor.kache.fileprovider", install!!.data!!.authority)
        // The single file is compared with target/kache.apk, so the download must be complete.
        assertEquals(File("target/kache.apk").length(), updateDir.listFiles()!!.single().length())
    }

    @Test
    fun packageSignedByAnotherKeyIsRefusedAndDeleted() {
        // Unlike the test above, no signatures are registered for the installed app or the
        // archive, and the app's check refuses the file.
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { lastToast() == "安装包校验失败" }
        // A refused package is deleted, and no installer is started.
        assertTrue(updateDir.listFiles()!!.isEmpty())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun updateIsOfferedOnlyForANewerVersion() {
        // Versions compare part by part as numbers: 10 beats 9 in the third part, and 1.1 wins at
        // the second part; 1.0 is not newer than 1.0.0, and null is never newer.
        assertTrue(MainPresenter.isNewer("1.0.1", "1.0.0"))
        assertTrue(MainPresenter.isNewer("1.0.10", "1.0.9"))
        assertTrue(MainPresenter.isNewer("1.1", "1.0.9"))
        assertFalse(MainPresenter.isNewer("1.0.0", "1.0.0"))
        assertFalse(MainPresenter.isNewer("1.0", "1.0.0"))
        assertFalse(MainPresenter.isNewer("0.9.9", "1.0.0"))
        assertFalse(MainPresenter.isNewer(null, "1.0.0"))
    }

    @Test
    fun backLeavesOnlyWhenPressedTwice() {
        val main = openMain()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // onKeyDown is called directly; the first press only warns and the second finishes the
        // screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals("再按一次退出", lastToast())
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)
    }
}
