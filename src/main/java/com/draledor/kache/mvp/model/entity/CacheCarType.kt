/*
 * Vehicle type record that is itself a BaseJson whose data holds a list of further vehicle types.
 */
package com.draledor.kache.mvp.model.entity

class CacheCarType(
    val image: String,
    val name: String,
    val vtype_id: Int
) : BaseJson<List<CacheCarType>>()
