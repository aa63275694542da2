/*
 * Builds the location feature's dependencies from a context. Each call returns a new object,
 * except GoogleApiAvailability, which is the library's shared instance.
 */
package com.solvolia.nudetect.di.dagger.module

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.solvolia.nudetect.common.CoroutineScopeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Provides the fused location client, the Play Services availability and a scope for location work. */
internal class LocationModule {
    fun providesLocationProviderClient(context: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    fun providesGoogleApi(): GoogleApiAvailability = GoogleApiAvailability.getInstance()

    fun providesLocationCoroutineProvider(): CoroutineScopeProvider = object : CoroutineScopeProvider {
        // SupervisorJob lets one failed coroutine end without cancelling its siblings. Each call
        // of the provider creates a separate scope.
        override val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
