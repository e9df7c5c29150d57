package com.edu.pushlib.http;

import android.util.Base64;

/**
 * Plain Base64 (standard alphabet, padded, no line breaks) under the one-step payload codec.
 */
public class DevBase64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
