package com.calldorado.sdk.framework;

import android.util.Base64;

/**
 * Signatures travel in Base64; these give back their bytes.
 */
class SignatureCodec {

    static byte[] decodeBytes(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    static byte[] decodeSignature(String signature) {
        return decodeBytes(signature.trim());
    }
}
