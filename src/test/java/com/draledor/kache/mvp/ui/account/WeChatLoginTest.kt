/*
 * Tests login through WeChat, from the SendAuth request the app sends to the answer delivered to
 * WXEntryActivity. It covers a new account that must bind a phone, then a second login with the
 * same code. installWeChat makes the SDK find WeChat installed, and weChatLogin plays both sides
 * of the exchange. The code in the answer decides which user the server returns.
 */
package com.draledor.kache.mvp.ui.account

import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.draledor.kache.AppTestBase
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * WeChat's part is played with the SDK's own classes: a com.tencent.mm package with WeChat's
 * certificate (which the SDK checks before it sends), and an answer sent back through the SDK's
 * message channel to the app's WXEntryActivity.
 */
class WeChatLoginTest : AppTestBase() {
    private val app get() = KacheApplication.instance

    private fun installWeChat() {
        // The certificate is read by reflection from the SDK's private constant, so the installed
        // package passes the SDK's check whatever value it holds.
        val cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
            .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(cert))
        })
    }

    /** Taps WeChat login; as WeChat, grants the app's request for the user that [code] stands for. */
    private fun weChatLogin(login: LoginActivity, code: String) {
        login.findViewById<View>(R.id.cbPrivacyPolicy)!!.performClick()
        login.findViewById<View>(R.id.tv_wx_login)!!.performClick()
        // The app's request is the next started intent, addressed to the WeChat package, with the
        // auth request in its extras.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", sent.component!!.packageName)
        // Rebuilt from the extras so that its scope and state can be read.
        val req = SendAuth.Req(sent.extras)
        assertEquals("snsapi_userinfo", req.scope)

        val bundle = Bundle()
        // state is echoed from the request, as a real answer would echo it, while code picks the
        // user the server returns.
        SendAuth.Resp().apply { this.code = code; state = req.state }.toBundle(bundle)
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        // A context that reports the WeChat package name, so the message appears to come from
        // WeChat.
        val weChat = object : ContextWrapper(app) { override fun getPackageName() = "com.tencent.mm" }
        // send must succeed and start the app's entry activity; the intent it started is then run
        // for real below.
        assertTrue(MMessageActV2.send(weChat, MMessageActV2.Args().apply { targetPkgName = app.packageName; this.bundle = bundle }))
        val answer: Intent = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, answer.component!!.className)
        start(WXEntryActivity::class.java, answer)
    }

    @Test
    fun newWeChatAccountIsBoundToAPhoneAndThenLogsIn() {
        installWeChat()
        val login = start(LoginActivity::class.java)
        weChatLogin(login, "wx-code-new-user")
        val bind = next(login, BindPhoneActivity::class.java)
        // A new WeChat user is not logged in until a phone is bound.
        assertNull(KacheApplication.getInstance().userInfo)

        bind.findViewById<EditText>(R.id.et_bind_phone)!!.setText("13900000001")
        bind.findViewById<View>(R.id.ctv_bind)!!.performClick()
        // Binding asks for its code with the SMS type bind_accout.
        bind.findViewById<EditText>(R.id.et_bind_code)!!.setText(smsCode("13900000001", "bind_accout"))
        bind.findViewById<View>(R.id.btn_bind)!!.performClick()
        waitUntil { bind.isFinishing }
        val user = KacheApplication.getInstance().userInfo!!
        assertEquals("13900000001", user.mobile)
        // The account made for the new WeChat user gets a nickname with this prefix.
        assertTrue(user.nickname.startsWith("微信用户"))
        assertTrue(login.isFinishing)

        // Clearing the user and repeating with the same code shows that the account is now linked:
        // the app logs in directly, with no bind screen.
        KacheApplication.getInstance().userInfo = null
        val again = start(LoginActivity::class.java)
        weChatLogin(again, "wx-code-new-user")
        waitUntil { again.isFinishing }
        assertEquals("13900000001", KacheApplication.getInstance().userInfo!!.mobile)
    }

    @Test
    fun withoutWeChatInstalledNothingIsSent() {
        val login = start(LoginActivity::class.java)
        login.findViewById<View>(R.id.cbPrivacyPolicy)!!.performClick()
        login.findViewById<View>(R.id.tv_wx_login)!!.performClick()
        // With no WeChat package installed, the app shows a toast and starts nothing.
        assertEquals("用户未安装微信", lastToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
