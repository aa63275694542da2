/*
 * Immutable record of one event with an id, payload values and a millisecond timestamp that create
 * reads from the injected clock.
 */
package com.solvolia.nudetect.data.local.ipr.model

import com.solvolia.nudetect.common.TimeUtil

data class IPREvent(
    val eventId: String,
    val timestamp: Long,
    val data: List<Any>
) {
    companion object {
        @JvmStatic
        fun create(eventId: String, timeUtil: TimeUtil.ITimeFactory, data: List<Any>): IPREvent =
            IPREvent(eventId, timeUtil.currentTimeMillis(), data)
    }
}
