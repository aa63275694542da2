/*
 * Drives the fused client's update requests. startUpdate stores the interval, requests updates,
 * and launches one collector on the lifecycle flow that requests again on true and removes on
 * false. The requesting flag makes repeated request or remove calls do nothing. The callback
 * writes each delivered location into the location publisher, and request failures go to the error
 * publisher. stopUpdate cancels the lifecycle collector, then removes the updates.
 */
package com.solvolia.nudetect.data.local

import android.annotation.SuppressLint
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.solvolia.nudetect.common.CoroutineScopeProvider
import com.solvolia.nudetect.common.model.Resource
import com.solvolia.nudetect.data.local.factory.LocationRequestFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Requests periodic location updates from the fused provider and publishes each location (or the
 * failure of the request); while the app is in the background (lifecycle value false) it pauses.
 */
class LocationUpdater internal constructor(
    private val client: FusedLocationProviderClient,
    private val requestFactory: LocationRequestFactory,
    private val scopeProvider: CoroutineScopeProvider,
) {
    private var locationPublisher: MutableStateFlow<Resource<*>?>? = null
    private var errorPublisher: MutableStateFlow<Resource<*>?>? = null
    private var lifeCycleSubscriber: StateFlow<Resource<*>?>? = null
    private var lifecycleJob: Job? = null
    private var interval = 0
    private var requesting = false

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result without a last location is ignored, so the publisher keeps its previous
            // value.
            result.lastLocation?.let { locationPublisher?.value = Resource.ofSuccess(it) }
        }
    }

    fun setLocationPublisher(publisher: MutableStateFlow<Resource<*>?>) {
        locationPublisher = publisher
    }

    fun setErrorPublisher(publisher: MutableStateFlow<Resource<*>?>) {
        errorPublisher = publisher
    }

    fun setLifeCycleSubscriber(subscriber: StateFlow<Resource<*>?>) {
        lifeCycleSubscriber = subscriber
    }

    fun startUpdate(interval: Int) {
        // Stored before request() because the request is built from it. While updates are already
        // requested, request() returns early, so a new interval only applies after a removal and a
        // new request.
        this.interval = interval
        request()
        lifecycleJob?.cancel()
        lifecycleJob = lifeCycleSubscriber?.let { flow ->
            scopeProvider.scope.launch {
                flow.collect { state ->
                    when ((state as? Resource.Success<*>)?.data) {
                        true -> request()
                        false -> remove()
                    }
                }
            }
        }
    }

    fun stopUpdate() {
        lifecycleJob?.cancel()
        lifecycleJob = null
        remove()
    }

    @SuppressLint("MissingPermission")
    private fun request() {
        if (requesting) return
        requesting = true
        try {
            client.requestLocationUpdates(requestFactory.createWith(interval), callback, Looper.getMainLooper())
                .addOnFailureListener { errorPublisher?.value = Resource.ofFailure<Any>(it) }
        } catch (e: Exception) {
            // A synchronous throw means no request is active, so the flag is cleared and the next
            // request() tries again.
            requesting = false
            errorPublisher?.value = Resource.ofFailure<Any>(e)
        }
    }

    private fun remove() {
        if (!requesting) return
        requesting = false
        client.removeLocationUpdates(callback)
    }
}
