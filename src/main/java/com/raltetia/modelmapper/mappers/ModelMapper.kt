package com.raltetia.modelmapper.mappers

import com.raltetia.modelmapper.uimodel.ExperienceModel

/**
 * Turns the experience response a layout was given into its UI model.
 */
interface ModelMapper {
    /**
     * Maps the response; a response that cannot be read gives a failure. A success is kept for
     * [getSavedExperience].
     */
    fun transformResponse(): Result<ExperienceModel>

    /**
     * The experience the last successful [transformResponse] gave, or null before one succeeded.
     */
    fun getSavedExperience(): ExperienceModel?
}
