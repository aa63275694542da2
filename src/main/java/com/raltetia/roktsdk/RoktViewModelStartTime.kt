/*
 * Records the experiences request start time for a selection id that may be null.
 */
package com.raltetia.roktsdk

internal fun RoktViewModel.recordExperiencesRequestStartTime(currentSelectionId: String?) {
    timingsRepository.setExperiencesRequestStartTime(currentSelectionId)
}
