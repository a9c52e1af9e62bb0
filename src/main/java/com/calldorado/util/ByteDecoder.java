package com.calldorado.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Reverses ByteEncoder: the bytes of Base64 text back to the bytes they stand for.
 */
public class ByteDecoder {

    public static byte[] decode(byte[] encoded) throws IOException {
        try {
            return Base64.decode(encoded, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
