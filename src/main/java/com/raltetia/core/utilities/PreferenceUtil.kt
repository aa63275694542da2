/*
 * Wraps one SharedPreferences file with typed save, read and remove calls for strings, longs and
 * string sets.
 */
package com.raltetia.core.utilities

import android.content.Context

/**
 * Every method opens the same private "com.raltetia.roktsdk" file, so keys share one namespace.
 * apply() writes to disk asynchronously but updates memory at once.
 */
class PreferenceUtil(
    private val context: Context
) {

    /**
     * Overwrites any earlier value of any type stored under the same key.
     */
    fun saveString(key: String, value: String) {
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }

    fun saveLong(key: String, value: Long) {
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
            .edit()
            .putLong(key, value)
            .apply()
    }

    /**
     * Returns defaultValue, 0 unless given, when the key is missing; a non-long value under the
     * key makes SharedPreferences throw ClassCastException.
     */
    fun getLong(key: String, defaultValue: Long = 0): Long =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
            .getLong(key, defaultValue)

    /**
     * Returns null by default when the key is absent.
     */
    fun getString(key: String, defaultValue: String? = null): String? =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
            .getString(key, defaultValue)

    fun saveStringSet(key: String, value: Set<String>) {
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
            .edit()
            .putStringSet(key, value)
            .apply()
    }

    /**
     * A missing key already returns defaultValue; orEmpty only guards the platform-typed result.
     */
    fun getStringSet(key: String, defaultValue: Set<String> = emptySet()): Set<String> =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
            .getStringSet(key, defaultValue).orEmpty()


    /**
     * Removing an absent key changes nothing.
     */
    fun removeKey(key: String) {
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
            .edit()
            .remove(key)
            .apply()
    }
}
