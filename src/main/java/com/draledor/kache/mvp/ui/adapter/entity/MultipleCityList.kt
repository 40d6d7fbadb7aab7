/*
 * One row of the city list. getItemType returns itemType, which is either itemLocation or itemNor.
 * cityBean supplies the section and c_initials that CityDividerDecoration reads to place and label
 * group headers.
 */
package com.draledor.kache.mvp.ui.adapter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draledor.kache.mvp.model.entity.CityBean

/**
 * 城市列表数据填充
 */
class MultipleCityList(
        /**
         * 设置布局
         */
        private val itemType: Int,
        /**
         * 城市
         */
        val cityBean: CityBean
) : MultiItemEntity {
    override fun getItemType(): Int {
        return itemType
    }

    companion object {
        /**
         * 当前地址
         */
        const val itemLocation = 1
        /**
         * 其他地址
         */
        const val itemNor = 2
    }
}
