/*
 * Groups a province id and name with its nested list of DistrictBean entries.
 */
package com.draledor.kache.mvp.model.entity

data class ProCityBean(
    val province_id: Int,
    val name: String,
    val sub_list: List<DistrictBean>
)
