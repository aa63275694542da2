/*
 * Restores a saved experience by handing it straight to handleSavedExperience.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.PartnerExperienceResponse

internal suspend fun RoktViewModel.restoreSavedExperience(experienceResponse: PartnerExperienceResponse) {
    handleSavedExperience(experienceResponse)
}
