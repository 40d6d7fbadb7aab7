/*
 * Immutable name and description pair, compared field by field as a data class.
 */
package com.draledor.kache.mvp.model.entity

data class SortBean(
    val name: String,
    val desc: String
)
