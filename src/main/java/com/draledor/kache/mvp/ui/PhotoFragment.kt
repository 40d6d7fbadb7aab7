/*
 * Shows one image, loaded by URL from the fragment arguments, in a PhotoView. A tap finishes the
 * host activity, and a long press offers a single option that downloads the same URL into a newly
 * created image file. The download callbacks post the result to a PhotoHandler, which holds the
 * fragment only weakly. On success the handler scans the saved file and shows its path in a toast;
 * on failure it shows an error toast.
 */
package com.draledor.kache.mvp.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.draledor.kache.R
import com.draledor.kache.app.util.ApkDownloader
import com.draledor.kache.app.util.DensityHelper
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import java.io.File
import java.lang.ref.WeakReference

class PhotoFragment: BaseFragment<IPresenter>() {
    /**
     * Set in initData; the download callbacks reach it through a safe call.
     */
    private var photoHandler: PhotoHandler? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_photo, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        photoHandler =  PhotoHandler(this)

        // If the argument is absent, url stays null and is passed as is to both Glide and the
        // downloader.
        val url = arguments?.getString("bundle1")

        // requireView() throws if the fragment has no view yet, so this must run after initView
        // has returned a view.
        Glide.with(ourActivity).load(url).into(requireView().findViewById<PhotoView>(R.id.photo_view))
        requireView().findViewById<PhotoView>(R.id.photo_view).setOnClickListener {
            ourActivity.finish()
        }

        requireView().findViewById<PhotoView>(R.id.photo_view).setOnLongClickListener {
            AlertDialog.Builder(ourActivity)
                    .setItems(arrayOf("保存图片")) { dialog, which ->
                        val f = DensityHelper.createImageFile(ourActivity)
                        ApkDownloader.getInstance().download(url, f, object : ApkDownloader.DownloadCallback {
                            override fun onProgress(progress: Int) {

                            }

                            override fun onSuccess() {
                                // The file path goes in obj as a String; the handler reads it back
                                // with toString().
                                val msg = Message()
                                msg.what = 0
                                msg.obj = f.path
                                photoHandler?.sendMessage(msg)
                            }

                            override fun onFailure() {
                                // Deletes the file created before the download so that a failed
                                // save leaves no file behind.
                                f.delete()
                                photoHandler?.sendEmptyMessage(1)
                            }
                        })
                    }
                    .create()
                    .show()
            // Returning true consumes the long press, so the click listener does not also finish
            // the activity.
            return@setOnLongClickListener true
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // do nothing
    }

    override fun setData(data: Any?) {
        // do nothing
    }

    /**
     * Handler() binds to the Looper of the thread that constructs it, which is the thread calling
     * initData. The WeakReference lets the fragment be collected while a download is still
     * pending.
     */
    private class PhotoHandler(photoFragment : PhotoFragment) : Handler() {
        private var photoFragment : WeakReference<PhotoFragment>? = null

        init {
            this.photoFragment = WeakReference(photoFragment)
        }

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            photoFragment?.get()?.apply {
                // The photo may have been closed since the save began, so the app's context is used.
                val appContext = ourActivity.applicationContext
                // what 0 is sent only on a successful save, with obj holding the saved file path;
                // what 1 on a failed one.
                if (msg?.what == 0) {
                    val path = msg.obj.toString()
                    DensityHelper.scanFile(appContext, File(path))
                    Toast.makeText(appContext, "图片保存至：$path", Toast.LENGTH_SHORT).show()
                } else if (msg?.what == 1) {
                    Toast.makeText(appContext, "图片保存失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
