/*
 * Holds one integer count; equality, hashing and copy come from the data class.
 */
package com.draledor.kache.mvp.model.entity

data class SaleCarCount(
    val count: Int
)
