/*
 * Wraps a single nickname string in a data class with value-based equality.
 */
package com.draledor.kache.mvp.model.entity

data class ModifyNickName(
    val nickname: String
)
