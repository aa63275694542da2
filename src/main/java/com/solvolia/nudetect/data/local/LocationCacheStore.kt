/*
 * Keeps the newest location and the failures reported for the location feature. The two setters
 * turn shared StateFlows of resources into a location flow and an error flow.
 * startReceivingLocation launches one collector for each flow that was set: locations go into the
 * cache and failures are appended to errorStatuses. stopReceivingLocation cancels those
 * collectors. getLastKnownLocation asks the fused client once, within a time limit, and feeds its
 * result into the same cache or failure list.
 */
package com.solvolia.nudetect.data.local

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.solvolia.nudetect.common.CoroutineScopeProvider
import com.solvolia.nudetect.common.model.Resource
import com.solvolia.nudetect.data.local.model.ErrorStatus
import com.solvolia.nudetect.data.local.model.LocationErrors
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Keeps the latest location the updates delivered and the failures they reported, and answers the
 * last known location of the fused provider within a time limit.
 */
class LocationCache internal constructor(
    private val client: FusedLocationProviderClient,
    private val scopeProvider: CoroutineScopeProvider,
) {
    /**
     * Volatile because the collectors in the provider's scope write it while other threads read it
     * through getCachedLocation.
     */
    @Volatile
    private var cachedLocation: Location? = null

    /** Failures reported while receiving, oldest first. */
    val errorStatuses: MutableList<ErrorStatus> = CopyOnWriteArrayList()

    /** The failures of the location updates, as error statuses (null while there is none). */
    var errorStatusReceiver: Flow<ErrorStatus?>? = null
        private set

    private var locationReceiver: Flow<Location>? = null
    private var jobs: List<Job> = emptyList()

    fun setErrorStatusReceiver(errors: StateFlow<Resource<*>?>) {
        // Only a failure yields a status. Any other value, including null, maps to null, and the
        // collector in startReceivingLocation skips null.
        errorStatusReceiver = errors.map { (it as? Resource.Failure<*>)?.let { failure -> ErrorStatus(failure.exception) } }
    }

    fun setLocationReceiver(locations: StateFlow<Resource<*>?>) {
        // Keeps only successes whose data is a Location, so empty, failed or other resources never
        // overwrite the cache.
        locationReceiver = locations.map { (it as? Resource.Success<*>)?.data as? Location }.filterNotNull()
    }

    fun getCachedLocation(): Location? = cachedLocation

    fun setCachedLocation(location: Location) {
        cachedLocation = location
    }

    fun getErrorStatusesWithException(): LocationErrors {
        val statuses = errorStatuses.toList()
        // Reads one snapshot so the list and the exception agree. For example, statuses
        // [ErrorStatus(a), ErrorStatus(null)] give cachedException a.
        return LocationErrors(statuses, statuses.lastOrNull { it.exception != null }?.exception)
    }

    /** The provider's last known location; an empty resource when none came within [timeoutMilli]. */
    @SuppressLint("MissingPermission")
    suspend fun getLastKnownLocation(timeoutMilli: Int): Resource<Location> {
        // A negative limit is raised to zero. With zero, withTimeoutOrNull answers null at once,
        // so the result is the empty resource.
        val resource = withTimeoutOrNull(timeoutMilli.toLong().coerceAtLeast(0L)) {
            suspendCancellableCoroutine { continuation ->
                val callback = LocationResultCallback(continuation)
                client.lastLocation
                    .addOnSuccessListener { location: Location? -> callback(location) }
                    .addOnFailureListener(LocationFailureListener(continuation))
            }
        } ?: Resource.ofEmpty()
        if (resource is Resource.Failure) {
            errorStatuses.add(ErrorStatus(resource.exception))
        } else if (resource is Resource.Success) {
            cachedLocation = resource.data
        }
        return resource
    }

    /** Starts keeping each delivered location and each reported failure. */
    fun startReceivingLocation() {
        // Cancels the earlier collectors first, so calling start twice never leaves two collectors
        // on one flow. A receiver set after this call is not collected until the next start.
        stopReceivingLocation()
        val scope = scopeProvider.scope
        jobs = listOfNotNull(
            locationReceiver?.let { flow -> scope.launch { flow.collect { setCachedLocation(it) } } },
            errorStatusReceiver?.let { flow -> scope.launch { flow.collect { status -> if (status != null) errorStatuses.add(status) } } },
        )
    }

    fun stopReceivingLocation() {
        jobs.forEach { it.cancel() }
        jobs = emptyList()
    }
}
