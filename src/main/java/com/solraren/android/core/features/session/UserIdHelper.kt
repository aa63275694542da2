/*
 * Hands out a per-install user ID that is kept in preferences as a JSON string holding the ID and
 * the time it was written. When the user is opted out, callers get null. Otherwise the ID is read
 * from the in-memory cache, from storage, or created fresh and saved. A stored ID older than 390
 * days is deleted along with its session keys. The store listener clears the cache whenever the
 * stored ID disappears.
 */
package com.solraren.android.core.features.session

import com.solraren.android.core.communication.error.ErrorLogger
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.preferences.PreferencesStore
import com.solraren.android.core.utils.toStackTraceString
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

internal class UserIdHelper(
    private val preferencesStore: PreferencesStore,
    private val errorLogger: ErrorLogger,
) : PreferencesStore.Listener {

    private var cachedUserId: String? = null
    private val logger = Logger("UserIdHelper")

    init {
        // Registering at construction lets removals of the stored ID made anywhere reach
        // onPreferenceChanged and drop the stale cache.
        preferencesStore.registerOnChangedListener(this)
    }

    private val storedOrNewUserId: String
        get() {
            val previousUserId = retrieveUserIdFromPreferences()

            // An empty or null result (missing, expired or unparsable) leads to a new random UUID
            // being saved with the current time, which restarts the expiry clock.
            return if (previousUserId.isNullOrEmpty()) {
                val userId = UUID.randomUUID().toString()
                saveUserId(userId)
                userId
            } else {
                previousUserId
            }
        }

    /**
     * This is true only when the key is absent; overwriting the stored ID with a new value leaves
     * the cached one in place.
     */
    private val isUserIdMissing: Boolean
        get() = !preferencesStore.contains(PreferencesKey.USER_ID)

    private val isOptedOut: Boolean
        get() = preferencesStore.getBoolean(PreferencesKey.IS_OPT_OUT, true)

    fun getUserId(): String? {
        // Clearing the cache here means that after opting back in, the ID is read from storage
        // again instead of reusing an old cached value.
        if (isOptedOut) {
            cachedUserId = null
        } else if (cachedUserId == null) {
            cachedUserId = storedOrNewUserId
        }
        return cachedUserId
    }

    override fun onPreferenceChanged(key: PreferencesKey) {
        if (key == PreferencesKey.USER_ID && isUserIdMissing) {
            cachedUserId = null
        }
    }

    @Suppress("TooGenericExceptionCaught", "ReturnCount")
    fun retrieveUserIdFromPreferences(): String? {
        logger.debug("Retrieving last USER ID config from preferences")

        val prefsKey = PreferencesKey.USER_ID
        val userId = preferencesStore.getString(key = prefsKey, defaultValue = null)

        if (!userId.isNullOrEmpty()) {
            try {
                val userJSONObject = JSONObject(userId)
                val timestamp = userJSONObject.getLong(
                    KEY_TIMESTAMP,
                )

                val currentTimeMillis = System.currentTimeMillis()
                // The check is strict. For example, with a 390-day limit (33,696,000,000 ms), an
                // ID exactly 390 days old is still returned. A timestamp in the future gives a
                // negative difference, so that ID is also kept.
                if (currentTimeMillis - timestamp > THIRTEEN_MONTHS) {
                    logger.debug("last USER ID is outdated, returning null")

                    // An expired user ID also invalidates the session data tied to it
                    preferencesStore.remove(
                        key = prefsKey,
                        dependencies = *arrayOf(
                            PreferencesKey.SESSION_ID,
                            PreferencesKey.SCREEN_NUMBER,
                            PreferencesKey.LAST_SEGMENT,
                            PreferencesKey.IS_TRACKABLE,
                        ),
                    )

                    // Removing the key triggers onPreferenceChanged, which clears the cached ID
                    // because the key is now missing.
                    return null
                }

                // A stored value that is not JSON, or lacks either key, throws JSONException. That
                // case is logged and ends in a null return.
                val uid = userJSONObject.getString(KEY_USER_ID)
                logger.debug("last USER ID is valid, returning USER ID from preferences $uid")
                return uid
            } catch (exception: JSONException) {
                logger.error(
                    exception,
                    "Failed to deserialize last USER ID config with an exception",
                )
                errorLogger.error(
                    "Failed to deserialize last USER ID config with an exception",
                    exception.javaClass.name,
                    exception.message ?: "",
                    exception.toStackTraceString(), null,
                )
            }
        } else {
            logger.debug("last USER ID config is null")
        }

        return null
    }

    fun saveUserId(userId: String) {
        // The stored value uses the same uid and timestamp keys that retrieveUserIdFromPreferences
        // parses.
        val config = JSONObject()
        config.put(KEY_USER_ID, userId)
        config.put(KEY_TIMESTAMP, System.currentTimeMillis())

        try {
            preferencesStore.putString(PreferencesKey.USER_ID, config.toString())
            logger.info("Saving USER ID config to sharedPrefs.")
        } catch (e: JSONException) {
            logger.error(
                e,
                "Failed to serialize and store the USER ID config.",
            )
            errorLogger.error(
                "Failed to serialize and store the USER ID config.",
                e.javaClass.name,
                e.message ?: "",
                e.toStackTraceString(), null,
            )
        }
    }

    private companion object {
        const val KEY_USER_ID = "uid"
        const val KEY_TIMESTAMP = "timestamp"
        const val THIRTEEN_MONTHS = 1000L * 60 * 60 * 24 * 390
    }
}
