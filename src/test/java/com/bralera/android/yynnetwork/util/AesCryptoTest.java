/*
 * Robolectric tests of AesCrypto: JSON encrypted with a user and token decrypts unchanged with the
 * same pair, another token makes decryption throw, and unicode escapes become characters.
 */
package com.bralera.android.yynnetwork.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCryptoTest {

    @Test
    public void encryptedJsonDecryptsWithTheSameUserAndToken() throws Exception {
        String json = "{\"city\":\"Kunming\",\"page\":2}";
        String cipher = AesCrypto.encrypt(json, "user-42", "token-abc");

        assertNotEquals(json, cipher);
        assertEquals(json, AesCrypto.decryptJson(cipher, "user-42", "token-abc"));
    }

    /**
     * Any RuntimeException passes, so the test does not tell which decryption step failed.
     */
    @Test(expected = RuntimeException.class)
    public void anotherTokenCannotDecrypt() throws Exception {
        String cipher = AesCrypto.encrypt("{\"a\":1}", "user-42", "token-abc");
        AesCrypto.decryptJson(cipher, "user-42", "token-other");
    }

    @Test
    public void unicodeEscapesBecomeCharacters() {
        assertEquals("Yunnan \u4e91\u5357", AesCrypto.unescapeUnicode("Yunnan \\u4e91\\u5357"));
    }
}
