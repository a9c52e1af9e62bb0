/*
 * Builds a device identifier as the uppercase hex SHA-256 digest of an SDK key, serial and package
 * name, and formats random values drawn from a caller's SecureRandom as hex.
 */
package com.calldorado.sdk.framework;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

class EncryptionUtil {

    private static final String TAG = "TUEncryption";

    static String hashDeviceId(String sdkKey, String pkgName,
                                      final String serial) {
        try {
            // Joined as key, serial, package rather than in parameter order; changing the order or
            // the UTF-8 encoding yields different IDs for the same inputs.
            String auxStr = sdkKey + serial + pkgName;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashedBytes = digest.digest(auxStr.getBytes(Charset.forName("UTF-8")));

            StringBuilder builder = new StringBuilder(hashedBytes.length * 2);

            for (byte byt : hashedBytes) {
                // Two uppercase digits per byte, so the 32-byte digest always gives a 64-character
                // string.
                builder.append(String.format("%02X", byt));
            }

            String retVal = builder.toString();

            Logger.log(LogLevel.DEBUG.level, TAG, "hash (" + retVal.length()+ "): " + retVal,
                    null);

            return retVal;
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR.level, TAG,
                    "Error creating device ID:" + e.getMessage(), e);
        }

        return String.valueOf(TUException.getDefaultErrorCode());
    }

    protected static String randomHexString(int numchars, SecureRandom generator) {
        String fmt =   "%016X";

        // numchars counts random bits, not characters; %016X pads to at least 16 digits, so 64
        // bits give exactly 16 and more bits give longer strings.
        BigInteger bigInt = new BigInteger(numchars, generator);
        return String.format(fmt, bigInt);
    }
}
