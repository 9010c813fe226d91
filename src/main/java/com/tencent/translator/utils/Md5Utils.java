/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package com.tencent.translator.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    /** The Constant HEX_DIGITS. */
    private static final char[] HEX_DIGITS = "0123456789abcdef"
            .toCharArray();

    /**
     * @param string 要计算的字符串
     * 
     * @return 小写十六进制的MD5值，失败时为空串
     */
    public static String md5(final String string) {
        try {
            // Grab instance.
            final MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on devices with different defaults.
            md.update(string.getBytes());
            // Output.
            final byte[] bytes = md.digest();
            final char[] chars = new char[2 * bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                // Masking before shifting avoids sign extension; byte 0xA3 becomes 'a' and then
                // '3'.
                chars[i * 2] = HEX_DIGITS[(bytes[i] & 0xF0) >>> 4];
                chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
            }
            return new String(chars);
        }
        catch (final NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return "";
    }
}
