/*
 * Immutable brand record holding an id, image, initials, name and pinyin text.
 */
package com.draledor.kache.mvp.model.entity

data class BrandData(
    val brand_id: Int,
    val image: String,
    val initials: String,
    val name: String,
    val pinyin: String
)
