/*
 * Holds one page of CarBean entries with its page numbers and total.
 */
package com.draledor.kache.mvp.model.entity

data class CarListBean (
    val current_page: Int,
    val data : List<CarBean>,
    val last_page: Int,
    val per_page:Int,
    val total:Int
    )
