/*
 * Wraps a list of online asset URLs as a session event and builds a protobuf Event holding every
 * URL in list order. Equality and hashing follow the list contents.
 */
package app.replay.events

import com.solraren.proto.norlavo.v1.SessionRecordingV1.Event
import com.solraren.proto.norlavo.v1.onlineAssets

class OnlineAssetsEvent(val urls: ArrayList<String>) : SessionEvent() {

    override fun toEvent(): Event =
        com.solraren.proto.norlavo.v1.event {
            k(onlineAssets {
                // The qualified this points at this event's urls, not at a member of the builder
                // scope.
                this@OnlineAssetsEvent.urls.forEach {
                    b(c(), it)
                }
            })
        }

    override fun equals(other: Any?): Boolean {
        return (other is OnlineAssetsEvent) && urls == other.urls
    }

    override fun hashCode(): Int {
        return 31 + urls.hashCode()
    }
}
