/*
 * Counts calls for each selected event type within an interval tracked by ScreenViewTracker, and
 * reports when a type passes its limit for that interval; when the interval expires, every count
 * is cleared.
 */
package app.webview

import app.screenview.ScreenViewTracker
import com.solraren.proto.norlavo.v1.SessionRecordingV1

internal class ScreenViewEventFilter(private val screenViewTracker: ScreenViewTracker) {

    private val counts = mutableMapOf<Int, Int>()

    fun isRateLimited(eventType: Int): Boolean {
        if (eventType !in blockedEventTypes) {
            return false
        }

        // Resetting before counting makes this event the first of the new interval.
        if (screenViewTracker.hasExpired()) {
            counts.clear()
            screenViewTracker.reset()
        }

        val count = counts[eventType] ?: 0
        counts[eventType] = count + 1
        // Uses the count from before this call, so calls 1 to 20 return false and the 21st onward
        // return true.
        return count >= rateLimitPerInterval
    }

    private companion object {
        private const val rateLimitPerInterval = 20

        // Event types whose count per interval is limited.
        private val blockedEventTypes = listOf(
            25,
            26,
            21,
            SessionRecordingV1.Event.EventCase.CUSTOM_ERROR.number,
            SessionRecordingV1.Event.EventCase.JS_ERROR.number,
            SessionRecordingV1.Event.EventCase.NETWORK_REQUEST_METRIC.number
        )
    }
}
