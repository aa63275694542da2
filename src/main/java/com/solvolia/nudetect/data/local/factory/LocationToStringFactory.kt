/*
 * Turns a Location into one string: the event ids of the attributes present, followed by each
 * attribute's value as a dot-prefixed to64BitHexString. Latitude, longitude and timestamp are
 * always written, and the other attributes only when the Location reports having them.
 */
package com.solvolia.nudetect.data.local.factory

import android.location.Location
import com.solvolia.nudetect.common.to64BitHexString
import com.solvolia.nudetect.data.local.model.LocationAttribute
import java.util.concurrent.TimeUnit

class LocationToStringFactory {

    fun createWith(location: Location): String {
        // mutableMapOf keeps insertion order, so the ids and the values written below stay paired
        // in the same sequence.
        val map = mutableMapOf<LocationAttribute, Double>()
        map[LocationAttribute.LATITUDE] = location.latitude
        map[LocationAttribute.LONGITUDE] = location.longitude
        // Location.time is in epoch milliseconds, and toSeconds truncates, so 1500 ms becomes 1.0.
        map[LocationAttribute.TIMESTAMP] = TimeUnit.MILLISECONDS.toSeconds(location.time).toDouble()
        if (location.hasAltitude()) {
            map[LocationAttribute.ALTITUDE] = location.altitude
        }
        if (location.hasSpeed()) {
            map[LocationAttribute.SPEED] = location.speed.toDouble()
        }
        if (location.hasBearing()) {
            map[LocationAttribute.BEARING] = location.bearing.toDouble()
        }
        if (location.hasAccuracy()) {
            map[LocationAttribute.HORIZONTAL_ACCURACY] = location.accuracy.toDouble()
        }
        if (location.hasVerticalAccuracy()) {
            map[LocationAttribute.VERTICAL_ACCURACY] = location.verticalAccuracyMeters.toDouble()
        }
        if (location.hasBearingAccuracy()) {
            map[LocationAttribute.BEARING_ACCURACY] = location.bearingAccuracyDegrees.toDouble()
        }
        if (location.hasSpeedAccuracy()) {
            map[LocationAttribute.SPEED_ACCURACY] = location.speedAccuracyMetersPerSecond.toDouble()
        }

        val keysString = StringBuilder()
        val valuesString = StringBuilder()

        // With only latitude, longitude and timestamp present, the result is their three ids
        // joined, then ".hexLat.hexLon.hexTime".
        map.forEach { (key, value) ->
            keysString.append(key.eventId)
            valuesString.append(".")
            valuesString.append(value.to64BitHexString())
        }

        // All values come after all keys rather than alternating with them.
        return keysString.append(valuesString).toString()
    }
}
