/*
 * Pairs an access token with an openid as one immutable value.
 */
package com.draledor.kache.mvp.model.entity

data class WxAccess(
        val access_token: String,
        val openid: String) {
}
