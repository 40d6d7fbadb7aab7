/*
 * One page of SaleRecordBean items plus paging numbers: current page, last page, page size and
 * overall total.
 */
package com.draledor.kache.mvp.model.entity

data class SaleRecordData(
    val current_page: Int,
    val data: List<SaleRecordBean>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
)
