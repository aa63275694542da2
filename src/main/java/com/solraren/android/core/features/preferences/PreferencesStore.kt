/*
 * Wraps one private SharedPreferences file whose entries are keyed by the names of PreferencesKey
 * values. Reads go straight to the file. Every put and every remove goes through a single editor
 * apply and then notifies each registered listener, on the calling thread, of the keys it touched.
 */
package com.solraren.android.core.features.preferences

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The analytics SDK's preferences, kept in their own shared-preferences file and addressed by
 * [PreferencesKey]. Registered listeners hear of every key written or removed through this store.
 */
class PreferencesStore(context: Context) {

    /** Told which key changed. */
    interface Listener {
        fun onPreferenceChanged(key: PreferencesKey)
    }

    /**
     * The application context keeps the store from holding on to whichever context created it.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * A copy-on-write set ignores duplicate registrations and lets a listener register or
     * unregister during a notification without disturbing the loop in progress.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()

    fun registerOnChangedListener(listener: Listener) {
        listeners.add(listener)
    }

    fun unregisterOnChangedListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun contains(key: PreferencesKey): Boolean = prefs.contains(key.name)

    /**
     * Each getter returns the default when the key is absent; SharedPreferences throws
     * ClassCastException if the stored value has another type.
     */
    fun getBoolean(key: PreferencesKey, defaultValue: Boolean): Boolean = prefs.getBoolean(key.name, defaultValue)

    fun getInt(key: PreferencesKey, defaultValue: Int): Int = prefs.getInt(key.name, defaultValue)

    fun getLong(key: PreferencesKey, defaultValue: Long): Long = prefs.getLong(key.name, defaultValue)

    fun getString(key: PreferencesKey, defaultValue: String?): String? = prefs.getString(key.name, defaultValue)

    fun getStringSet(key: PreferencesKey, defaultValue: Set<String>?): Set<String>? =
        prefs.getStringSet(key.name, defaultValue)

    fun putBoolean(key: PreferencesKey, value: Boolean) = write(key) { putBoolean(key.name, value) }

    fun putInt(key: PreferencesKey, value: Int) = write(key) { putInt(key.name, value) }

    fun putLong(key: PreferencesKey, value: Long) = write(key) { putLong(key.name, value) }

    fun putString(key: PreferencesKey, value: String?) = write(key) { putString(key.name, value) }

    /** Removes [key] and the keys that depend on it, telling the listeners of each. */
    fun remove(key: PreferencesKey, vararg dependencies: PreferencesKey) {
        // Removes all keys in one edit, then notifies key by key in argument order, so every
        // listener call sees all the keys already gone.
        val keys = listOf(key) + dependencies
        prefs.edit().apply { keys.forEach { remove(it.name) } }.apply()
        keys.forEach { changed -> listeners.forEach { it.onPreferenceChanged(changed) } }
    }

    /**
     * apply() updates the in-memory values at once and writes to disk later, so listeners called
     * right after it read the new value.
     */
    private inline fun write(key: PreferencesKey, edit: SharedPreferences.Editor.() -> Unit) {
        prefs.edit().apply(edit).apply()
        listeners.forEach { it.onPreferenceChanged(key) }
    }

    private companion object {
        const val FILE_NAME = "solraren_preferences"
    }
}
