package com.solvolia.nudetect.data.local.factory

import android.util.Base64
import com.solvolia.nudetect.common.encodeToBase64String
import com.solvolia.nudetect.data.local.LocationPermissions
import com.solvolia.nudetect.data.local.model.LocationErrors

// Encodes the message of the cached exception, if any, as unpadded URL-safe Base64 on a single line.
private fun generateBase64StringException(errors: LocationErrors): String? =
    errors.cachedException?.message?.encodeToBase64String(Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

/** Builds the location field's value when no valid location is at hand, from the failures the cache kept. */
class LocationErrorFactory(private val locationPermissions: LocationPermissions) {

    fun createWith(errors: LocationErrors): String = generateBase64StringException(errors).orEmpty()
}
