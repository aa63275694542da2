/*
 * Maps the view model's experience response into layout state. On success it logs at debug level
 * and builds state for the current offer. On failure it logs the error with its throwable and
 * passes it to the view model's error handling.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.logging.RoktUXLogLevel
import com.raltetia.roktux.logging.RoktUXLogger
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.handleExperienceResponse(
    viewModel: LayoutViewModel
) {
    val result = viewModel.modelMapper.transformResponse()

    result.onSuccess {
        val logger = RoktUXLogger
        val level = RoktUXLogLevel.DEBUG
        // Logs only when the configured level's priority is at or below the debug priority, so a
        // higher threshold silences this message.
        if (logger.logLevel.priority <= level.priority) {
            logger.handler.log(
                level,
                "RoktUX",
                "Experience response parsed successfully for location: ${viewModel.location}",
                null
            )
        }
        viewModel.createLayoutState(viewModel.currentOffer)
    }.onFailure { error ->
        val logger = RoktUXLogger
        val level = RoktUXLogLevel.ERROR
        // Same gate at error level, so errors are logged unless the configured level's priority is
        // above it.
        if (logger.logLevel.priority <= level.priority) {
            logger.handler.log(
                level,
                "RoktUX",
                "Failed to parse experience response for location: ${viewModel.location}",
                error
            )
        }
        viewModel.handleError(error)
    }
}
