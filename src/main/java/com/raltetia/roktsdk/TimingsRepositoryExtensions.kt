package com.raltetia.roktsdk

import com.raltetia.data.api.RoktTimingsRepository

/**
 * For callers whose selection id may be absent: without an id there is nothing to time.
 */
internal fun RoktTimingsRepository.setExperiencesRequestStartTime(selectionId: String?) {
    selectionId?.let { setExperiencesRequestStartTime(it) }
}
