/*
 * Gets the device location from the fused location provider and hands it to a callback supplied by
 * the caller. requestCurrentLocation asks for a one-off current fix and also registers a
 * single-update request whose callback removes itself. Both paths call the same onResult, so one
 * call can deliver up to two locations. Without fine-location permission, nothing is requested and
 * onResult is never called.
 */
package com.melvivex.mcommerce.opal.mystore.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

class LocationHelper(private val context: Context) {
    /**
     * One client serves the whole helper, so the update callback is registered and removed on the
     * same instance.
     */
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Checks only ACCESS_FINE_LOCATION, so a coarse-only grant returns false and blocks
     * requestCurrentLocation.
     */
    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context, android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The lint warning is suppressed because the permission is checked before any provider call.
     */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(onResult: (Location) -> Unit) {
        // The caller gets no callback and no error here.
        if (!hasLocationPermission()) return

        // Fast path → one-off current location
        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null)
            .addOnSuccessListener { location ->
                if (location != null) {
                    // A null fix is ignored, and the update request below may still deliver a
                    // location.
                    onResult(location)
                }
            }

        // Slow path → request fresh location updates
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_BALANCED_POWER_ACCURACY, 5 * 60 * 1000L // 5 minutes
        ).setMaxUpdates(1).build()

        // A new callback is created on each call, and the removal and registration below refer
        // only to this instance.
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // Removes itself before delivering, so this path reports at most once.
                fusedLocationClient.removeLocationUpdates(this)
                result.lastLocation?.let { location ->
                    onResult(location)
                }
            }
        }

        // Clear updates for this callback, then request a fresh one
        fusedLocationClient.removeLocationUpdates(locationCallback).addOnCompleteListener {
            // Registers only after the removal task completes, whether it succeeded or failed;
            // results arrive on the main looper.
            fusedLocationClient.requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper()
            )
        }
    }

    /**
     * Returns true when the system advises explaining the fine-location request before asking
     * again.
     */
    fun shouldShowPermissionRationale(activity: Activity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity, android.Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
