/*
 * Fetches session data from the bridge's sessionDataProvider within a two-minute limit and reports
 * the result through the bridge to the resolveSessionDataPromise handler under the same requestId.
 * Success sends sessionId and token as JSON. Failure sends a JSON error object and then dispatches
 * session_login_timeout.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.util.Log
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import kotlin.time.Duration.Companion.minutes

internal class SessionDataFetcher(
    private val bridge: CommerceAgentBridge,
    private val requestId: String,
    private val settingsId: String
) {

    suspend fun run() {
        try {
            val sessionData =
                withTimeout(2.minutes) {
                    bridge.sessionDataProvider.getSessionData(bridge.context, settingsId)
                }
            val sessionDataJson = JSONObject()
                .put("sessionId", sessionData.sessionId)
                .put("token", sessionData.token)
                .toString()
            bridge.evaluateCallback(
                requestId,
                isSuccess = true,
                data = sessionDataJson,
                callbackHandler = "resolveSessionDataPromise"
            )
        } catch (e: Exception) {
            // Cancellation of the calling coroutine is rethrown so it propagates. A timeout is
            // also a CancellationException, but it is handled here as an ordinary failure.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            Log.e("CommerceAgent", "Failed to get session data", e)
            // A null message becomes the text "null", and quote escapes it so the error object
            // stays valid JSON.
            val errorJson = """{"error": ${JSONObject.quote(e.message.toString())}}"""
            bridge.evaluateCallback(
                requestId,
                isSuccess = false,
                data = errorJson,
                callbackHandler = "resolveSessionDataPromise"
            )
            // This event is sent for every handled failure, not only for timeouts.
            bridge.commonBridgeComponent.dispatchEvent("session_login_timeout", "")
        }
    }
}
