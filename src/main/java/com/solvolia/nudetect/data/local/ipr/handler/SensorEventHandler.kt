/*
 * Contract for turning a raw SensorEvent into an IPREvent, or null.
 */
package com.solvolia.nudetect.data.local.ipr.handler

import android.hardware.SensorEvent
import com.solvolia.nudetect.data.local.ipr.model.IPREvent

interface SensorEventHandler {
    fun handle(event: SensorEvent): IPREvent?
}
