package tracking.core

import tracking.events.EventBuffer

/**
 * The running replay analytics: [instance] is set while it runs, and its events wait in [buffer]
 * until the recorder drains them.
 */
internal class Analytics {
    companion object {
        @Volatile
        @JvmStatic
        var instance: Analytics? = null

        @JvmStatic
        val buffer: EventBuffer = EventBuffer()
    }
}
