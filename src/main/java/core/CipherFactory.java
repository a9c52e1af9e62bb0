package core;

import javax.crypto.Cipher;

import app.callerid.AesCipher;
import com.calldorado.android.Logger;

/**
 * Makes the AES ciphers (AesCipher) the SDK encrypts its support data with.
 */
public final class CipherFactory {

    private static final String TAG = CipherFactory.class.getSimpleName();

    /** An encrypting cipher keyed from the password and salt, starting from the IV. */
    public static AesCipher createCipher(String password, byte[] salt, byte[] iv) {
        return AesCipher.create(password, salt, iv, Cipher.ENCRYPT_MODE);
    }

    /** Logs whether the cipher was keyed: a cipher whose set-up failed encrypts nothing. */
    public static void prepare(AesCipher cipher) {
        Logger.debug(TAG, "cipher keyed: " + (cipher.getPassword() != null));
    }
}
