/*
 * Holds two read-only strings, name and desc, compared by value.
 */
package com.draledor.kache.mvp.model.entity

data class CarFileBean (
    val name :String,
    val desc :String
)
