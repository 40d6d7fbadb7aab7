/*
 * Immutable pairing of es_id with its name, compared by value.
 */
package com.draledor.kache.mvp.model.entity

data class EsBean(
    val es_id: Int,
    val name: String
)
