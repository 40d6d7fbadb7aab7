/*
 * Wraps a single avatar string in a data class with value-based equality.
 */
package com.draledor.kache.mvp.model.entity

data class ModifyAvatar(
    val avatar: String
)
