/*
 * Immutable banner record holding an ad id, image, link URL, name and product id.
 */
package com.draledor.kache.mvp.model.entity

data class BannerBean(
    val ad_id: Int,
    val image: String,
    val link_url: String,
    val name: String,
    val product_id: Int
)
