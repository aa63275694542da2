/*
 * Stores hide-event state in a PreferencesStore under three keys: a pending flag, the last event
 * timestamp and a scheduled hide event kept as serialized JSON. Each setter writes one key, and
 * each getter reads it back with a fixed default when the key is absent.
 */
package app.hideevent

import com.solraren.android.core.features.preferences.PreferencesKey.IS_HIDE_EVENT_PENDING
import com.solraren.android.core.features.preferences.PreferencesKey.LAST_EVENT_TIMESTAMP
import com.solraren.android.core.features.preferences.PreferencesKey.SCHEDULED_APP_HIDE_EVENT
import com.solraren.android.core.features.preferences.PreferencesStore

internal class HideEventPreferences(private val preferencesStore: PreferencesStore) {
    fun setHideEventPending(value: Boolean) {
        preferencesStore.putBoolean(IS_HIDE_EVENT_PENDING, value)
    }

    fun isHideEventPending(): Boolean {
        // Returns false when the flag was never set or has been removed.
        return preferencesStore.getBoolean(IS_HIDE_EVENT_PENDING, false)
    }

    fun clearHideEventPending() {
        preferencesStore.remove(IS_HIDE_EVENT_PENDING)
    }

    fun setLastEventTimestamp(value: Long) {
        preferencesStore.putLong(LAST_EVENT_TIMESTAMP, value)
    }

    fun getLastEventTimestamp(): Long {
        // Returns 0 when no timestamp has been stored.
        return preferencesStore.getLong(LAST_EVENT_TIMESTAMP, 0L)
    }

    fun setScheduledAppHideEvent(serializedJson: String) {
        preferencesStore.putString(SCHEDULED_APP_HIDE_EVENT, serializedJson)
    }

    fun getScheduledAppHideEvent(): String? {
        // Null when nothing is stored, for example after clearScheduledAppHideEvent or
        // clearHideEventState.
        return preferencesStore.getString(SCHEDULED_APP_HIDE_EVENT, null)
    }

    fun clearScheduledAppHideEvent() {
        preferencesStore.remove(SCHEDULED_APP_HIDE_EVENT)
    }

    fun clearHideEventState() {
        // Removes all three keys in one call, so later reads fall back to null, 0 and false.
        preferencesStore.remove(SCHEDULED_APP_HIDE_EVENT, LAST_EVENT_TIMESTAMP, IS_HIDE_EVENT_PENDING)
    }
}
