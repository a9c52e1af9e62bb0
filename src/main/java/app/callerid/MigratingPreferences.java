/*
 * Wraps one SharedPreferences store, preferably an EncryptedPrefs, and moves older encrypted
 * preferences into a fresh instance the first time it is built. The constructor reads a flag from
 * a separate migration preferences file. If the flag is unset, migrateToEncrypted tries several
 * salts to open the existing secure file, copies its entries, and sets the flag so the attempt
 * happens once. If anything throws, the wrapper falls back to plain private preferences under the
 * same file name. The typed getters recover from read errors by writing the default back, and the
 * static counters are shared by all instances and stepped modulo 128.
 */
package app.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.calldorado.android.Logger;
import com.calldorado.util.EventTracker;

import java.io.File;
import java.util.Map;
import java.util.Set;

public class MigratingPreferences {

    private static final String LOG_TAG = MigratingPreferences.class.getSimpleName();

    // Parameters and tables read by decodeString()
    private static int decodeOffset;
    /**
     * Added to the requested length in decodeString; initTables sets it to 2, so only a requested
     * length of -3 makes the sum -1 and selects the path that reads the length from a table.
     */
    private static int decodeShift;
    /**
     * When non-null, decodeString reads its length and character deltas from this table; otherwise
     * it uses encodedShorts.
     */
    private static byte[] encodedBytes;
    /**
     * Added to decodeString's charOffset argument to form the first output character.
     */
    private static int charBase;
    /**
     * Read by decodeString only when encodedBytes is null; initTables does not assign it.
     */
    private static short[] encodedShorts;

    // Counters stepped on most calls; their parity selects between branches
    private static int flowCounter;
    private static int flowToggle;

    /**
     * The backing store chosen by the constructor; every accessor below delegates to it.
     */
    private SharedPreferences prefs;

    /**
     * True only when the constructor's try block finished without an exception.
     */
    private boolean isSecure;

    static {
        flowCounter = 1;
        // The tables must be filled before the constructor calls decodeString; the static
        // initializer always runs before the first constructor.
        initTables();
        // flowToggle is still 0 here, so flowCounter becomes 13.
        int i = flowToggle + 13;
        flowCounter = i % 128;
    }

    public MigratingPreferences(Context context){
        try {
            // This is checked for migration
            SharedPreferences encryptionMigrated = context
                    .getSharedPreferences("calldorado_migration", Context.MODE_PRIVATE);

            // The flag defaults to false, so the first construction on a device attempts migration
            // and later ones skip it.
            if (!encryptionMigrated.getBoolean("hasMigratedEncryption", false)) {
                Logger.debug(LOG_TAG, "Trying to migrate secure preference");
                prefs = migrateToEncrypted(context, encryptionMigrated);

                // migrateToEncrypted returns null both when no secure file exists and when no salt
                // opened it; in both cases the block below creates a new instance.
                if (prefs != null) {
                    // Migration has taken place, check the migrated prefs
                    if (prefs.getBoolean("sdkIsInitialized", false)) {
                        Logger.debug(LOG_TAG, "Migration is successful, using migrated instance");
                    } else {
                        Logger.debug(LOG_TAG, "Migration has failed, restarting sdk");
                    }
                } else {
                    Logger.debug(LOG_TAG, "Migration, nothing to migrate, restarting sdk");
                }

            }

            // No old instance exists, set up a new one
            if (prefs == null) {
                // Reached when the migration flag was already set, or when migration returned
                // null.
                Logger.debug(LOG_TAG, "Using secure preferences new instance");
                // Decodes the same password arguments used by one branch of migrateToEncrypted, so
                // old and new instances share a password.
                prefs = new app.callerid.EncryptedPrefs(context,
                        decodeString((byte) 0, 19, (short) -66, -975616012, 1723697832).intern(), "calldorado_sec");
            }

            isSecure = true;

        } catch (Exception e) {
            Logger.debug(LOG_TAG, "Using normal preferences");
            // Any exception above lands here, including one thrown while copying entries. The
            // migration flag may already be committed, so migration is not retried on later runs.
            prefs = context.getSharedPreferences("calldorado_sec", Context.MODE_PRIVATE);
            isSecure = false;
            e.printStackTrace();
        }
    }

    public final SharedPreferences.Editor edit() {
        int i = flowCounter + 13;
        flowToggle = i % 128;
        // Returns the editor of whichever store the constructor chose, encrypted or plain.
        SharedPreferences.Editor editor = prefs.edit();
        int i1 = flowCounter + 3;
        flowToggle = i1 % 128;
        return editor;
    }

    public final Map<String, ?> getAll() {
        int i = flowToggle + 43;
        flowCounter = i % 128;
        Map<String, ?> all = prefs.getAll();
        return all;
    }

    public final boolean contains(String key) {
        int i = flowCounter + 105;
        flowToggle = i % 128;
        boolean contains = prefs.contains(key);
        int i2 = flowToggle + 57;
        flowCounter = i2 % 128;
        return contains;
    }

    /**
     * getString and the typed getters below share one recovery rule. If the read throws, for
     * example because the key holds a value of another type, the default is written over that key
     * and returned, so later reads see the default.
     */
    public final String getString(String key, String defValue) {
        int i = flowToggle + 7;
        flowCounter = i % 128;
        String string;
        try {
            string = prefs.getString(key, defValue);
        } catch (Exception e) {
            prefs.edit().putString(key, defValue).apply();
            e.printStackTrace();
            return defValue;
        }
        int i3 = flowCounter + 115;
        flowToggle = i3 % 128;
        return string;
    }

    public final int getInt(String key, int defValue) {
        int i2 = flowToggle + 43;
        flowCounter = i2 % 128;
        int value;
        try {
            value = prefs.getInt(key, defValue);
        } catch (Exception e) {
            prefs.edit().putInt(key, defValue).apply();
            e.printStackTrace();
            return defValue;
        }
        int i4 = flowCounter + 79;
        flowToggle = i4 % 128;
        return value;
    }

    public final long getLong(String key, long defValue) {
        int i = flowToggle + 71;
        flowCounter = i % 128;
        long value;
        try {
            value = prefs.getLong(key, defValue);
        } catch (Exception e) {
            prefs.edit().putLong(key, defValue).apply();
            e.printStackTrace();
            return defValue;
        }
        int i2 = flowCounter + 49;
        flowToggle = i2 % 128;
        return value;
    }

    /**
     * Takes no default from the caller; on a read error it stores and returns 0.0f.
     */
    public final float getFloat(String key) {
        int i = flowCounter + 109;
        flowToggle = i % 128;
        try {
            return i % 2 != 0 ? prefs.getFloat(key, 2.0f) : prefs.getFloat(key, 0.0f);
        } catch (Exception e) {
            prefs.edit().putFloat(key, 0.0f).apply();
            e.printStackTrace();
            return 0.0f;
        }
    }

    public final boolean getBoolean(String key, boolean defValue) {
        int i = flowCounter + 21;
        flowToggle = i % 128;
        try {
            return prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            prefs.edit().putBoolean(key, defValue).apply();
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Both parity branches run the same check. The static EncryptedPrefs.flush is called only when
     * the backing store is an EncryptedPrefs, so the plain fallback store is never flushed.
     */
    public final void flushSecurePrefs() {
        int i = flowToggle + 77;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            boolean secure = prefs instanceof EncryptedPrefs;
            if (secure) {
                EncryptedPrefs.flush();
            }
        } else if (prefs instanceof EncryptedPrefs) {
            EncryptedPrefs.flush();
        }
        int i1 = flowCounter + 67;
        flowToggle = i1 % 128;
    }

    // Checks whether the shared preferences file of the given name exists
    private static synchronized boolean prefsFileExists(Context context, String name) {
        // A null context counts as "no file".
        if (context == null) {
            return false;
        }
        int i = flowCounter + 43;
        flowToggle = i % 128;
        try {
            if (context.getFilesDir() == null || context.getFilesDir().getPath() == null) {
                return false;
            }
            String path = context.getFilesDir().getPath();
            if (path != null) {
                // The preferences directory is derived from the parent of the files directory.
                // For example, "/data/data/pkg/files" becomes
                // "/data/data/pkg/shared_prefs/", then "<name>.xml" is appended.
                String str2 = new File(path).getParent() + "/shared_prefs/";
                return new File(str2 + name + ".xml").exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached only when the second getPath call returns null.
        int i3 = flowCounter + 105;
        flowToggle = i3 % 128;
        return false;
    }

    /**
     * Builds the same shared_prefs path as prefsFileExists. It does nothing if the context, files
     * directory or path is missing. The delete result is only logged, and exceptions are
     * swallowed.
     */
    public static synchronized void deletePrefsFile(Context context, String name) {
        int i = flowToggle + 97;
        flowCounter = i % 128;
        try {
            if (context == null) {
                return;
            }
            if (context.getFilesDir() == null) {
                return;
            }
            int i1 = flowToggle + 19;
            flowCounter = i1 % 128;
            // Both branches make the same null-path check and differ only in how they step the
            // counters.
            if (i1 % 2 == 0) {
                String path = context.getFilesDir().getPath();
                if (path == null) {
                    return;
                }
            } else if (context.getFilesDir().getPath() == null) {
                return;
            }
            File file = new File(new File(context.getFilesDir().getPath()).getParent() + "/shared_prefs/" + name + ".xml");
            if (file.exists()) {
                boolean delete = file.delete();
                Logger.info(LOG_TAG, "Shared pref " + name + " deleted with success = " + delete);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Tries to open the existing secure preferences with each known salt and, when
     * one works, rewrites its entries into a fresh instance.
     *
     * @param context the context
     * @param entry the preferences holding the migration flag
     * @return the migrated preferences, or null when there is nothing to migrate
     */
    private static app.callerid.EncryptedPrefs migrateToEncrypted(Context context, SharedPreferences entry) {
        int i = flowCounter + 115;
        flowToggle = i % 128;
        app.callerid.EncryptedPrefs migrated = null;
        String password;
        // The password is interned and, depending on counter parity, decoded with one of two
        // argument sets.
        if (i % 2 != 0) {
            password = decodeString((byte) 0, 71, (short) 26, -975616012, 1723697832).intern();
        } else {
            password = decodeString((byte) 0, 19, (short) -66, -975616012, 1723697832).intern();
        }
        // If there is no old file there is nothing to migrate. The flag is committed synchronously
        // so the constructor does not try again.
        if (!prefsFileExists(context, "calldorado_sec")) {
            entry.edit().putBoolean("hasMigratedEncryption", true).commit();
            return null;
        }

        app.callerid.EncryptedPrefs existing = new app.callerid.EncryptedPrefs(context, password, "calldorado_sec", true);
        Logger.info(LOG_TAG, "Sec prefs exist!");
        boolean decrypted;
        // The sdkIsInitialized key is used as a probe: reading true means the current key decrypts
        // the file.
        if (existing.getBoolean("sdkIsInitialized", false)) {
            int i3 = flowCounter + 15;
            flowToggle = i3 % 128;
            Logger.info(LOG_TAG, "Device serial salt works");
            decrypted = true;
        } else {
            String serial = null;
            boolean serialRead = false;
            // Build.getSerial needs API 28 or higher and the READ_PHONE_STATE permission; the
            // target SDK is checked as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && EventTracker.getTargetSdkVersion(context) >= Build.VERSION_CODES.P) {
                int i3 = flowToggle + 31;
                flowCounter = i3 % 128;
                if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    Logger.info(LOG_TAG, "generateSalt: Generating salt with getSerial().");
                    serial = Build.getSerial();
                    serialRead = true;
                }
            }
            // Older devices, older target SDKs and apps without the permission use Build.SERIAL
            // instead.
            if (!serialRead) {
                serial = Build.SERIAL;
                int i3 = flowCounter + 63;
                flowToggle = i3 % 128;
            }
            // Salts are tried in a fixed order: device serial, the literal "unknown", then
            // ANDROID_ID. The first one that makes the probe read true wins. For example, if the
            // serial fails but "unknown" succeeds, decrypted is set to true after the second rekey
            // and ANDROID_ID is never read.
            existing.rekey(password, serial);
            if (existing.getBoolean("sdkIsInitialized", false)) {
                Logger.info(LOG_TAG, "Device serial salt works as salt");
                decrypted = true;
            } else {
                existing.rekey(password, "unknown");
                if (existing.getBoolean("sdkIsInitialized", false)) {
                    int i3 = flowCounter + 79;
                    flowToggle = i3 % 128;
                    Logger.info(LOG_TAG, "\"unknown\" works as salt");
                    decrypted = true;
                } else {
                    existing.rekey(password, Settings.Secure.getString(context.getContentResolver(), "android_id"));
                    if (!existing.getBoolean("sdkIsInitialized", false)) {
                        Logger.info(LOG_TAG, "New user, not migrating");
                        // No salt decrypted the file, so migrated stays null and the caller
                        // creates a new instance.
                        decrypted = false;
                    } else {
                        Logger.info(LOG_TAG, "ANDROID_ID works as salt");
                        decrypted = true;
                    }
                }
            }
        }

        if (decrypted) {
            Map<String, String> all = existing.getAll();
            Set<Map.Entry<String, String>> set = all.entrySet();
            // A decrypted file with entries is cleared and rebuilt through a new instance. An
            // empty one is returned as it is.
            if (all.size() > 0) {
                // The old file is cleared before the new instance is built on the same file name,
                // so that only the re-put entries remain.
                existing.new Editor().clear().commit();
                migrated = new app.callerid.EncryptedPrefs(context, password, "calldorado_sec", false);
                Logger.info(LOG_TAG, "Sec prefs contains entries!");
                app.callerid.EncryptedPrefs.Editor editor = migrated.new Editor();
                // Listeners are off during the bulk copy and are turned back on after commit, so
                // observers do not see one change per key.
                editor.setNotifyListeners(false);
                for (Map.Entry<String, String> item : set) {
                    String key = item.getKey();
                    Object value = item.getValue();
                    // Values whose runtime type is not one of these five are skipped.
                    if (value instanceof Integer) {
                        editor.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof String) {
                        editor.putString(key, (String) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Long) {
                        editor.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        editor.putFloat(key, ((Float) value).floatValue());
                    }
                }
                editor.commit();
                editor.setNotifyListeners(true);
            } else {
                migrated = existing;
            }
        }
        // The flag is set whether or not decryption succeeded, so the migration is attempted at
        // most once per install.
        entry.edit().putBoolean("hasMigratedEncryption", true).commit();
        return migrated;
    }

    /**
     * Builds a string of len + decodeShift characters. The first character is charOffset +
     * charBase. Each later character adds a table entry plus baseConst, XORed with xorKey, to the
     * previous character, reading the table backward from cursor.
     */
    private static String decodeString(byte xorKey, int len, short baseConst, int shortOffset, int charOffset) {
        StringBuilder sb = new StringBuilder();
        int iterations = len + decodeShift;
        // A length of exactly -1 means the real length is read from a table entry instead.
        boolean usesByteTable = iterations == -1;
        if (usesByteTable) {
            if (encodedBytes != null) {
                int i7 = flowCounter + 67;
                flowToggle = i7 % 128;
                iterations = (byte) (i7 % 2 != 0
                        ? encodedBytes[shortOffset >>> decodeOffset] >>> decodeShift
                        : encodedBytes[decodeOffset + shortOffset] + decodeShift);
            } else {
                iterations = (short) (encodedShorts[decodeOffset + shortOffset] + decodeShift);
                int i7 = flowCounter + 103;
                flowToggle = i7 % 128;
            }
        }
        // A length of zero or less yields an empty string.
        if (iterations > 0) {
            // The cursor starts at the end of this string's segment and moves down one entry per
            // character.
            int cursor = shortOffset + iterations - 2 + decodeOffset + (usesByteTable ? 1 : 0);
            char acc = (char) (charOffset + charBase);
            sb.append(acc);
            for (int n = 1; n < iterations; ++n) {
                if (encodedBytes != null) {
                    // The char accumulator wraps at 16 bits, so large deltas roll over rather than
                    // fail.
                    acc += (byte) (encodedBytes[cursor] + baseConst) ^ xorKey;
                    cursor--;
                } else {
                    acc += (short) (encodedShorts[cursor] + baseConst) ^ xorKey;
                    cursor--;
                }
                sb.append(acc);
                int i8 = flowToggle + 73;
                flowCounter = i8 % 128;
            }
        }
        return sb.toString();
    }

    /**
     * Called once from the static initializer and must run before any decodeString call.
     */
    static void initTables() {
        decodeShift = 2;
        decodeOffset = 975616012;
        encodedBytes = new byte[] { 20, 77, 63, 87, 53, 60, 87, 95, 72, 66, 34, 80, 83, 14, 68, 52, 116, 20, 72, 69, 0 };
        charBase = -1723697730;
    }
}
