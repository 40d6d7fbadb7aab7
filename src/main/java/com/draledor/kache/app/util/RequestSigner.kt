/*
 * Builds a request signature from a parameter map and also supplies two fixed storage keys and a
 * Unix timestamp in seconds.
 */
package com.draledor.kache.app.util

import java.util.Date
import java.util.TreeSet

class RequestSigner {

    companion object Keys {
        fun sign(params: HashMap<String, String>) : String {
            var paramString = ""
            var keys = TreeSet<String>()
            for (i in params.entries) {
                keys.add(i.key)
            }
            for (key in keys) {
                paramString += key + "=" + params[key] + "&"
            }
            // Removes the trailing '&'; for {b=2, a=1} the string becomes "a=1&b=2", because the
            // TreeSet orders keys alphabetically.
            if (paramString.isNotEmpty()) paramString = paramString.substring(0, paramString.length - 1)
            // The fixed suffix is appended and the whole string is MD5-hashed; eight characters
            // are cut from each end of the hash and the rest is uppercased.
            return Md5Utils.md5("${paramString}YOUR_SIGN_SALT").substring(8, Md5Utils.md5("${paramString}YOUR_SIGN_SALT").length - 8).toUpperCase()
        }

        fun getUserInfoKey(): String {
            return "USER_INFO"
        }
        fun getCityBeanKey(): String {
            return "CITY_BEAN"
        }

        fun timestamp() : String = (Date().time / 1000).toString()

    }

}
