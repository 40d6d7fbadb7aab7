/*
 * Covers login by SMS code and by password, the refusal of an empty phone or a wrong code, and the
 * code button's countdown, all through the real screens and the server. Only smsCodeLogsTheUserIn
 * uses the base class's login helper; the others start LoginActivity themselves.
 */
package com.draledor.kache.mvp.ui.account

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.draledor.kache.AppTestBase
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.mvp.widget.CountTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LoginTest : AppTestBase() {
    @Test
    fun smsCodeLogsTheUserIn() {
        val login = login()
        // The countdown started by the code request is still running when login completes.
        assertTrue(login.findViewById<CountTextView>(R.id.ctv_login)!!.isRunning)
        assertEquals("13800000000", KacheApplication.getInstance().userInfo!!.mobile)
        // A successful login closes the login screen.
        assertTrue(login.isFinishing)
    }

    @Test
    fun aNewCodeCountsDownAloneOnceTheLastHasEnded() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.et_login_phone)!!.setText("13800000000")
        val countdown = login.findViewById<CountTextView>(R.id.ctv_login)!!
        // tap sends touch events through the window, as a finger would, instead of calling
        // performClick.
        tap(countdown)
        val tapped = System.currentTimeMillis()
        waitUntil { countdown.isRunning }
        // Sixty seconds of looper time run the countdown to its end without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("重新获取", countdown.text.toString())
        // Taps count once in 2 s.
        waitUntil { System.currentTimeMillis() > tapped + 2100 }
        tap(countdown)
        waitUntil { countdown.isRunning }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // 58s after one second means the label moves by a single timer's ticks; any timer left
        // over from the first countdown would push it further.
        assertEquals("58s", countdown.text.toString())
    }

    @Test
    fun passwordLogsTheUserIn() {
        val login = start(LoginActivity::class.java)
        login.findViewById<View>(R.id.tv_login_psw)!!.performClick()
        // The password screen is started from the intent LoginActivity asked the system to start.
        val psw = next(login, PswLoginActivity::class.java)
        psw.findViewById<EditText>(R.id.et_psw_login_phone)!!.setText("13800000000")
        psw.findViewById<EditText>(R.id.et_psw_login_psw)!!.setText("123456")
        psw.findViewById<View>(R.id.cbPrivacyPolicy)!!.performClick()
        psw.findViewById<View>(R.id.btn_psw_login)!!.performClick()
        waitUntil { psw.isFinishing }
        assertEquals("13800000000", KacheApplication.getInstance().userInfo!!.mobile)
        // Logging in on the password screen also finishes the login screen beneath it.
        assertTrue(login.isFinishing)
    }

    @Test
    fun emptyPhoneOrWrongCodeDoesNotLogIn() {
        val login = start(LoginActivity::class.java)
        login.findViewById<View>(R.id.ctv_login)!!.performClick()
        assertEquals("请输入手机号", lastToast())
        // With no phone entered, no SMS request reaches the server, so its log has no SMS line.
        assertTrue(server.log().none { it.startsWith("SMS") })

        login.findViewById<EditText>(R.id.et_login_phone)!!.setText("13800000000")
        login.findViewById<EditText>(R.id.et_login_code)!!.setText("000000")
        login.findViewById<View>(R.id.cbPrivacyPolicy)!!.performClick()
        login.findViewById<View>(R.id.btn_login)!!.performClick()
        // No code was requested, so the entered code cannot match one the server sent.
        waitUntil { lastToast() == "验证码错误" }
        assertNull(KacheApplication.getInstance().userInfo)
        assertFalse(login.isFinishing)
    }
}
