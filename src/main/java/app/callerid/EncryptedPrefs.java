package app.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values are stored AES-encrypted in a plain preferences file, under a key
 * derived from a password and a salt. Every value is kept as encrypted text, so a value reads back
 * under any of the getters that can parse it. A value that does not decrypt under the current key
 * reads as absent; rekey switches to another salt, which is how MigratingPreferences finds the
 * salt an older file was written with.
 */
public class EncryptedPrefs implements SharedPreferences {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final String NULL_MARK = "\u0000null";

    /** Decrypted values by file and cipher text, dropped by flush(). */
    private static final Map<String, String> decrypted = new ConcurrentHashMap<>();

    private final SharedPreferences file;

    private final String fileName;

    private final Set<OnSharedPreferenceChangeListener> listeners = new HashSet<>();

    private SecretKeySpec key;

    public EncryptedPrefs(Context context, String password, String name) {
        this(context, password, name, false);
    }

    /**
     * @param deviceSalt true for a file written by an older version, whose key was salted with the
     *                   device serial; false for the instance's own salt, the app's package name
     */
    public EncryptedPrefs(Context context, String password, String name, boolean deviceSalt) {
        this.file = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.fileName = name;
        rekey(password, deviceSalt ? Build.SERIAL : context.getPackageName());
    }

    /**
     * Derives the key anew from the password and the salt.
     */
    public final synchronized void rekey(String password, String salt) {
        try {
            String s = salt == null ? "" : salt;
            PBEKeySpec spec = new PBEKeySpec((password == null ? "" : password).toCharArray(), s.getBytes(UTF8), 1000, 128);
            byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            key = new SecretKeySpec(raw, "AES");
        } catch (Exception e) {
            throw new IllegalStateException("No key for the encrypted preferences", e);
        }
        flush();
    }

    /**
     * Drops the decrypted values kept in memory.
     */
    public static void flush() {
        decrypted.clear();
    }

    private String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal((plain == null ? NULL_MARK : plain).getBytes(UTF8));
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot encrypt a preference", e);
        }
    }

    /** The plain text of a stored value, or null when it does not decrypt under the key. */
    private String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        String cacheKey = fileName + '/' + key.hashCode() + '/' + stored;
        String cached = decrypted.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        try {
            byte[] all = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
            String plain = new String(cipher.doFinal(all, 16, all.length - 16), UTF8);
            decrypted.put(cacheKey, plain);
            return plain;
        } catch (Exception e) {
            return null;
        }
    }

    private String read(String name) {
        Object stored = file.getAll().get(name);
        return stored instanceof String ? decrypt((String) stored) : null;
    }

    @Override
    public Map<String, String> getAll() {
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : file.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                String plain = decrypt((String) entry.getValue());
                if (plain != null) {
                    all.put(entry.getKey(), NULL_MARK.equals(plain) ? null : plain);
                }
            }
        }
        return all;
    }

    @Override
    public String getString(String name, String defValue) {
        String plain = read(name);
        if (plain == null) {
            return defValue;
        }
        return NULL_MARK.equals(plain) ? null : plain;
    }

    @Override
    public Set<String> getStringSet(String name, Set<String> defValues) {
        String plain = read(name);
        if (plain == null || NULL_MARK.equals(plain)) {
            return defValues;
        }
        Set<String> set = new HashSet<>();
        for (String part : plain.split("\n", -1)) {
            if (!part.isEmpty()) {
                set.add(new String(Base64.decode(part, Base64.NO_WRAP), UTF8));
            }
        }
        return set;
    }

    @Override
    public int getInt(String name, int defValue) {
        String plain = read(name);
        return plain == null ? defValue : Integer.parseInt(plain);
    }

    @Override
    public long getLong(String name, long defValue) {
        String plain = read(name);
        return plain == null ? defValue : Long.parseLong(plain);
    }

    @Override
    public float getFloat(String name, float defValue) {
        String plain = read(name);
        return plain == null ? defValue : Float.parseFloat(plain);
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        String plain = read(name);
        return plain == null ? defValue : Boolean.parseBoolean(plain);
    }

    @Override
    public boolean contains(String name) {
        return read(name) != null;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return new Editor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Encrypts each value as it is put. While notification is off, a commit tells no listener.
     */
    public class Editor implements SharedPreferences.Editor {

        private final SharedPreferences.Editor editor = file.edit();

        private final List<String> changed = new ArrayList<>();

        private boolean notifyListeners = true;

        public void setNotifyListeners(boolean notify) {
            this.notifyListeners = notify;
        }

        private Editor put(String name, String plain) {
            editor.putString(name, encrypt(plain));
            changed.add(name);
            return this;
        }

        @Override
        public Editor putString(String name, String value) {
            return put(name, value);
        }

        @Override
        public Editor putStringSet(String name, Set<String> values) {
            if (values == null) {
                return put(name, null);
            }
            StringBuilder joined = new StringBuilder();
            for (String value : values) {
                joined.append(Base64.encodeToString(String.valueOf(value).getBytes(UTF8), Base64.NO_WRAP)).append('\n');
            }
            return put(name, joined.toString());
        }

        @Override
        public Editor putInt(String name, int value) {
            return put(name, Integer.toString(value));
        }

        @Override
        public Editor putLong(String name, long value) {
            return put(name, Long.toString(value));
        }

        @Override
        public Editor putFloat(String name, float value) {
            return put(name, Float.toString(value));
        }

        @Override
        public Editor putBoolean(String name, boolean value) {
            return put(name, Boolean.toString(value));
        }

        @Override
        public Editor remove(String name) {
            editor.remove(name);
            changed.add(name);
            return this;
        }

        @Override
        public Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            boolean ok = editor.commit();
            tell();
            return ok;
        }

        @Override
        public void apply() {
            editor.apply();
            tell();
        }

        private void tell() {
            if (!notifyListeners) {
                changed.clear();
                return;
            }
            List<OnSharedPreferenceChangeListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (String name : changed) {
                for (OnSharedPreferenceChangeListener listener : copy) {
                    listener.onSharedPreferenceChanged(EncryptedPrefs.this, name);
                }
            }
            changed.clear();
        }
    }
}
