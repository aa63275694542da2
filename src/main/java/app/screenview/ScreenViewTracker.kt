package app.screenview

import android.os.SystemClock

/**
 * Times the interval over which the webview event rate limit (app.webview.ScreenViewEventFilter)
 * counts events: the interval starts at construction and at each reset, and has expired once
 * [intervalMs] have passed since then.
 */
internal class ScreenViewTracker(
    private val intervalMs: Long = DEFAULT_INTERVAL_MS,
    private val clock: () -> Long = SystemClock::elapsedRealtime,
) {
    private var intervalStart = clock()

    fun hasExpired(): Boolean = clock() - intervalStart >= intervalMs

    /** Starts a new interval now. */
    fun reset() {
        intervalStart = clock()
    }

    private companion object {
        const val DEFAULT_INTERVAL_MS = 60_000L
    }
}
