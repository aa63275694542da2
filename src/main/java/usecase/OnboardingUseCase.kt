package usecase

import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO
import com.melvivex.mcommerce.opal.onboarding.domain.repository.IOnboardingRepository
import com.melvivex.network.error.ErrorEntity

/**
 * Fetches the onboarding content through the repository; results arrive only through the
 * callbacks, in the caller's coroutine.
 */
class OnboardingUseCase(
    private val onboardingRepository: IOnboardingRepository
) {

    suspend operator fun invoke(
        onLoading: (Boolean) -> Unit,
        onSuccess: (OnboardingVO?) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        onboardingRepository.fetchOnboarding(onLoading, onSuccess, onError)
    }
}
