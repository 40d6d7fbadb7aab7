/*
 * Computes the MD5 digest of a string as lowercase hex text.
 */
package com.draledor.kache.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Returns 32 hex characters, two for each of the 16 digest bytes, and encodes the string with
     * the platform default charset. The result is empty if MD5 is unavailable.
     */
    public static String md5(String content) {
        String res = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(content.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking maps the byte to 0..255; for example, 10 becomes "a" and then gains a
                // leading 0 to give "0a".
                int tmp = bytes[i] & 0xff;
                String str = Integer.toHexString(tmp);
                if (str.length() < 2) {
                    buffer.append(0);
                }
                buffer.append(str);
            }
            res = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return res;
    }

}
