/*
 * Retrofit endpoint that fetches the onboarding configuration as a suspending call with the raw
 * HTTP response.
 */
package com.melvivex.mcommerce.opal.onboarding.data.api

import com.melvivex.mcommerce.opal.framework.vo.OnboardingResponse
import retrofit2.Response
import retrofit2.http.GET

interface OnboardingApiService {
    @GET("/api/resources/v1/configures/onboarding")
    suspend fun getOnboarding(): Response<OnboardingResponse>
}
