package com.weltaria.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 over URL-safe Base64, as the SDK and its servers exchange data. No wire format is
 * known for the maker's servers: this is the project's own, with the AES key taken as the MD5 of
 * the key text and the IV as the text's first 16 bytes.
 */
public class CryptoUtils {
    /**
     * Both ends must use the same flags: URL-safe letters, no line breaks, no '=' padding.
     */
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /**
     * Null when the data does not decrypt with that key.
     */
    public static String decrypt(String data, String key, String iv) {
        try {
            // Bad Base64, a wrong key or damaged data all end in null.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data, BASE64_FLAGS));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(String data, String key, String iv) {
        try {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, BASE64_FLAGS);
        } catch (Exception e) {
            // Encryption failures are raised unchecked rather than returned.
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        // The MD5 of the key text is 16 bytes, so the cipher runs as AES-128.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        byte[] ivBytes = new byte[16];
        byte[] ivText = iv.getBytes(StandardCharsets.UTF_8);
        // The IV is the text's first 16 bytes, zero-filled when shorter: "abc" gives its 3 bytes,
        // then 13 zeros.
        System.arraycopy(ivText, 0, ivBytes, 0, Math.min(16, ivText.length));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        return cipher;
    }
}
