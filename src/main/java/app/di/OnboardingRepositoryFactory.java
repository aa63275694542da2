/*
 * Supplies IOnboardingRepository by passing an OnboardingApiService, the type NetworkModule
 * creates from Retrofit, to OnboardingRepositoryModule, so the network chain is resolved before
 * the repository can be built.
 */
package app.di;

import com.melvivex.mcommerce.opal.onboarding.data.api.OnboardingApiService;
import com.melvivex.mcommerce.opal.onboarding.domain.repository.IOnboardingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OnboardingRepositoryFactory implements Factory {
  /**
   * Delegates to the module's provider; the result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static IOnboardingRepository proxyProvideOnboardingRepository(
      OnboardingRepositoryModule module, OnboardingApiService apiService) {
    return Preconditions.checkNotNullFromProvides(module.provideOnboardingRepository(apiService));
  }
}
