package com.calldorado.util;

import android.util.Base64;

/**
 * Turns bytes into text that can travel in an intent extra or a URL: Base64 without line breaks.
 */
public class ByteEncoder {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
