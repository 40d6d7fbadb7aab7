/*
 * Shows one web page in a browser view built in code. The toolbar title comes from the "bundle1"
 * extra and the URL from "bundle2". initData creates the view and fills view_parent with it. It
 * sets file access, JavaScript, DOM storage, app cache, database and geolocation options, with
 * storage in private app directories. It attaches a page client and a progress client, then loads
 * the URL. onDestroy detaches and destroys the same view.
 */
package com.draledor.kache.mvp.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.draledor.kache.R
import com.draledor.kache.mvp.widget.BrowserWebView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity<IPresenter>(){
    private lateinit var x5WebView: BrowserWebView
    private var url:String = ""
    // It overrides nothing, so page loading keeps the default WebViewClient behaviour.
    class WebActivityClient: WebViewClient()
    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData(bundle: Bundle?) {
        val title = intent.getStringExtra("bundle1")
        setToolbarTitle(title)
        x5WebView = BrowserWebView(this,null)
        view_parent.addView(x5WebView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val webSettings = x5WebView.settings
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true)
        //设置布局方式**/
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //是否启动缩放工能
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls= true
        // 支持内容重新布局
        webSettings.useWideViewPort = true
        // 支持多窗口。如果设置为true，主程序要实现onCreateWindow(WebView, boolean, boolean, Message)
        webSettings.setSupportMultipleWindows(false)
        // Used with the wide viewport above, the page loads zoomed out to the screen width.
        webSettings.loadWithOverviewMode = true
        // 开启应用缓存
        webSettings.setAppCacheEnabled(true)
        //是否启用会话和本地存储。
        webSettings.domStorageEnabled = true
        //开启JavaScript支持。
        webSettings.javaScriptEnabled = true
        // 启用地理定位
        webSettings.setGeolocationEnabled(true)
        //设置缓存大小
        webSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        // 设置缓存的路径
        val appCacheDir = this.getDir("appcache", android.content.Context.MODE_PRIVATE)
        // getDir creates the directory in the app's private storage if it does not exist, so the
        // cache path is always there.
        webSettings.setAppCachePath(appCacheDir.path)
        // 设置数据库缓存路径
        val dir = this.getDir("databases", android.content.Context.MODE_PRIVATE)
        webSettings.databasePath = dir.path
        //设置定位的数据库路径
        val dir1 = this.getDir("geolocation", android.content.Context.MODE_PRIVATE)
        webSettings.setGeolocationDatabasePath(dir1.getPath())
        // Plugins load only on demand, not automatically with the page.
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        x5WebView.setWebViewClient(WebActivityClient())
        x5WebView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress 100 hides the bar. Any lower value shows it again if hidden and sets
                // its level, so a new load after one has finished (for example at 30) brings the
                // bar back.
                if (newProgress == 100) {
                    pb_web_progress.visibility = View.GONE
                } else {
                    if (pb_web_progress.visibility == View.GONE) {
                        pb_web_progress.visibility = View.VISIBLE
                    }
                    pb_web_progress.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        })
        // The URL is loaded last, after both clients are set, so progress from the first load
        // reaches the bar.
        x5WebView.loadUrl(intent.getStringExtra("bundle2"))
    }

    override fun initView(bundle: Bundle?): Int {
        return R.layout.activity_web
    }

    // The WebView was made here, so its page, timers and scripts end with the screen.
    override fun onDestroy() {
        // The view is detached from view_parent before destroy is called, and both happen before
        // the activity's own teardown.
        view_parent.removeView(x5WebView)
        x5WebView.destroy()
        super.onDestroy()
    }
}
