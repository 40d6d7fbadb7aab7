/*
 * Hands a fixed list of fragments to a ViewPager by position, with titles matched by the same
 * index.
 */
package com.draledor.kache.mvp.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/** Pages of fragments, with the titles a TabLayout shows when there are any. */
class MainPagerAdapter(fm: FragmentManager, private val titles: Array<String>?, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * A null titles array, or one shorter than the fragments, gives a null title rather than an
     * exception.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}
