package com.draledor.kache.mvp.model.entity

/**
 *@描述 车辆标签
 */
data class CarTagBean(
    val name: String,
    val tag_id: Int
)
