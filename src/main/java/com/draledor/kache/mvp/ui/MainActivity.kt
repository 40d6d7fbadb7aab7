/*
 * Runs the app's main screen: four tab pages in a ViewPager, kept in step with a bottom
 * RadioGroup, plus an app-update flow driven by the presenter. initData sizes the top placeholder,
 * asks the presenter to check for updates and maybe load user info, builds the pager, then wires
 * the radio group. Picking a radio button moves the pager, and swiping the pager checks the
 * matching button, so either side ends with both agreeing. An event-bus subscriber and the back
 * key also act on this state. An update reaches showVersion, which may pause for install
 * permission and resume in onRequestPermissionsResult.
 */
package com.draledor.kache.mvp.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.app.util.AppUpdater
import com.draledor.kache.app.util.DoubleBackExit
import com.draledor.kache.app.util.StatusBarUtil
import com.draledor.kache.di.component.DaggerMainComponent
import com.draledor.kache.di.module.MainModule
import com.draledor.kache.mvp.contract.UpdateVersionContract
import com.draledor.kache.mvp.event.IntHolder
import com.draledor.kache.mvp.model.entity.UpdateVersion
import com.draledor.kache.mvp.presenter.MainPresenter
import com.draledor.kache.mvp.ui.adapter.MainPagerAdapter
import com.draledor.kache.mvp.ui.buy.BuyFragment
import com.draledor.kache.mvp.ui.home.HomeFragment
import com.draledor.kache.mvp.ui.sale.SaleFragment
import com.draledor.kache.mvp.ui.user.UserFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import kotlinx.android.synthetic.main.activity_main.*
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class MainActivity : BaseActivity<MainPresenter>(), UpdateVersionContract.View2 {
    /**
     * Both are kept as fields so the update can resume after the permission dialog, when
     * showVersion's locals are gone.
     */
    private var apkDownloader: AppUpdater? = null
    private var updateVersion: UpdateVersion? = null

    /**
     * 返回键双击退出
     */
    lateinit var doubleClickExitHelper: DoubleBackExit
    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    /**
     * Stores the version and builds the downloader before any permission check, so both exist when
     * the permission callback needs them.
     */
    override fun showVersion(updateVersion: UpdateVersion) {
        this.updateVersion = updateVersion
        apkDownloader = AppUpdater(getActivity(), updateVersion.apkUrl)
        //android 8.0需要获取权限才能安装应用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later, without install permission this asks for it with request
            // code 101 and returns; the update check then runs from onRequestPermissionsResult.
            if (!packageManager.canRequestPackageInstalls()) {
                val permission = arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                ActivityCompat.requestPermissions(getActivity(), permission, 101)
                return
            }
        }
        // Reached at once when no permission step is needed, such as below Android 8.0 or with
        // permission already granted.
        apkDownloader?.checkUpdate(this.updateVersion?.apkInfo)

    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(MainModule(this))
                .build()
                .inject(this)
    }

    override fun initData(bundle: Bundle?) {
        // The top placeholder gets the status bar's height, so the page content starts below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val topStatus = view_top
            topStatus.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this))
        }
        presenter?.checkUpdate()
        doubleClickExitHelper = DoubleBackExit(this)
        // User info is loaded only when the application already holds a user.
        if (KacheApplication.instance.userInfo != null) presenter?.loadUserInfo()
        initPager()
        // The home, buy and sale tabs show the placeholder with a white bar and dark icons. The
        // user tab hides it and makes the bar transparent. The pager index must match each tab's
        // position in fragments.
        rdg_main.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_home -> {
                        setupStatusBar()
                        vp_main.currentItem = 0
                    }
                    R.id.rb_buy -> {
                        setupStatusBar()
                        vp_main.currentItem = 1
                    }
                    R.id.rb_sale -> {
                        setupStatusBar()
                        vp_main.currentItem = 2
                    }
                    // This tab undoes setupStatusBar, so switching away must call it again to
                    // restore the bar.
                    R.id.rb_user -> {
                        view_top.visibility = View.GONE
                        vp_main.currentItem = 3
                        StatusBarUtil.setTransparentStatusBar(getActivity())
                    }
                }
            }
        })
    }

    /**
     * 显示顶部占位栏并恢复白色状态栏
     */
    private fun setupStatusBar() {
        view_top.visibility = View.VISIBLE
        StatusBarUtil.setStatusBarColorRes(getActivity(), R.color.white)
        StatusBarUtil.setStatusBarDarkMode(getActivity(), true)
    }

    /**
     * Order sets each page's index: home 0, buy 1, sale 2, user 3, matching the radio cases above.
     */
    private val fragments = arrayListOf<Fragment>()
    /**
     * 初始化滑动界面
     */
    private fun initPager() {
        fragments.add(HomeFragment())
        fragments.add(BuyFragment())
        fragments.add(SaleFragment())
        fragments.add(UserFragment())
        // The limit equals the page count (4), so no page is dropped when the user moves between
        // tabs.
        vp_main.offscreenPageLimit = fragments.size
        vp_main
                ?.adapter = MainPagerAdapter(
                supportFragmentManager,
                null, fragments
        )
        vp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }

            // Checking the button fires the radio listener, which applies that tab's status bar
            // setup. An index outside 0 to 3 checks nothing.
            override fun onPageSelected(p0: Int) {
                when (p0) {
                    0 -> rb_home.isChecked = true
                    1 -> rb_buy.isChecked = true
                    2 -> rb_sale.isChecked = true
                    3 -> rb_user.isChecked = true
                }
            }

        })

    }

    override fun initView(bundle: Bundle?): Int {
        return R.layout.activity_main
    }

    override fun showMessage(message: String) {
        ArmsUtils.makeText(getActivity(), message)
    }

    override fun killMyself() {
        finish()
    }

    /**
     * 切换界面
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun mainTabEvent(mainTabEvent: IntHolder) {
        // The event's value is a page index. For example, value 2 opens the sale page,
        // onPageSelected checks rb_sale, and the radio listener then sets the white status bar.
        vp_main.currentItem = mainTabEvent.value
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Only the back key goes to the double-press helper, which returns the handled result.
            // Other keys use default handling.
            KeyEvent.KEYCODE_BACK -> doubleClickExitHelper.onKeyDown(keyCode, event)
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code is checked, so the stored version is passed to the downloader once
        // the dialog closes.
        if (requestCode == 101) apkDownloader?.checkUpdate(updateVersion?.apkInfo)
    }
}
