/*
 * Turns a sensor event's values into an IPR event named after the configured event type,
 * converting each value from radians to degrees and scaling it by 1000.
 */
package com.solvolia.nudetect

import android.hardware.SensorEvent
import com.solvolia.nudetect.common.TimeUtil
import com.solvolia.nudetect.data.local.ipr.handler.SensorEventHandler
import com.solvolia.nudetect.data.local.ipr.model.IPREvent

internal class DefaultSensorEventHandler(
    private val eventType: NuDetectSDK.EventType,
    private val timeUtil: TimeUtil.ITimeFactory
) : SensorEventHandler {

    @Suppress("MagicNumber", "UnsafeCallOnNullableType")
    override fun handle(event: SensorEvent): IPREvent? {
        if (event.values?.isNotEmpty() == true) {
            // Example: a value of 0.5 gives about 28.65 degrees, recorded as about 28647.9.
            val ipr = event.values.map { Math.toDegrees(it.toDouble()) * 1000.0 }
                .toDoubleArray()
            return IPREvent.create(
                NuDetectSDK.getEventName(eventType),
                timeUtil,
                ipr.asList()
            )
        }
        // Null or empty values yield no event.
        return null
    }
}
