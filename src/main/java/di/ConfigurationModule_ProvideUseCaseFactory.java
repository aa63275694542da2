/*
 * Exposes ConfigurationModule.provideUseCase as a static call that takes the module instance and
 * the repository.
 */
package di;

import com.melvivex.mcommerce.opal.configuration.domain.repository.IConfigurationRepository;
import com.melvivex.mcommerce.opal.configuration.domain.usecase.FetchConfigurationUseCase;

public abstract class ConfigurationModule_ProvideUseCaseFactory implements dagger.internal.Factory<FetchConfigurationUseCase> {
  public static FetchConfigurationUseCase provideUseCase(ConfigurationModule instance,
      IConfigurationRepository repo) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUseCase(repo));
  }
}
