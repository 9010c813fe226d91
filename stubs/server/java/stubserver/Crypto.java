// Stand-in replacement of the app's server, written for this project's tests and start command: the app's AES scheme.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * What EncryptionInterceptor and AesCrypto.decrypt speak: AES/CBC/PKCS5Padding, key = the key
 * string's UTF-8 bytes (32 hex chars, so AES-256), IV = the first 16 bytes of the same string,
 * ciphertext Base64 without line wrapping.
 */
public final class Crypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    public static String encrypt(String plain, String key) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException("encrypt failed: " + e.getMessage(), e);
        }
    }

    public static String decrypt(String cipherText, String key) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(cipherText.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("decrypt failed: " + e.getMessage(), e);
        }
    }

    /** A fresh key as the app makes one: 32 lowercase hex chars. */
    public static String newKey() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        return sb.toString();
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k, 0, 16));
        return c;
    }
}
