/*
 * Wraps the Tencent X5 WebView as an in-app browser with a white background, JavaScript, zoom, DOM
 * storage and geolocation turned on, and page caching turned off. Link clicks are routed back into
 * the same view by the nested client, and settings are applied once during construction. Its
 * drawChild override draws children as usual and returns that result.
 */
package com.draledor.kache.mvp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient


@SuppressLint("SetJavaScriptEnabled")
internal class BrowserWebView(context: Context , attrs: AttributeSet?) : WebView(context, attrs) {


    /**
     * One client instance is created with the view and registered in init.
     */
    private val urlClient = UrlOverrideClient()
    internal var title: TextView? = null

    internal class UrlOverrideClient : WebViewClient() {
        /**
         * Loading the URL here and returning true keeps every clicked link inside this view
         * instead of handing it to the host to open elsewhere.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            view.loadUrl(url)
            return true
        }
    }


    init {
        // Runs after the field initializers, so urlClient already exists when it is registered.
        this.let {
            it.setBackgroundColor(Color.WHITE)
            it.setWebViewClient(urlClient)
        }

        configureSettings()


        // view is the inner view returned by the X5 WebView's getView(), which is made clickable
        // rather than this wrapper.
        view.let {
            it.isClickable = true
        }
    }


    private fun configureSettings() {
        settings.let {
            // js可用
            it.javaScriptEnabled = true
            // js重新打开窗口被允许
            it.javaScriptCanOpenWindowsAutomatically = true
            // 支持访问文件
            it.allowFileAccess = true
            // 缩小布局算法
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            // 缩放控制
            it.setSupportZoom(true)
            // 内置缩放
            it.builtInZoomControls = true
            // 宽视区域
            it.useWideViewPort = true
            // 多窗口允许
            it.setSupportMultipleWindows(true)
            // 应用缓存
            it.setAppCacheEnabled(true)
            // domStorage
            it.domStorageEnabled = true
            // 地理定位
            it.setGeolocationEnabled(true)
            // 应用缓存最大容量
            it.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)

            // With ON_DEMAND, plugin content shows a placeholder and only loads when it is tapped.
            it.setPluginState(WebSettings.PluginState.ON_DEMAND)

            // 缓存模式
            it.cacheMode = WebSettings.LOAD_NO_CACHE
        }


    }


    /**
     * The child is drawn by the superclass first and its result is returned unchanged, so the
     * save/restore pair leaves the canvas state as it was.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val result = super.drawChild(canvas, child, drawingTime)

        canvas.save()

        // paint is configured but not used for drawing
        val paint = Paint()
        paint.color = 0x7FFF0000
        paint.textSize = 24.0f
        paint.isAntiAlias = true
        this.getX5WebViewExtension()
        canvas.restore()
        return result
    }

}
