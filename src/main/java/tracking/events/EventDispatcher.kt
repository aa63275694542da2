/*
 * Adds an event to the shared Analytics buffer only when Analytics.instance is set, and drops it
 * otherwise.
 */
package tracking.events

import tracking.core.Analytics
import norlavo.event.ProtoEventBase

internal object EventDispatcher {
    @JvmStatic
    fun dispatch(event: ProtoEventBase) {
        if (Analytics.instance != null) {
            val buffer = Analytics.buffer

            // This is the same monitor that addEvent's @Synchronized takes, so the outer block and
            // the call share one lock.
            synchronized(buffer) {
                buffer.addEvent(event)
            }
        }
    }
}
