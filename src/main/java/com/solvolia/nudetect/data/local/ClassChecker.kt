/*
 * Reports whether the Play Services location and availability classes can be loaded at runtime by
 * referencing them inside a try block, where a missing class yields false; the nullable field
 * keeps the answer for later calls.
 */
package com.solvolia.nudetect.data.local

import android.os.Parcelable
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Api
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

internal class ClassChecker {

    /**
     * Null until the first call, then holds the probe's outcome.
     */
    private var locationAvailable: Boolean? = null

    // Touches the Play Services location classes; the result is cached after the first check
    fun isLocationClassAvailable(): Boolean =
        locationAvailable ?: try {
            // Each reference below must resolve its class, so any absent class throws before true
            // is reached.
            val requestCreator: Parcelable.Creator<LocationRequest> = LocationRequest.CREATOR
            val resultCreator: Parcelable.Creator<LocationResult> = LocationResult.CREATOR
            val api: Api<Api.ApiOptions.NoOptions> = LocationServices.API
            GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoClassDefFoundError) {
            false
        }.also {
            locationAvailable = it
        }
}
