/*
 * Computes the MD5 digest of a string as lowercase hex. md5 hashes the bytes, toHex walks each
 * byte, and byteToHex maps each byte to two digits from HEX_DIGITS.
 */
package com.bralera.android.yynnetwork.util;

import java.security.MessageDigest;

public class Md5Util {
    private static final String[] HEX_DIGITS
            = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b",
            "c", "d", "e", "f" };

    /**
     * 转换字节数组为16进制字串
     *
     * @param b 字节数组
     * @return 16进制字串
     */
    private static String toHex(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * 转换byte到16进制
     *
     * @param b 要转换的byte
     * @return 16进制格式
     */
    private static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; e.g. byte -1 becomes
        // 255, giving d1 15 and d2 15, which is "ff".
        if (n < 0) n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * 返回小写MD5，出错时返回原字符串
     */
    public static String md5(String origin, String charsetname) {
        String resultString = null;
        try {
            // A null origin throws here inside the try, so md5 returns null.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // When the charset is null or empty, the platform default encoding is used.
            if (charsetname == null || "".equals(charsetname)) {
                resultString = toHex(md.digest(resultString.getBytes()));
            } else {
                resultString = toHex(md.digest(resultString
                        .getBytes(charsetname)));
            }
        } catch (Exception exception) {
        }
        return resultString;
    }
}
