/*
 * Supplies OnboardingUseCase from an IOnboardingRepository through OnboardingRepositoryModule, the
 * step after the API service and the repository, so the use case indirectly rests on the whole
 * network chain.
 */
package app.di;

import usecase.OnboardingUseCase;

import com.melvivex.mcommerce.opal.onboarding.domain.repository.IOnboardingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OnboardingUseCaseFactory implements Factory {
  /**
   * Delegates to the module; the result passes through Preconditions.checkNotNullFromProvides.
   */
  public static OnboardingUseCase proxyProvideOnboardingUseCase(OnboardingRepositoryModule module,
      IOnboardingRepository repository) {
    return Preconditions.checkNotNullFromProvides(module.provideOnboardingUseCase(repository));
  }
}
