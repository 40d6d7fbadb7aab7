/*
 * Page-change listener that keeps a detail row's counter in step with its banner, as the current
 * page (counted from one) over the list size.
 */
package com.draledor.kache.mvp.ui.adapter

import android.support.v4.view.ViewPager

import cn.bingoogolapple.bgabanner.BGABanner

import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R

class CarDetailPageListener(private val holder: BaseViewHolder, private val banner: BGABanner, private val list: ArrayList<String>)
    : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Reads banner.currentItem, not position. With currentItem 2 and 5 images the text becomes
        // "3/5".
        holder.setText(R.id.tvCount, "${banner.currentItem + 1}/${list.size}")
    }

}
