/*
 * Immutable pairing of vtype_id with a name and image string.
 */
package com.draledor.kache.mvp.model.entity

data class CarType(
    val image: String,
    val name: String,
    val vtype_id: Int
)
