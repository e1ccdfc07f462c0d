/*
 * Reverses the server's encoding of a response body with a single static method. It holds no
 * state, so it can be called from any thread.
 */
package com.facebook.ads.a;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The encoding the server uses for enciphered answers: Base64 over the UTF-8 text, each byte XORed
 * with the key's bytes in turn.
 */
public class StringCipher {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Deciphers text. A body that is not Base64 throws IllegalArgumentException.
     */
    public static String in(String key, String text) {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        byte[] keyBytes = key.getBytes(UTF_8);
        for (int i = 0; i < data.length; i++) {
            // The key repeats in turn: with a 3-byte key, data byte 4 is XORed with keyBytes[4 %
            // 3], which is keyBytes[1]. The key must be non-empty, because i % 0 throws
            // ArithmeticException.
            data[i] ^= keyBytes[i % keyBytes.length];
        }
        return new String(data, UTF_8);
    }
}
