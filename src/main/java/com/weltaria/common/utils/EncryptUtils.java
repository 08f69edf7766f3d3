package com.weltaria.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Seals request data for the maker's config servers and signs it (MD5 hex of the plain data).
 * The request key is the one the remote config answers with.
 */
public class EncryptUtils {
    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String IV = "0000000000000000";

    public static String encrypt(String data) {
        return CryptoUtils.encrypt(data, KEY, IV);
    }

    public static String sign(String data) {
        try {
            // A null data throws NullPointerException inside the try, so it comes out wrapped as
            // IllegalStateException like a missing MD5.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // "%02x" keeps the leading zero and reads a byte as unsigned, so the result is
                // always 32 lowercase hex chars: 0x0a gives "0a", -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
