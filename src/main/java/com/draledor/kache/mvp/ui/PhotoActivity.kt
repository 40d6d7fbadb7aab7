/*
 * Shows full-screen photos the user can swipe through, with an "index/total" counter and a back
 * button. initData reads the URL list from "bundle1" and the start index from "bundle2", then
 * makes one PhotoFragment per URL. Each fragment gets its URL under its own "bundle1" argument.
 * The fragments list must be filled before initPager, because the adapter is built from it. For
 * example, a start index of 2 with 5 URLs opens on the third photo and shows "3/5".
 */
package com.draledor.kache.mvp.ui

import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.FrameLayout
import com.draledor.kache.R
import com.draledor.kache.app.util.StatusBarUtil
import com.draledor.kache.mvp.ui.adapter.MainPagerAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import kotlinx.android.synthetic.main.activity_photo.*

class PhotoActivity : BaseActivity<IPresenter>() {
    private var photoUrls: List<String>? = null
    private var currentPosition: Int = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initData(bundle: Bundle?) {
        // The status bar is made transparent first, and the header below is then pushed down by
        // the bar's height.
        StatusBarUtil.setTransparentStatusBar(this)
        photoUrls = intent.getSerializableExtra("bundle1") as List<String>
        currentPosition = intent.getIntExtra("bundle2", 0)
        tv_count.text = "${currentPosition + 1}/${photoUrls?.size}"
        (photoUrls as ArrayList<String>).forEach {
            val fragment: Fragment = PhotoFragment()
            val bundles = Bundle()
            bundles.putString("bundle1", it)
            fragment.arguments = bundles
            fragments.add(fragment)
        }
        initPager()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val layoutParams = rl_photo.layoutParams as FrameLayout.LayoutParams
            // Height and top padding both grow by the status bar height, so the header's
            // background reaches under the transparent bar while its contents stay below it.
            layoutParams.height = layoutParams.height + StatusBarUtil.getStatusBarHeight(getActivity())
            rl_photo.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0)
            rl_photo.layoutParams = layoutParams
        }
        iv_round_back.setOnClickListener {
            finish()
        }
    }

    private val fragments = arrayListOf<Fragment>()
    private fun initPager() {
        // The off-screen limit equals the number of photos, so every loaded photo page stays in
        // memory.
        view_page_photo.offscreenPageLimit = photoUrls!!.size
        view_page_photo.
                adapter = MainPagerAdapter(
                supportFragmentManager,
                arrayOf(), fragments
        )
        // The start page is set only after the adapter is attached, so the pager opens on the
        // chosen photo.
        view_page_photo.currentItem = currentPosition
        view_page_photo.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The counter is 1-based. Moving to index 0 of 4 shows "1 / 4".
                tv_count.text = "${position + 1} / ${photoUrls?.size}"
            }

        })

    }


    override fun initView(bundle: Bundle?): Int {
        return R.layout.activity_photo
    }
}
