/*
 * AES/CBC/PKCS5Padding helpers over Base64 text. decrypt and encrypt4Php use the UTF-8 bytes of
 * the given key and IV strings. decryptJson and encrypt derive the key from the first 16
 * characters of the MD5 hex of an id, and the IV from characters 8 to 23 of the MD5 hex of a
 * token. decryptJson also removes an extra Base64 layer, strips surrounding quotes and expands
 * backslash-u hex escapes. Failures in decrypt and encrypt4Php are rethrown as RuntimeException.
 */
package com.bralera.android.yynnetwork.util;

import android.util.Base64;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesCrypto
 */
public class AesCrypto {
    private static String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static boolean initialized;

    public static void ensureInit() {
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * 解密数据
     * 注意，加密和解密需算法对称，不可交叉使用如加密用EBC解密用CBC
     */
    public static String decrypt(String data, String key, String iv) {
        ensureInit();
        try {
            byte[] data_bytes = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // AES accepts only 16, 24 or 32 key bytes; any other length makes init throw, which
            // surfaces as a RuntimeException.
            SecretKeySpec key_spec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            AlgorithmParameters ivParameters = createIv(iv.getBytes("UTF-8"), cipher);
            cipher.init(Cipher.DECRYPT_MODE, key_spec, ivParameters);
            byte[] result = cipher.doFinal(data_bytes);
            return new String(result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Encrypts with the key and iv as given, the counterpart of {@link #decrypt(String, String, String)}.
     */
    public static String encrypt4Php(String data, String key, String iv) {
        ensureInit();
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            SecretKeySpec key_spec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            AlgorithmParameters ivParameters = createIv(iv.getBytes("UTF-8"), cipher);
            cipher.init(Cipher.ENCRYPT_MODE, key_spec, ivParameters);
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String decryptJson(String data_body, String appid, String token_body) throws IOException {
        // MD5 hex is 32 characters, so both substrings are in range and each yields 16 ASCII
        // bytes.
        String key = Md5Util.md5(appid, "UTF-8").substring(0, 16);
        String iv = Md5Util.md5(token_body, "UTF-8").substring(8, 24);
        // data_body holds Base64 of Base64 ciphertext; this decode yields the text that decrypt
        // decodes once more.
        String data = new String(Base64.decode(data_body.getBytes("UTF-8"), Base64.NO_WRAP));
        data = decrypt(data, key, iv);
        // One pair of quotes is removed, and only when the text both starts and ends with a quote.
        if (data.startsWith("\"") && data.endsWith("\"")) {
            data = data.substring(1, data.length() - 1);
        }
        return unescapeUnicode(data);
    }


    /**
     * 加密数据
     * <p>
     * 注意，加密和解密需算法对称，不可交叉使用如加密用EBC解密用CBC
     */
    public static String encrypt(String data, String userId, String token) throws Exception {
        String key = Md5Util.md5(userId, "UTF-8").substring(0, 16);
        String iv = Md5Util.md5(token, "UTF-8").substring(8, 24);

        byte[] raw = key.getBytes("utf-8");
        SecretKeySpec seckey = new SecretKeySpec(raw, "AES");
        // 创建密码器
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        //  CBC模式需要IV偏移参数
        IvParameterSpec param = new IvParameterSpec(iv.getBytes("utf-8"));
        // 初始化
        cipher.init(Cipher.ENCRYPT_MODE, seckey, param);
        // 执行加密并获得二进制结果
        byte[] finalBytes = cipher.doFinal(data.getBytes("utf-8"));
        // The Base64 bytes are encoded again, giving the two layers that decryptJson unwinds.
        return Base64.encodeToString(Base64.encode(finalBytes, Base64.NO_WRAP), Base64.NO_WRAP);
    }

    public static AlgorithmParameters createIv(byte[] iv, Cipher cipher) throws Exception {
        AlgorithmParameters ivParameters = AlgorithmParameters.getInstance("AES");
        // Exactly getBlockSize() bytes (16 for AES) are read from offset 0. A shorter array
        // throws, and any extra bytes are ignored.
        ivParameters.init(new IvParameterSpec(iv, 0, cipher.getBlockSize()));
        return ivParameters;
    }

    public static String unescapeUnicode(String content) {
        StringBuilder sb = new StringBuilder();
        // At each position, a valid escape becomes one char and the index advances by 6; otherwise
        // one char is copied and the index advances by 1.
        for (int i = 0, length = content.length(); i < length; ) {
            final String str = content.substring(i);
            if (isUnicodeEscape(str)) {
                String val = unicodeToChar(str);
                sb.append(val);
                i += 6;
            } else {
                sb.append(content, i, i + 1);
                i += 1;
            }
        }
        return sb.toString();
    }

    /**
     * 将unicode编码转化为当前字符
     *
     * @param unicode unicode码
     * @return java.lang.String
     */
    private static String unicodeToChar(String unicode) {
        // The four hex digits parse to at most 0xFFFF, so the cast to char loses nothing; e.g.
        // 0041 gives 65.
        int charCode = Integer.decode("0x" + unicode.substring(2, 6));
        return String.valueOf((char) charCode);
    }

    /**
     * 判断 是否为unicode编码
     *
     * @param unicode unicode编码
     * @return boolean
     */
    private static boolean isUnicodeEscape(String unicode) {
        if (unicode == null || unicode.length() == 0) {
            return false;
        }
        if (!unicode.startsWith("\\u")) {
            return false;
        }
        // This guard keeps substring(2, 6) in range when a short escape ends the text.
        if (unicode.length() < 6) {
            return false;
        }
        final String u = unicode.substring(2, 6);
        if (!Pattern.matches("[0-9|a-f|A-F][0-9|a-f|A-F][0-9|a-f|A-F][0-9|a-f|A-F]", u)) {
            return false;
        }
        return true;
    }
}
