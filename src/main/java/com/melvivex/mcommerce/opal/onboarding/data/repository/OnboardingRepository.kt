/*
 * Fetches the onboarding configuration and reports each stage through the three callbacks. The
 * call runs through performNetworkApiCall, and ResultCollector sends each emitted RenderState to
 * the matching callback.
 */
package com.melvivex.mcommerce.opal.onboarding.data.repository

import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO
import com.melvivex.mcommerce.opal.onboarding.data.api.OnboardingApiService
import com.melvivex.mcommerce.opal.onboarding.domain.repository.IOnboardingRepository
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import retrofit2.Response

class OnboardingRepository(
    private val onboardingApiService: OnboardingApiService
) : IOnboardingRepository {

    override suspend fun fetchOnboarding(
        onLoading: (Boolean) -> Unit,
        onSuccess: (OnboardingVO?) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        performNetworkApiCall(
            networkApiCall = {
                onboardingApiService.getOnboarding() as Response<Any?>
            }
        ).collect(
            ResultCollector(
                onLoading = onLoading,
                onSuccess = onSuccess,
                onError = onError
            )
        )
    }
}
