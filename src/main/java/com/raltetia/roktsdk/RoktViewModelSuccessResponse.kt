/*
 * Suspending extension that passes a successful response to handleSuccessResponse.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.PartnerExperienceResponse

internal suspend fun RoktViewModel.processSuccessResponse(
    response: PartnerExperienceResponse
) {
    handleSuccessResponse(response)
}
