/*
 * Holds one product's details as immutable values: product_id and product_no, title, thumbnail, a
 * Double price, date parts such as card_year and secure_end_month kept as strings, text spec
 * fields, and tag_names as a list.
 */
package com.draledor.kache.mvp.model.entity

data class CompareBean(
    val brand: String,
    val card_city_name: String,
    val card_month: String,
    val card_province_name: String,
    val card_year: String,
    val drive_form: String,
    val engine_brand: String,
    val es_name: String,
    val gearbox: String,
    val horsepower: String,
    val price: Double,
    val product_id: Int,
    val product_no: String,
    val secure_end_month: String,
    val secure_end_year: String,
    val series: String,
    val tag_names: List<String>,
    val thumbnail: String,
    val title: String,
    val tow_weight: String,
    val tsm: String,
    val vrora: String,
    val vtype_name: String
)
