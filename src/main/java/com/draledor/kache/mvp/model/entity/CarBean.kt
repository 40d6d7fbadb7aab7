/*
 * Serializable car listing record whose only mutable field, isCheck, can be changed in place.
 */
package com.draledor.kache.mvp.model.entity

import java.io.Serializable

/**
 * isCheck is a constructor property, so it is part of equals and hashCode and toggling it changes
 * equality.
 */
data class CarBean(
    val card_city_name: String,
    val card_month: String,
    val card_province_name: String,
    val card_year: String,
    val drive_form: String,
    val price: String,
    val product_id: Int,
    val thumbnail: String,
    val title: String,
    val vtype_id: Int,
    var isCheck:Boolean
) : Serializable
