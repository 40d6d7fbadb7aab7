/*
 * Generic serializable response wrapper holding a status code, a nullable payload, a message and a
 * time string.
 */
package com.draledor.kache.mvp.model.entity

import java.io.Serializable

open class BaseJson<T> : Serializable {
    var code: Int = 0

    var data: T? = null

    var msg: String = ""

    /**
     * isSuccess is true only when code is exactly 1, so the default of 0 counts as failure.
     */
    val isSuccess: Boolean
        get() = code == 1

    var time = ""
}
