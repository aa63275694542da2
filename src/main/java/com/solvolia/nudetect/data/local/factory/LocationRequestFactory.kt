/*
 * Builds a high-accuracy LocationRequest from an interval in seconds, and falls back to a fixed
 * hourly schedule when that interval is not positive.
 */
package com.solvolia.nudetect.data.local.factory

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import java.util.concurrent.TimeUnit

class LocationRequestFactory {

    /**
     * A positive interval serves as both the desired and the minimum update interval, so 30
     * becomes 30000 ms for each.
     */
    fun createWith(requestInterval: Int): LocationRequest = if (requestInterval > 0) {
        val intervalMillis = TimeUnit.SECONDS.toMillis(requestInterval.toLong())
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMillis)
            .setMinUpdateIntervalMillis(intervalMillis)
    }
    else {
        // Zero or negative input asks for hourly updates but accepts them as often as every ten
        // minutes.
        val requestInterval = TimeUnit.HOURS.toMillis(1)
        val minUpdateInterval = TimeUnit.MINUTES.toMillis(10)
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, requestInterval)
            .setMinUpdateIntervalMillis(minUpdateInterval)
    }.build()

    companion object
}
