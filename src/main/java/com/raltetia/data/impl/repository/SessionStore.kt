package com.raltetia.data.impl.repository

import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider

/**
 * Keeps the session id the server handed out, per tag id, with the time it was last renewed. A
 * session older than the configured session timeout counts as gone.
 */
internal class SessionStore(
    private val timeProvider: TimeProvider,
    private val roktSdkConfig: RoktSdkConfig,
    private val preferenceUtil: PreferenceUtil,
    roktTagId: String,
) {
    private val sessionIdKey = "session_id_$roktTagId"
    private val sessionTimeKey = "session_time_$roktTagId"

    /**
     * The saved session if it has not expired; an expired one is forgotten and null returned.
     */
    fun getSavedSession(): String? {
        val sessionId = preferenceUtil.getString(sessionIdKey) ?: return null
        val age = timeProvider.getCurrentTimeMillis() - preferenceUtil.getLong(sessionTimeKey)
        if (age > roktSdkConfig.clientSessionTimeoutMilliseconds) {
            preferenceUtil.removeKey(sessionIdKey)
            preferenceUtil.removeKey(sessionTimeKey)
            return null
        }
        return sessionId
    }

    /**
     * The session a layout request continues, or null to start a new one.
     */
    val currentSessionIdForLayoutRequest: String?
        get() = getSavedSession()

    /**
     * The saved session id whatever its age.
     */
    fun getCurrentSessionIdWithoutExpiring(): String? = preferenceUtil.getString(sessionIdKey)

    /**
     * Saves the session id and restarts its timeout.
     */
    fun updateSession(sessionId: String) {
        preferenceUtil.saveString(sessionIdKey, sessionId)
        preferenceUtil.saveLong(sessionTimeKey, timeProvider.getCurrentTimeMillis())
    }
}
