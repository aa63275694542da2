/*
 * Provides the onboarding domain chain: the API service is wrapped in an OnboardingRepository,
 * exposed as IOnboardingRepository, and that repository in turn feeds a new OnboardingUseCase.
 */
package app.di;

import usecase.OnboardingUseCase;

import com.melvivex.mcommerce.opal.onboarding.data.api.OnboardingApiService;
import com.melvivex.mcommerce.opal.onboarding.data.repository.OnboardingRepository;
import com.melvivex.mcommerce.opal.onboarding.domain.repository.IOnboardingRepository;

public class OnboardingRepositoryModule {

    /**
     * Each call creates a fresh instance; the module holds no state, so any sharing depends on how
     * callers scope these providers.
     */
    public IOnboardingRepository provideOnboardingRepository(OnboardingApiService apiService) {
        return new OnboardingRepository(apiService);
    }

    public OnboardingUseCase provideOnboardingUseCase(IOnboardingRepository repository) {
        return new OnboardingUseCase(repository);
    }
}
