/*
 * Hosts six SaleRecordFragment pages in a ViewPager tied to a TabLayout, giving each page a status
 * filter under "bundle1". initData creates the fragments in tab order, fills the fragments list
 * and only then calls setupViewPager, which hands that list and titles to the adapter. The two
 * must keep the same length and order. Data loads lazily: selecting a tab calls showFragment,
 * which triggers loadPage at most once per fragment.
 */
package com.draledor.kache.mvp.ui.sale

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.BaseActivity
import com.draledor.kache.mvp.ui.adapter.MainPagerAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import kotlinx.android.synthetic.main.activity_sale_record.*

class SaleRecordActivity : BaseActivity<IPresenter>() {

    // Held in fields so the tab listener can map a position back to its fragment.
    private lateinit var all: SaleRecordFragment
    private lateinit var appointment: SaleRecordFragment
    private lateinit var check: SaleRecordFragment
    private lateinit var sale: SaleRecordFragment
    private lateinit var transfer: SaleRecordFragment
    private lateinit var sold: SaleRecordFragment

    // Six titles whose order must match the fragments list and the positions in onTabSelected.
    private val titles = arrayOf(
            "全部",
            "预约中", "检测中", "售卖中", "过户中", "已售出")

    // Must be filled before setupViewPager runs, since the adapter receives this list.
    private val fragments: ArrayList<Fragment> = ArrayList()

    private fun setupViewPager() {
        // A limit of 6 keeps every page alive once created, so each fragment's isLazyLoad flag
        // stays with a live page.
        vp_sale_record.offscreenPageLimit = titles.size
        vp_sale_record.adapter = MainPagerAdapter(ourActivity.supportFragmentManager, titles, fragments)

        // Creates the tabs from the adapter's pages and titles.
        tab_sale_record.setupWithViewPager(vp_sale_record)
        tab_sale_record.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab or a position outside 0..5 falls to the empty branch and loads
                // nothing.
                when (tab?.position) {
                    0 -> showFragment(all)
                    1 -> showFragment(appointment)
                    2 -> showFragment(check)
                    3 -> showFragment(sale)
                    4 -> showFragment(transfer)
                    5 -> showFragment(sold)
                    else -> {
                    }
                }
            }

        })
        // Lets a swipe select the matching tab, which also reaches onTabSelected and its lazy
        // load.
        vp_sale_record.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_sale_record))
    }

    // Loads a tab's data only the first time it is selected
    private fun showFragment(fragment: SaleRecordFragment) {
        // loadPage runs at most once per fragment; later selections reuse the loaded data.
        if (!fragment.isLazyLoad) {
            // The flag is set before loadPage, so a failed load is not retried on later
            // selections.
            fragment.isLazyLoad = true
            fragment.loadPage()
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_sale_record
    }

    // Left empty, so no component is built and no presenter is injected for this activity.
    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("卖车记录")

        all = SaleRecordFragment()
        // Marked loaded up front, so showFragment never calls loadPage for the first tab.
        all.isLazyLoad = true
        val bundle1 = Bundle()
        // Status filter read by loadPage: -1 for all, then 0 to 4 for the later tabs, so tab position
        // = value + 1 (tab 3, 售卖中, carries 2).
        bundle1.putInt("bundle1", -1)
        all.arguments = bundle1
        fragments.add(all)

        // Each later tab follows the same steps: create the fragment, set its status Bundle, and
        // append it in tab order.
        appointment = SaleRecordFragment.newInstance()
        val bundle2 = Bundle()
        bundle2.putInt("bundle1", 0)
        appointment.arguments = bundle2
        fragments.add(appointment)

        check = SaleRecordFragment.newInstance()
        val bundle3 = Bundle()
        bundle3.putInt("bundle1", 1)
        check.arguments = bundle3
        fragments.add(check)

        sale = SaleRecordFragment.newInstance()
        val bundle4 = Bundle()
        bundle4.putInt("bundle1", 2)
        sale.arguments = bundle4
        fragments.add(sale)

        transfer = SaleRecordFragment.newInstance()
        val bundle5 = Bundle()
        bundle5.putInt("bundle1", 3)
        transfer.arguments = bundle5
        fragments.add(transfer)

        sold = SaleRecordFragment.newInstance()
        val bundle6 = Bundle()
        bundle6.putInt("bundle1", 4)
        sold.arguments = bundle6
        fragments.add(sold)

        setupViewPager()
    }

}
