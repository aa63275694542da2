/*
 * Domain contract for loading onboarding configuration, reporting loading, result or error through
 * callbacks instead of a return value.
 */
package com.melvivex.mcommerce.opal.onboarding.domain.repository

import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO
import com.melvivex.network.error.ErrorEntity

interface IOnboardingRepository {
    suspend fun fetchOnboarding(
        onLoading: (Boolean) -> Unit,
        onSuccess: (OnboardingVO?) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
