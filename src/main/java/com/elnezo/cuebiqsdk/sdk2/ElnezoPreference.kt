/*
 * Wraps a private SharedPreferences file with typed get and save calls keyed by enums, so each key
 * is read and written with only one value type. Instances come only from fromContext. Booleans are
 * stored as ints, and for ints, longs and booleans the type's MIN_VALUE marks an absent or null
 * value, so saving null and reading it back yields null. Every write goes through apply, so it is
 * queued asynchronously rather than committed before the call returns.
 */
package com.elnezo.cuebiqsdk.sdk2

import android.content.Context
import android.content.SharedPreferences

class ElnezoPreference private constructor(private val sharedPreferences: SharedPreferences) {

    companion object {

        @JvmStatic
        fun fromContext(context: Context): ElnezoPreference {
            val sharedPreferences =
                context.getSharedPreferences("elnezo_preference", Context.MODE_PRIVATE)
            return ElnezoPreference(sharedPreferences)
        }

        /**
         * Lists every enum key declared below; clearPreference uses this list as its default, so a
         * new key must be added here too or it will not be cleared.
         */
        fun getAllKeys(): ArrayList<AsKey> {
            val array = ArrayList<AsKey>()

            array.add(KeysInt.FLUSH_COUNTER)
            array.add(KeysInt.COUNTER_NEXT_FLUSH)

            array.add(KeysLong.COVERAGE_RETRY)

            array.add(KeysBool.GAID_DISABLE)

            array.add(KeysString.COVERAGE)
            array.add(KeysString.INFORMATION_LIST)
            array.add(KeysString.PACKAGE_NAME)
            array.add(KeysString.APP_KEY)
            array.add(KeysString.GAID)
            array.add(KeysString.APP_VERSION)
            array.add(KeysString.SETTINGS)

            return array
        }
    }

    interface AsKey {
        fun getName(): String
    }

    enum class KeysInt : AsKey {
        FLUSH_COUNTER,
        COUNTER_NEXT_FLUSH;

        override fun getName(): String = this.name

    }

    enum class KeysLong : AsKey {
        COVERAGE_RETRY;

        override fun getName(): String = this.name

    }

    enum class KeysBool : AsKey {
        GAID_DISABLE;

        override fun getName(): String = this.name

    }

    enum class KeysString : AsKey {
        COVERAGE,
        INFORMATION_LIST,
        PACKAGE_NAME,
        APP_KEY,
        GAID,
        APP_VERSION,
        SETTINGS;

        override fun getName(): String = this.name

    }

    fun clearKey(key: AsKey) {
        sharedPreferences.edit().remove(key.getName()).apply()
    }

    /**
     * Removes all the given keys in one editor with a single apply, rather than one edit per key
     * as repeated clearKey calls would do.
     */
    fun clearPreference(array: ArrayList<AsKey> = getAllKeys()) {
        val editor = sharedPreferences.edit()
        for (key in array) {
            editor.remove(key.getName())
        }
        editor.apply()
    }

    /**
     * Booleans are stored as ints, with 1 for true, 0 for false and MIN_VALUE for null; any other
     * nonzero int also reads back as true.
     */
    fun retrieveBoolean(key: KeysBool): Boolean? {
        val int = sharedPreferences.getInt(key.name, Int.MIN_VALUE)
        return if (int == Int.MIN_VALUE) {
            null
        }
        else {
            int != 0
        }
    }

    /**
     * Returns null for an absent key or a stored MIN_VALUE, so Int.MIN_VALUE cannot be kept as a
     * real number: saveInteger(k, Int.MIN_VALUE) reads back as null.
     */
    fun retrieveInteger(key: KeysInt): Int? {
        val int = sharedPreferences.getInt(key.name, Int.MIN_VALUE)
        return if (int == Int.MIN_VALUE) {
            null
        }
        else {
            int
        }
    }

    /**
     * Follows the same sentinel rule as retrieveInteger, using Long.MIN_VALUE.
     */
    fun retrieveLong(key: KeysLong): Long? {
        val long = sharedPreferences.getLong(key.name, Long.MIN_VALUE)
        return if (long == Long.MIN_VALUE) {
            null
        }
        else {
            long
        }
    }

    fun retrieveString(key: KeysString): String? = sharedPreferences.getString(key.name, null)

    /**
     * Null is written as the MIN_VALUE sentinel rather than removing the key, so the key stays
     * present in the file.
     */
    fun saveBoolean(key: KeysBool, b: Boolean?) {
        (
                if (b == null) {
                    sharedPreferences.edit().putInt(key.name, Int.MIN_VALUE)
                }
                else {
                    sharedPreferences.edit().putInt(
                        key.name,
                        when (b) {
                            true -> 1
                            false -> 0
                        }
                    )
                }
                ).apply()
    }

    fun saveInteger(key: KeysInt, integer: Int?) {

        (
                if (integer == null) {
                    sharedPreferences.edit().putInt(key.name, Int.MIN_VALUE)
                }
                else {
                    sharedPreferences.edit().putInt(key.name, integer)
                }
                ).apply()

    }

    fun saveLong(key: KeysLong, l: Long?) {
        (
                if (l == null) {
                    sharedPreferences.edit().putLong(key.name, Long.MIN_VALUE)
                }
                else {
                    sharedPreferences.edit().putLong(key.name, l)
                }
                ).apply()

    }

    /**
     * Unlike the other savers, null is passed straight to putString, which in SharedPreferences
     * removes the key.
     */
    fun saveString(key: KeysString, s: String?) {
        (
                sharedPreferences.edit().putString(key.name, s)
                ).apply()
    }

}
