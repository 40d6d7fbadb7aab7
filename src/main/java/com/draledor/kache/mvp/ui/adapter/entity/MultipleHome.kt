/*
 * One row of the car source list for a multi-type adapter. getItemType returns itemType, which
 * selects either the large-image car layout or the horizontal type-text layout. carBean and
 * carTypeList are both nullable, and nothing here ties either one to a type.
 */
package com.draledor.kache.mvp.ui.adapter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.model.entity.CarType

/**
 * 车源列表数据填充
 */
class MultipleHome(
        /**
         * 设置布局
         */
        private val itemType: Int,
        /**
         * 车源信息
         */
        val carBean: CarBean?,
        /**
         * 车源类型
         */
        val carTypeList: List<CarType>?
) : MultiItemEntity {
    override fun getItemType(): Int {
        return itemType
    }

    companion object {
        /**
         * 大图显示
         */
        const val itemCar = 1
        /**
         * 横向文字展示
         */
        const val itemCarType = 2
    }
}
