package com.solvolia.nudetect.domain.usecase

import com.solvolia.nudetect.domain.source.DeviceDataSource
import com.solvolia.nudetect.domain.source.LocationDataSource
import dagger.Lazy

/**
 * Stops the location updates; the location source is only created (and touched) when the
 * location classes are on the class path.
 */
class DisableLocationProcessingUseCase(
    private val lazyLocationDataSource: Lazy<*>,
    private val deviceDataSource: DeviceDataSource,
) {
    operator fun invoke() {
        if (deviceDataSource.isLocationClassAvailable) {
            (lazyLocationDataSource.get() as LocationDataSource).stopLocationUpdates()
        }
    }
}
