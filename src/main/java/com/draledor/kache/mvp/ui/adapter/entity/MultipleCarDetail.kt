/*
 * Wraps one row of the car detail list for a multi-type adapter. getItemType returns the itemType
 * given to the constructor, and the adapter uses it to choose a layout. Both payloads are
 * nullable, and nothing here checks them against the type.
 */
package com.draledor.kache.mvp.ui.adapter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draledor.kache.mvp.model.entity.CarDetailBean
import com.draledor.kache.mvp.model.entity.CarFileBean

/**
 *  车详情 数据填充
 */
class MultipleCarDetail(
        /**
         * 设置布局
         */
        private val itemType: Int,
        /**
         * 车辆信息
         */
        val carDetailBean: CarDetailBean?,
        /**
         * 车辆文件 list
         */
        val carFileData: ArrayList<CarFileBean>?
) : MultiItemEntity {
    override fun getItemType(): Int {
        return itemType
    }

    /**
     * The allowed values for itemType. They must stay distinct because each one maps to its own
     * layout.
     */
    companion object {

        /**
         * 顶部
         */
        const val itemTop = 1
        /**
         * 文件
         */
        const val itemFile = 2
        /**
         * 底部
         */
        const val itemBottom = 3
        /**
         * 底部显示的图片列表
         */
        const val itemBottomImg = 4

    }
}
