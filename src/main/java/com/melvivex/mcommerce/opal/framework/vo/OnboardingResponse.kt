/*
 * Wraps the JSON onboarding object, which stays null when the key is absent.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class OnboardingResponse(
        @SerializedName("onboarding")
        val onboarding: OnboardingVO? = null
)
