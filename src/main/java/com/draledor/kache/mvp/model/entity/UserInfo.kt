/*
 * Holds a user's account fields; avatar and nickname can be reassigned.
 */
package com.draledor.kache.mvp.model.entity

data class UserInfo(
        var avatar: String,
        val mobile: String,
        var nickname: String,
        val token: String,
        val un_bind: Int,
        val user_id: String) {
}
