package com.solvolia.nudetect.domain.source

/**
 * Source of the device's location for the SDK's payload: the last known or latest cached location
 * as an encoded string (or an encoded error), and starting/stopping periodic updates.
 */
interface LocationDataSource {
    suspend fun getLastKnownLocation(timeoutMilli: Int): String

    fun getLatestLocation(): String

    fun startLocationUpdates(interval: Int)

    fun stopLocationUpdates()
}
