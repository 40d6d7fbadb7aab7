/*
 * Immutable pair of an integer id and a text description, compared by value.
 */
package com.draledor.kache.mvp.model.entity

data class FilterBean(
    val id: Int,
    val desc: String
)
