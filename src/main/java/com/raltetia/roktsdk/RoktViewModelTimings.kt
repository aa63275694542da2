/*
 * Suspending extension that posts the recorded timings for one selection id.
 */
package com.raltetia.roktsdk

internal suspend fun RoktViewModel.postSelectionTimings(selectionId: String) {
    timingsRepository.postTimings(selectionId)
}
