package throttling.core

import android.os.Handler
import android.os.Looper

/**
 * Runs work at most once per [intervalMs]: the first throttle call schedules the runnable after
 * the interval, and calls made while one is pending are folded into it (the runnable reads the
 * latest state when it runs).
 */
internal class ThrottleOperator(
    private val intervalMs: Long = DEFAULT_INTERVAL_MS,
    private val handler: Handler = Handler(Looper.getMainLooper()),
) {
    private var pending = false

    @Synchronized
    fun throttle(runnable: Runnable) {
        if (pending) return
        pending = true
        handler.postDelayed({
            synchronized(this) { pending = false }
            runnable.run()
        }, intervalMs)
    }

    private companion object {
        const val DEFAULT_INTERVAL_MS = 100L
    }
}
