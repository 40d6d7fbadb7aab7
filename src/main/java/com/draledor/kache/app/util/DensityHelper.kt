/*
 * Stateless helpers in one Kotlin object: pixel conversion, files for saved photos and the cropped
 * avatar, a media-scanner call, the system crop Intent and JPEG writing. A nested DialerHelper
 * opens the dialer and checks whether a package is installed. Every method works only on the
 * Context, Activity, Uri or File it is given, so calls need no set-up and no fixed order.
 */
package com.draledor.kache.app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen sizes, image files (saved photos, the cropped avatar) and the phone: dialer and WeChat.
 */
object DensityHelper {
    /**
     * Exposes DialerHelper as a property, so its methods are reached both as DensityHelper.dialer
     * and as DensityHelper.DialerHelper.
     */
    val dialer = DialerHelper

    /**
     * Adding 0.5 before truncating to Int rounds to the nearest pixel: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, so 28 px.
     */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** A new file for a saved photo in the pictures folder, named by the time. */
    fun createImageFile(activity: Activity): File {
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead; mkdirs does nothing when the folder already
        // exists.
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
        dir.mkdirs()
        // The name has second precision, so two calls within the same second return the same path.
        return File(dir, SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date()) + ".jpg")
    }

    /** The file the cropped avatar is written to. */
    fun createAvatarFile(activity: Activity): File = File(activity.cacheDir, "avatar.jpg")

    /** Lets the gallery see a saved file. */
    fun scanFile(context: Context, file: File) {
        // The two trailing nulls mean no MIME type hint and no completion callback.
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
    }

    /** Asks the system's crop screen for a square crop of src written to dst; the result comes back as request 1. */
    fun cropImage(activity: Activity, src: Uri, dst: Uri) {
        // outputX and outputY ask for 300 by 300 pixels, and return-data false keeps the bitmap
        // out of the result Intent, so the cropped image has to be read from dst.
        val intent = Intent("com.android.camera.action.CROP")
                .setDataAndType(src, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("outputX", 300)
                .putExtra("outputY", 300)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, dst)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        activity.startActivityForResult(intent, 1)
    }

    /** Writes the bitmap as a JPEG into file and returns the file's path. */
    fun saveBitmap(activity: Activity, bitmap: Bitmap, quality: Int, file: File): String {
        // use closes the stream even if compress throws; quality is passed to Bitmap.compress,
        // which takes 0 to 100.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return file.path
    }

    object DialerHelper {
        /** Opens the dialer with the number filled in. */
        fun callPhone(activity: Activity, phone: String?) {
            if (phone.isNullOrEmpty()) return
            // ACTION_DIAL only fills in the dialer; the user still has to press call.
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }

        fun dpToPx(context: Context, dp: Float): Int = dp2px(context, dp)

        fun isWxInstalled(application: Application): Boolean = try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            application.packageManager.getPackageInfo("com.tencent.mm", 0) != null
        } catch (e: Exception) {
            false
        }
    }
}
