/*
 * Stores events under the instance lock. drainEvents copies the list and then clears it as one
 * locked step, so no concurrent add is lost between the two.
 */
package tracking.events

import norlavo.event.ProtoEventBase

class EventBuffer {
    private val events: ArrayList<ProtoEventBase> = ArrayList()

    @Synchronized
    fun drainEvents(): List<ProtoEventBase> {
        val buffer = events.toList()
        events.clear()
        return buffer
    }

    @Synchronized
    fun addEvent(event: ProtoEventBase) {
        events.add(event)
    }
}
