/*
 * Robolectric tests of the settings and nickname-edit screens, reached as a logged-in user from
 * MainActivity's User tab. Each change is checked against the server's account data from
 * serverUser() and against what the screens show. The avatar goes through the image picker, then
 * the platform crop action, then an upload. The nickname goes through ModifyInfoActivity and must
 * reach the settings row and the User tab. An empty nickname must not be sent. Logout must end the
 * token on the server and clear KacheApplication's userInfo.
 */
package com.draledor.kache.mvp.ui.user

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.MainActivity
import me.nereo.multi_image_selector.MultiImageSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

class SettingTest : UserTestBase() {
    /** Settings as the logged-in user opens them from the User tab. */
    private fun openSettings(main: MainActivity): SettingActivity {
        main.findViewById<View>(R.id.iv_user_setting)!!.performClick()
        return next(main, SettingActivity::class.java)
    }

    private fun submit(modify: ModifyInfoActivity) {
        // The submit view may not exist yet right after the activity starts, so the click waits
        // until findViewById finds it.
        waitUntil { modify.findViewById<View>(R.id.menu_submit) != null }
        modify.findViewById<View>(R.id.menu_submit)!!.performClick()
    }

    @Test
    fun changesTheAvatar() {
        login()
        // The camera permission is granted before the tap, because the picker launch is expected
        // right after it.
        shadowOf(KacheApplication.instance).grantPermissions(Manifest.permission.CAMERA)
        val setting = openSettings(openUserTab())
        setting.findViewById<View>(R.id.iv_set_avatar)!!.performClick()
        // The first tap's time is recorded so the second pick can wait out the 2 s window from it,
        // with 100 ms to spare (clicked + 2100).
        val clicked = System.currentTimeMillis()
        // Runs the main-thread work the click posted, so the picker's start is on record before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val pick = shadowOf(setting).nextStartedActivityForResult
        assertEquals(MultiImageSelectorActivity::class.java.name, pick.intent.component!!.className)
        val photo = File(setting.cacheDir, "photo.jpg")
        // A real 40×40 JPEG is written so that the crop intent points at a file that exists and
        // can later serve as the crop's output.
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Answers the picker as the selector would: RESULT_OK, with the chosen path in
        // EXTRA_RESULT.
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, arrayListOf(photo.path)))

        val crop = shadowOf(setting).nextStartedActivityForResult
        // The picked file must be handed to the system crop action by its file Uri.
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        assertEquals(Uri.fromFile(photo), crop.intent.data)
        // the crop screen writes its square where it was asked to
        val cropped = File(crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!)
        photo.copyTo(cropped, overwrite = true)
        // The OK result carries an empty intent, so the app has to read the square from the
        // EXTRA_OUTPUT file, not from the result.
        shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, Intent())

        // The success toast marks the end of the upload and the profile update; only then is the
        // server read.
        waitUntil { lastToast() == "头像修改成功" }
        val avatar = serverUser().get("avatar").asString
        assertNotEquals("", avatar)
        // The server's new avatar must also be copied into the app's cached userInfo.
        assertEquals(avatar, KacheApplication.instance.userInfo!!.avatar)

        // Another pick whose crop is cancelled uploads nothing (taps count once in 2 s).
        waitUntil { System.currentTimeMillis() > clicked + 2100 }
        setting.findViewById<View>(R.id.iv_set_avatar)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker returns the same photo again, and the crop that follows is cancelled with no
        // data intent.
        shadowOf(setting).receiveResult(shadowOf(setting).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, arrayListOf(photo.path)))
        shadowOf(setting).receiveResult(shadowOf(setting).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // Gives an unwanted upload up to 2 s to show; runCatching swallows the failed wait, so the
        // assertion below decides the test either way.
        runCatching { waitUntil(2_000) { serverUser().get("avatar").asString != avatar } }
        assertEquals(avatar, serverUser().get("avatar").asString)
    }

    @Test
    fun changesTheNickname() {
        login()
        val main = openUserTab()
        val setting = openSettings(main)
        setting.findViewById<View>(R.id.ll_set_nickname)!!.performClick()
        val modify = next(setting, ModifyInfoActivity::class.java)
        val field = modify.findViewById<EditText>(R.id.fde_modify)!!
        // The edit field must open already holding the server's current nickname.
        assertEquals(serverUser().get("nickname").asString, field.text.toString())

        field.setText("老王")
        submit(modify)
        // The finishing ModifyInfoActivity marks that the save came back; only then are the server
        // and the screens compared.
        waitUntil { modify.isFinishing }
        assertEquals("老王", serverUser().get("nickname").asString)
        assertEquals("老王", text(setting, R.id.tv_set_nickname))
        // The MainActivity beneath the settings screen must show the new name too, not only the
        // server and the settings row.
        assertEquals("老王", text(main, R.id.tv_user_name))
    }

    @Test
    fun anEmptyNicknameIsNotSent() {
        login()
        val before = serverUser().get("nickname").asString
        // Started on its own, without the settings screen, since only the submit path is under
        // test.
        val modify = start(ModifyInfoActivity::class.java)
        modify.findViewById<EditText>(R.id.fde_modify)!!.setText("")
        submit(modify)
        // Gives the main looper a second for any request or finish the submit might post; the
        // screen must stay open and the server name unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(modify.isFinishing)
        assertEquals(before, serverUser().get("nickname").asString)
    }

    @Test
    fun logsOutAndTheTabShowsTheLogin() {
        login()
        // The token is kept so the server can be asked afterwards whether it still answers to it.
        val token = KacheApplication.instance.userInfo!!.token
        val main = openUserTab()
        val setting = openSettings(main)
        setting.findViewById<View>(R.id.tv_set_logout)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // get_info with the old token must stop returning code 1 before the app-side state is
        // checked.
        waitUntil { api("/user/get_info", "token" to token).get("code").asInt != 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, KacheApplication.instance.userInfo)
        // The tab must show the same label as a logged-out start (see UserTabTest).
        assertEquals("点击登录", text(main, R.id.tv_user_name))
        // Logout is expected to start MainActivity from the settings screen.
        next(setting, MainActivity::class.java)
    }
}
