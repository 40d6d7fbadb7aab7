/*
 * Three strings describing an app package: its info text, URL and version.
 */
package com.draledor.kache.mvp.model.entity

data class UpdateVersion(
    val apkInfo: String,
    val apkUrl: String,
    val apkVersion: String
)
