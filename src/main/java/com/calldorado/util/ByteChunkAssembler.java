/*
 * Builds one byte array by copying fixed-length runs of ISO-8859-1 bytes from string literals into
 * a buffer in a fixed order; any exception is printed, and the bytes written before it are still
 * returned.
 */
package com.calldorado.util;

import java.io.ByteArrayOutputStream;

public final class ByteChunkAssembler {

    // Joins three fixed-size chunks taken from embedded ISO-8859-1 strings into one byte array.
    public static byte[] assembleBytes() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            String chunk = "";

            byte[] bytes = new byte[6193];
            // ISO-8859-1 encodes each char as one byte, so the copy length counts the literal's
            // chars.
            System.arraycopy(chunk.getBytes("ISO-8859-1"), 0, bytes, 0, 6193);
            buffer.write(bytes);
            
            chunk = "";

            bytes = new byte[6230];
            System.arraycopy(chunk.getBytes("ISO-8859-1"), 0, bytes, 0, 6230);
            buffer.write(bytes);
            
            chunk = "";

            bytes = new byte[6173];
            System.arraycopy(chunk.getBytes("ISO-8859-1"), 0, bytes, 0, 6173);
            buffer.write(bytes);
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After all three writes succeed the result holds 6193 + 6230 + 6173 = 18596 bytes, in
        // write order.
        return buffer.toByteArray();
    }
}
