/*
 * Wraps two location use cases: getLastLocation returns the latest location string from the
 * last-location result, and stopLocationProcessing runs the disable use case.
 */
package com.solvolia.nudetect.presentation

import com.solvolia.nudetect.domain.usecase.DisableLocationProcessingUseCase
import com.solvolia.nudetect.domain.usecase.GetLastLocationUseCase

class LocationProcessingTask(
    private val disableLocationProcessingUseCase: DisableLocationProcessingUseCase,
    private val getLastLocationUseCase: GetLastLocationUseCase,
) {

    fun getLastLocation(): String? = getLastLocationUseCase.invoke().getLatestLocation()

    fun stopLocationProcessing() {
        disableLocationProcessingUseCase.invoke()
    }

}
