/*
 * Shows the city picker list with two kinds of row, the located city and ordinary cities, and each
 * reports taps on its name. scrollToSection jumps to the first city whose section starts with the
 * same letter as an index entry. It uses a layout manager that must first be passed in through
 * setLayoutManager.
 */
package com.draledor.kache.mvp.ui.adapter

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.adapter.entity.MultipleCityList

class MultipleCityListAdapter(list: ArrayList<MultipleCityList>) : BaseMultiItemQuickAdapter<MultipleCityList, BaseViewHolder>(list) {

    /**
     * Used only by scrollToSection, and null until setLayoutManager is called.
     */
    private var layoutManager: LinearLayoutManager? = null

    fun setLayoutManager(layoutManager: LinearLayoutManager?) {
        this.layoutManager = layoutManager
    }

    // 1: located city, 2: normal city entry
    init {
        addItemType(MultipleCityList.itemLocation, R.layout.item_city_location)
        addItemType(MultipleCityList.itemNor, R.layout.item_city_nor)
    }

    override fun convert(helper: BaseViewHolder?, item: MultipleCityList?) {
        when (helper?.itemViewType) {
            MultipleCityList.itemLocation -> {
                helper.setText(R.id.tv_city_loc, item?.cityBean?.c_name)
                        .addOnClickListener(R.id.tv_city_loc)
            }
            MultipleCityList.itemNor -> {
                helper.setText(R.id.tv_city_name, item?.cityBean?.c_name)
                        .addOnClickListener(R.id.tv_city_name)
            }
        }
    }

    fun scrollToSection(index: String) {
        if (mData.isNullOrEmpty()) return
        if (TextUtils.isEmpty(index)) return
        val size = mData.size
        for (i in 0 until size) {
            // Compares only the first characters and ignores case. Index "b" matches the first
            // city whose section starts with "B".
            if (!index.substring(0, 1).toUpperCase().equals(
                            mData[i].cityBean.section.substring(0, 1).toUpperCase())) continue
            // With no layout manager set, the loop ends without scrolling.
            val manager = layoutManager ?: continue
            // Offset 0 puts the matched city at the top of the list. The return after the first
            // match means the section's first city is used.
            manager.scrollToPositionWithOffset(i, 0)
            if (index.substring(0, 1).equals("定")) {

            }
            return
        }
    }
}
