/*
 * Robolectric tests of the User tab in MainActivity with and without a login. Logged out, the tab
 * shows the login label, and tapping favourites and then the login row leads to LoginActivity.
 * Logged in, the tab shows the server's nickname, and its favourites, history and settings entries
 * open FavorActivity, RecordActivity and SettingActivity in turn.
 */
package com.draledor.kache.mvp.ui.user

import android.view.View
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.account.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class UserTabTest : UserTestBase() {
    @Test
    fun loggedOutTheTabOffersOnlyTheLogin() {
        val main = openUserTab()
        assertEquals("点击登录", text(main, R.id.tv_user_name))
        main.findViewById<View>(R.id.tv_user_fav)!!.performClick()
        main.findViewById<View>(R.id.ll_user_login)!!.performClick()
        next(main, LoginActivity::class.java)
    }

    @Test
    fun loggedInTheTabShowsTheAccountAndItsEntries() {
        login()
        val main = openUserTab()
        assertEquals(serverUser().get("nickname").asString, text(main, R.id.tv_user_name))
        main.findViewById<View>(R.id.tv_user_fav)!!.performClick()
        next(main, FavorActivity::class.java)
        main.findViewById<View>(R.id.tv_user_scan_record)!!.performClick()
        next(main, RecordActivity::class.java)
        main.findViewById<View>(R.id.iv_user_setting)!!.performClick()
        next(main, SettingActivity::class.java)
    }
}
