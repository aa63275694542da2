/*
 * Adapts a LocationCache into a one-argument function, so each Location passed to invoke is stored
 * through setCachedLocation.
 */
package com.solvolia.nudetect.data.local

import android.location.Location

internal class CachedLocationSetter constructor(private val cache: LocationCache) : Function1<Location, Unit> {

    override fun invoke(location: Location) {
        cache.setCachedLocation(location)
    }
}
