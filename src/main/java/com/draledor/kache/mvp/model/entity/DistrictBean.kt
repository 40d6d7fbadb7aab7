/*
 * Immutable pairing of a name with a city_id value.
 */
package com.draledor.kache.mvp.model.entity

data class DistrictBean(
    val city_id: Int,
    val name: String
)
