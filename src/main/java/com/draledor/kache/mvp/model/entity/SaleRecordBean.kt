/*
 * Holds one sale listing's fields: plate province and city, year and month, drive form, price,
 * ids, status, thumbnail and title.
 */
package com.draledor.kache.mvp.model.entity

data class SaleRecordBean(
        val card_city_name: String,
        val card_month: String,
        val card_province_name: String,
        val card_year: String,
        val drive_form: String,
        val price: Double,
        val product_id: Int,
        val status: Int,
        val thumbnail: String,
        val title: String,
        val vtype_id: Int
)
