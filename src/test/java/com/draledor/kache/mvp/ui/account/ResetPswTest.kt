/*
 * Resets the logged-in account's password with an SMS code. It then checks on the password screen
 * that the old password is refused and the new one logs in.
 */
package com.draledor.kache.mvp.ui.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draledor.kache.AppTestBase
import com.draledor.kache.R
import org.junit.Assert.assertEquals
import org.junit.Test

class ResetPswTest : AppTestBase() {
    /**
     * Text of the snackbar shown on activity, or null when none is shown.
     */
    private fun snackbar(activity: Activity) =
        activity.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text?.toString()

    @Test
    fun resetPasswordLogsInInsteadOfTheOldOne() {
        login()
        val reset = start(ResetPswActivity::class.java)
        // The reset screen shows the logged-in user's phone, so login() must run first.
        assertEquals("登录手机号：13800000000", text(reset, R.id.tv_reset_phone))
        reset.findViewById<View>(R.id.ctv_reset)!!.performClick()
        // The reset code is requested with type update_pass, not login's fast_login.
        reset.findViewById<EditText>(R.id.et_reset_code)!!.setText(smsCode("13800000000", "update_pass"))
        reset.findViewById<EditText>(R.id.et_reset_psw)!!.setText("abc12345")
        reset.findViewById<View>(R.id.btn_reset)!!.performClick()
        waitUntil { reset.isFinishing }
        assertEquals("密码修改成功", lastToast())

        val psw = start(PswLoginActivity::class.java)
        psw.findViewById<EditText>(R.id.et_psw_login_phone)!!.setText("13800000000")
        psw.findViewById<EditText>(R.id.et_psw_login_psw)!!.setText("123456")
        psw.findViewById<View>(R.id.cbPrivacyPolicy)!!.performClick()
        psw.findViewById<View>(R.id.btn_psw_login)!!.performClick()
        // The refusal shows as a snackbar, not as a toast.
        waitUntil { snackbar(psw) == "密码错误" }
        Thread.sleep(2100) // the login button takes one tap per two seconds
        psw.findViewById<EditText>(R.id.et_psw_login_psw)!!.setText("abc12345")
        psw.findViewById<View>(R.id.btn_psw_login)!!.performClick()
        waitUntil { psw.isFinishing }
    }
}
