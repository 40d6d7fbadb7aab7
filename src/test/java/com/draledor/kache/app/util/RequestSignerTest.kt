/*
 * Checks RequestSigner.sign against a digest built here: fields sorted by key and joined as
 * key=value with &, the salt appended, then MD5 as lowercase hex, keeping the middle 16 characters
 * in upper case.
 */
package com.draledor.kache.app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigInteger
import java.security.MessageDigest

class RequestSignerTest {
    /**
     * %032x restores the leading zeros that BigInteger drops.
     */
    private fun md5(s: String) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    @Test
    fun signSortsFieldsByKeyAndKeepsTheMiddleOfTheDigest() {
        val params = hashMapOf("timestamp" to "1700000000", "mobile" to "13800000000", "a" to "1")
        val digest = md5("a=1&mobile=13800000000&timestamp=1700000000YOUR_SIGN_SALT")
        assertEquals(digest.substring(8, 24).uppercase(), RequestSigner.sign(params))
    }

    @Test
    fun signOfNoFieldsIsTheSaltAlone() {
        assertEquals(md5("YOUR_SIGN_SALT").substring(8, 24).uppercase(), RequestSigner.sign(HashMap()))
    }
}
