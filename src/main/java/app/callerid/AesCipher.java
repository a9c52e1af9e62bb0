/*
 * Wraps a password-based AES cipher: a key is derived from a password and salt, a cipher object is
 * created and initialized with an int mode and an optional IV, and execute then runs input bytes
 * through it. The factory lookup, key generation, cipher creation, init and processing calls are
 * all made by reflection, with class and method names built by decodeString from the static byte
 * table. The key factory is built once and shared, while each instance keeps its own password, key
 * and cipher. Exceptions are logged and turned into false, null or a silent return, while other
 * throwables pass out through rethrow.
 */
package app.callerid;

import com.calldorado.android.Logger;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    private static int dataLength;
    /**
     * Source table for every reflective class and method name; decodeString reads it by index, so
     * the array's contents and length must stay exactly as initialized.
     */
    private static byte[] encodedBytes = null;
    /**
     * Requested key length in bits for each PBEKeySpec (256 bits, 32 bytes), with the iteration
     * count below used alongside it.
     */
    private static int keySize;
    private static int iterations;
    /**
     * Built lazily by getKeyFactory and then shared by all instances; if creation fails it stays
     * null, so a later call tries again.
     */
    private static SecretKeyFactory keyFactory;
    /**
     * Set by setupCipher before key derivation, so it holds the last password given even when
     * setup then fails.
     */
    private String password = null;
    private SecretKey secretKey = null;
    /**
     * Null until setupCipher creates it; execute and reinitCipher both act on this object.
     */
    private Cipher cipher = null;

    static {
        initEncodedBytes();
        keySize = 256;
        iterations = 128;
        keyFactory = null;
    }

    /**
     * Synchronized so that concurrent first calls build at most one factory. The factory is looked
     * up through a reflectively invoked static method, with the algorithm name in args as its
     * argument; an Exception is logged and null is returned.
     */
    private static synchronized SecretKeyFactory getKeyFactory() {
        try {
            try {
                if (keyFactory == null) {
                    SecretKeyFactory factory;
                    try {
                        Object[] args = {"PBKDF2WithHmacSHA1"};
                        factory = (SecretKeyFactory) Class.forName(decodeString((byte) (encodedBytes[39] - 1), (byte) 72,
                                (byte) (encodedBytes[56] - 1))).getMethod(decodeString((byte) encodedBytes[20], (byte) -encodedBytes[17], 18), String.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        // Unwraps the reflection wrapper so that the exception raised by the
                        // target method is what gets logged or passed on; every reflective call
                        // below repeats this pattern.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    keyFactory = factory;
                }
            } catch (Exception e) {
                Logger.e("createSecretKeyFactory", e.getLocalizedMessage());
            }
            return keyFactory;
        } catch (Throwable thrown) {
            // Reached only by throwables that are not Exceptions, such as Errors, which are thrown
            // on unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Stretches the password with the salt over 128 iterations into 256 key bits, then wraps the
     * encoded bytes as an AES key. Any Exception, including a null password failing at
     * toCharArray, is logged and gives null.
     */
    private static SecretKey deriveSecretKey(String password, byte[] salt) {
        try {
            SecretKeySpec keySpec;
            try {
                PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, iterations, keySize);
                SecretKeyFactory factory = getKeyFactory();
                SecretKey key;
                try {
                    Object[] args = {pbeKeySpec};
                    key = (SecretKey) Class.forName(decodeString((byte) (encodedBytes[39] - 1), (byte) 72, (byte) (encodedBytes[56] - 1)))
                            .getMethod(decodeString((byte) encodedBytes[20], (byte) encodedBytes[25], (byte) -encodedBytes[32]), KeySpec.class)
                            .invoke(factory, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Relabels the raw derived bytes as an AES key so the cipher will accept them; the
                // derived key's own algorithm name is dropped.
                keySpec = new SecretKeySpec(key.getEncoded(), "AES");
            } catch (Exception e) {
                Logger.e("getSecretKey", e.getLocalizedMessage());
                keySpec = null;
            }
            return keySpec;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the instance in a fixed order: derive the key, create the CBC/PKCS5 cipher, then
     * initialize it with the mode and key. Returns true only if every step finishes; a failure
     * partway leaves the fields set as far as they got.
     */
    private boolean setupCipher(String password, byte[] salt, byte[] iv, int mode) {
        try {
            try {
                this.password = password;
                secretKey = deriveSecretKey(password, salt);
                Cipher newCipher;
                try {
                    Object[] args = {"AES/CBC/PKCS5Padding"};
                    newCipher = (Cipher) Class.forName(decodeString((byte) (encodedBytes[39] - 1), (byte) 18, (byte) (encodedBytes[6] - 1)))
                            .getMethod(decodeString((byte) encodedBytes[20], (byte) -encodedBytes[17], 18), String.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                this.cipher = newCipher;
                // A non-null IV goes in as an IvParameterSpec through the three-argument call; a
                // null IV selects the two-argument call with only mode and key.
                if (iv != null) {
                    Cipher target = this.cipher;
                    SecretKey key = secretKey;
                    IvParameterSpec ivSpec = new IvParameterSpec(iv);
                    try {
                        Object[] args = new Object[3];
                        args[2] = ivSpec;
                        args[1] = key;
                        args[0] = mode;
                        Class.forName(decodeString((byte) (encodedBytes[39] - 1), (byte) 18, (byte) (encodedBytes[6] - 1)))
                                .getMethod(decodeString((byte) encodedBytes[41], (byte) 44, (byte) -encodedBytes[10]), int.class, Key.class,
                                AlgorithmParameterSpec.class).invoke(target, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    Cipher target = this.cipher;
                    SecretKey key = secretKey;
                    try {
                        Object[] args = new Object[2];
                        args[1] = key;
                        args[0] = mode;
                        Class.forName(decodeString((byte) (encodedBytes[39] - 1), (byte) 18, (byte) (encodedBytes[6] - 1)))
                                .getMethod(decodeString((byte) encodedBytes[41], (byte) 44, (byte) -encodedBytes[10]), int.class, Key.class)
                                .invoke(target, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                return true;
            } catch (Exception e) {
                Logger.e("getCipher", e.getLocalizedMessage());
                return false;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final String getPassword() {
        return password;
    }

    /**
     * Processes the whole input in one reflective call on the current cipher and returns the
     * resulting bytes, so the cipher must already be initialized by create or reinitCipher. On an
     * Exception the stack trace is printed and null is returned.
     */
    public final byte[] execute(byte[] input) {
        try {
            byte[] output;
            try {
                Cipher target = this.cipher;
                try {
                    Object[] args = {input};
                    Class<?> cipherClass = Class.forName(decodeString((byte) (encodedBytes[39] - 1), (byte) 18, (byte) (encodedBytes[6] - 1)));
                    // The same computed byte serves as both the start value and the table offset
                    // for this name.
                    byte start = (byte) (encodedBytes[56] - 1);
                    output = (byte[]) cipherClass.getMethod(decodeString(start, (byte) start, (byte) -encodedBytes[1]), byte[].class).invoke(target, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (Exception e) {
                Logger.e("execute", "e= " + e.getLocalizedMessage());
                e.printStackTrace();
                output = null;
            }
            return output;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The boolean from setupCipher is discarded, so an instance is returned even when key
     * derivation or cipher setup failed.
     */
    public static AesCipher create(String password, byte[] salt, byte[] iv, int mode) {
        AesCipher aesCipher = new AesCipher();
        aesCipher.setupCipher(password, salt, iv, mode);
        return aesCipher;
    }

    /**
     * Re-initializes an existing instance's cipher with its already derived key and a new mode or
     * IV, without deriving the key again. Each branch returns on success, so the two-argument call
     * runs only when iv is null. Exceptions are logged and swallowed, and the caller gets no
     * signal.
     */
    static void reinitCipher(AesCipher aesCipher, byte[] iv, int mode) {
        try {
            try {
                if (iv != null) {
                    Cipher target = aesCipher.cipher;
                    SecretKey key = aesCipher.secretKey;
                    IvParameterSpec ivSpec = new IvParameterSpec(iv);
                    try {
                        Object[] args = new Object[3];
                        args[2] = ivSpec;
                        args[1] = key;
                        args[0] = mode;
                        Class.forName(decodeString((byte) (encodedBytes[39] - 1), (byte) 18, (byte) (encodedBytes[6] - 1)))
                                .getMethod(decodeString((byte) encodedBytes[41], (byte) 44, (byte) -encodedBytes[10]), int.class, Key.class,
                                AlgorithmParameterSpec.class).invoke(target, args);
                        return;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                Cipher target = aesCipher.cipher;
                SecretKey key = aesCipher.secretKey;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = mode;
                    Class.forName(decodeString((byte) (encodedBytes[39] - 1), (byte) 18, (byte) (encodedBytes[6] - 1)))
                            .getMethod(decodeString((byte) encodedBytes[41], (byte) 44, (byte) -encodedBytes[10]), int.class, Key.class)
                            .invoke(target, args);
                    return;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (Exception e) {
                Logger.e("init", e.getLocalizedMessage());
                return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes a string from the encoded byte table.
    private static String decodeString(short start, byte offset, int lengthOffset) {
        // Output length is 29 minus lengthOffset, e.g. 20 gives 9 bytes; a lengthOffset of 29 or
        // more gives an empty or negative array and the method fails.
        int length = 29 - lengthOffset;
        // Table reading starts at 76 minus offset, e.g. an offset of 50 starts at index 26.
        int index = 76 - offset;
        int value = start + 100;
        byte[] source = AesCipher.encodedBytes;
        byte[] result = new byte[length];
        int last = length - 1;
        // The labeled block lets a one-byte result stop right after its first byte is written.
        decode: {
            int delta;
            int position;
            if (source == null) {
                delta = index;
                position = 0;
            } else {
                position = 0;
                result[position] = (byte) value;
                if (position == last) {
                    break decode;
                }
                delta = source[index];
                position++;
            }
            while (true) {
                index++;
                // Each further byte is the previous value minus the table delta minus 10, e.g. a
                // previous value of 100 with delta -5 gives 95.
                value = value + -delta - 10;
                result[position] = (byte) value;
                if (position == last) {
                    break;
                }
                delta = source[index];
                position++;
            }
        }
        // The hibyte-0 String constructor maps each byte to one char by its unsigned value, with
        // no charset decoding.
        return new String(result, 0);
    }

    /**
     * Runs first in the static initializer, so the table exists before any static method can build
     * a name from it.
     */
    private static void initEncodedBytes() {
        encodedBytes = new byte[]{105, -22, -92, 33, -1, -31, 11, -33, 64, -63, -25, -17, -1, -14, -5, 55, -47, -28, -8, -25, 3,
                -25, 31, -36, -30, 41, -37, -12, -27, -5, -13, -17, -15, -5, -21, -8, -19, -1, -23, 7, -29, 5, 8, -28,
                -8, -25, 3, -25, -8, -25, 33, -47, -15, -11, 9, -23, 1, -12, -1, -31, 11, -33, 64, -63, -25, -17, -1,
                -14, -5, 55, -31, -48, -17, -2, -7, -23, -21, 31, -45, -15, 3, -21};
        dataLength = 35;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred type lets checked throwables leave a method without a
        // throws clause; callers write throw rethrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }
}
