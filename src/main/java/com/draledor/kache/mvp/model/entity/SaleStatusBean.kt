/*
 * Pairs a status code with an integer create_at value and a create_time string.
 */
package com.draledor.kache.mvp.model.entity

data class SaleStatusBean(
    val create_at: Int,
    val create_time: String,
    val status: Int
)
