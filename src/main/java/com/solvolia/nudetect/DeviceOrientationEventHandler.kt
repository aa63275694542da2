/*
 * Turns accelerometer and magnetic-field readings into a device orientation reported as an IPR
 * event. Each handled event stores its sensor's latest reading through setLastData, then both
 * stored readings give a rotation matrix and from it the azimuth, pitch and roll angles. A sensor
 * that has not reported yet contributes its zero-filled starting reading.
 */
package com.solvolia.nudetect

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.solvolia.nudetect.common.TimeUtil
import com.solvolia.nudetect.data.local.ipr.handler.SensorEventHandler
import com.solvolia.nudetect.data.local.ipr.model.IPREvent

internal class DeviceOrientationEventHandler(
    private val eventType: NuDetectSDK.EventType,
    val timeUtil: TimeUtil.ITimeFactory
) : SensorEventHandler {
    private var lastAccelerometer = FloatArray(3)
    private var lastMagnetic = FloatArray(3)

    @Suppress("MagicNumber")
    override fun handle(event: SensorEvent): IPREvent? {
        // Unsupported sensor types and empty readings produce no event.
        if (!setLastData(event.values, event.sensor.type)) return null
        val r = FloatArray(9)
        val res = FloatArray(3)
        SensorManager.getRotationMatrix(
            r,
            null,
            lastAccelerometer,
            lastMagnetic
        )

        SensorManager.getOrientation(
            r,
            res
        )

        // The orientation event type scales degrees by 1000; other types shift unscaled degrees by
        // 180, 90 and 180 so azimuth, pitch and roll land in 0–360, 0–180 and 0–360, e.g. a pitch
        // of −90 becomes 0.
        val ipr = if (eventType == NuDetectSDK.EventType.NDS_EVENT_DEVICE_ORIENTATION) {
            res.map { Math.toDegrees(it.toDouble()) * 1000.0 }
                .toDoubleArray()
        } else {
            doubleArrayOf(
                Math.toDegrees(res[0].toDouble()) + 180,
                Math.toDegrees(res[1].toDouble()) + 90,
                Math.toDegrees(res[2].toDouble()) + 180
            )
        }

        return IPREvent.create(
            NuDetectSDK.getEventName(eventType),
            timeUtil,
            ipr.asList()
        )
    }

    /**
     * Returns true only when the reading was stored for an accelerometer or magnetic-field sensor.
     */
    @Suppress("MagicNumber")
    fun setLastData(
        valSensor: FloatArray,
        sensorType: Int
    ): Boolean {
        return if (valSensor.isNotEmpty()) {
            when (sensorType) {
                Sensor.TYPE_ACCELEROMETER -> {
                    lastAccelerometer = valSensor
                    true
                }

                Sensor.TYPE_MAGNETIC_FIELD -> {
                    lastMagnetic = valSensor
                    true
                }

                else -> false
            }
        } else {
            false
        }
    }
}
